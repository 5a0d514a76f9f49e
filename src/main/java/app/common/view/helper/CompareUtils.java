package app.common.view.helper;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Sets up the settings screen's dialogs.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    /**
     * Gives the dialog's window the background and the size (width, height), and returns the
     * dialog's view of id viewId. setContentView must have run before.
     */
    public static View prepareDialogView(Dialog dialog, int backgroundRes, int width, int height, int viewId) {
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(backgroundRes);
        window.setLayout(width, height);
        return dialog.findViewById(viewId);
    }
}
