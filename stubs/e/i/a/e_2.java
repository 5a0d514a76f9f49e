// Stand-in for TedPermission under its shortened name (TedPermission's base library is not served).
package e.i.a;

import android.content.Context;

public final class e_2 {
    private e_2() {
    }

    /** with(context): a new permission builder */
    public static a_2 b(Context context) {
        return new a_2(context);
    }
}
