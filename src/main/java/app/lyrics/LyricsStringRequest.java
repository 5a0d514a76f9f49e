/*
 * Adds only a reference to the LyricsFetcher that built the request. The method, URL and both
 * listeners go straight to Volley's StringRequest, which delivers the response body as a String.
 */
package app.lyrics;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/** The search page's request of a lyrics search, answered with the page's text. */
public class LyricsStringRequest extends StringRequest {
    public final LyricsFetcher client;

    public LyricsStringRequest(LyricsFetcher client, int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.client = client;
    }
}
