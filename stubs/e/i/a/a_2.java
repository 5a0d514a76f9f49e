// Stand-in for TedPermission's permission builder under its shortened name (TedPermission's base library is not
// served): the settings the caller fills in before it starts com.gun0912.tedpermission.TedPermissionActivity.
package e.i.a;

import android.content.Context;

public class a_2 {
    /** listener */
    public b a;
    /** permissions */
    public String[] b;
    /** denyMessage */
    public CharSequence c_3;
    /** hasSettingBtn */
    public boolean d = true;
    /** deniedCloseButtonText */
    public CharSequence e_4;
    /** rationaleConfirmText */
    public CharSequence f;
    /** requestedOrientation (-1: unspecified) */
    public int g = -1;
    /** context */
    public Context h;

    public a_2(Context context) {
        h = context;
    }
}
