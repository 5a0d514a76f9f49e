/*
 * Hides the soft keyboard for a field, reads a whole file as text, and makes a new Volley request
 * queue.
 */
package shared.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Small helpers of the lyrics page and the search screen. */
public final class Utils {

    /** Closes the soft keyboard opened for the field; a null field does nothing. */
    public static void hideKeyboard(EditText editText) {
        if (editText != null) {
            // The field's own context supplies the input-method service and its window token.
            InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(File file) throws IOException {
        // The whole file is read into memory at once. A bad sequence in the bytes is decoded as a
        // replacement character, not thrown as an error.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static RequestQueue newRequestQueue(Context context) {
        // Each call creates and starts a new queue, so callers should keep and reuse the one they
        // get.
        return Volley.newRequestQueue(context);
    }
}
