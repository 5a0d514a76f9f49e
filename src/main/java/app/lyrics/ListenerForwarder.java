/*
 * Turns a Volley request error into the lyrics callback's not-found result, so the caller never
 * sees the error itself.
 */
package app.lyrics;

import app.callback.LyricsResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ListenerForwarder implements Response.ErrorListener {
    public final LyricsResultCallback listener;

    public ListenerForwarder(LyricsResultCallback resultListener) {
        this.listener = resultListener;
    }

    @Override
    public final void onErrorResponse(VolleyError uError) {
        this.listener.onNotFound();
    }
}
