/*
 * Drives the activity's loading bar from WebView page progress: each update shows the bar and sets
 * its value, and reaching 100 hides it again.
 */
package app.lyrics;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cydelin.musicplayer.mp3player.ui.lyrics.ActivityBrowserLyrics;

public class LyricsChromeClient extends WebChromeClient {
    public final ActivityBrowserLyrics activity;

    public LyricsChromeClient(ActivityBrowserLyrics mainAct) {
        this.activity = mainAct;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The bar is shown on every update, so a new page load brings back a bar that was hidden
        // at the previous 100.
        this.activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.setProgress(progress);
        if (progress == 100) {
            this.activity.loadingView.setVisibility(View.GONE);
        }

    }
}
