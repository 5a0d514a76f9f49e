/*
 * Static helpers: null-aware compares that return compareValues' result as a boxed Integer, and
 * two view helpers for dialogs and text colour. Only the sign of a compare result matters. For
 * example, (null, 3) is negative, (3, null) is positive, (null, null) is 0 and ("a", "b") is
 * negative.
 */
package app.shared.util.sorting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import kotlin.comparisons.ComparisonsKt;

/**
 * The compare step of the list comparators: first.compareTo(second), where a null value comes before any
 * other and two nulls are equal. The int forms of the callers box their second value. Also the
 * view helpers that the code names under this class: the settings screen's dialogs and a text colour.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    public static Integer compareNullable(Integer first, Integer second) {
        return ComparisonsKt.compareValues(first, second);
    }

    public static Integer compareNullable(String first, String second) {
        return ComparisonsKt.compareValues(first, second);
    }

    /**
     * Gives the dialog's window the background and the size (width, height), and returns the
     * dialog's view of id viewId. setContentView must have run before.
     */
    public static View prepareDialogView(Dialog dialog, int backgroundRes, int width, int height, int viewId) {
        Window window = dialog.getWindow();
        // Requires a window, which the dialog has once it is built.
        window.setBackgroundDrawableResource(backgroundRes);
        // Takes pixel sizes or LayoutParams constants such as MATCH_PARENT and WRAP_CONTENT.
        window.setLayout(width, height);
        // Returns null when the content has no view with that id.
        return dialog.findViewById(viewId);
    }

    /** Sets the text colour of the view to the colour resource colorRes. */
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        // ContextCompat.getColor resolves the resource through the given context, so a themed
        // colour follows that context's theme.
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
