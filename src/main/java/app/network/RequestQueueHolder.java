/*
 * Holds a single holder instance, its Volley request queue and the context it was created with, in
 * static and instance fields.
 */
package app.network;

import android.content.Context;

import com.android.volley.RequestQueue;

/** The request queue the lyrics searches share; LyricsFragment creates both on first use. */
public class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public static Context context;

    public RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        RequestQueueHolder.context = context;
    }
}
