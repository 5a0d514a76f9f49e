// Stand-in for the shortened name of androidx.core.content.ContextCompat that the first commit calls.
package s.i.f;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    /** checkSelfPermission: 0 granted, -1 denied */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
