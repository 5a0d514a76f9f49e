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
        ActivityBrowserLyrics activityBrowserLyrics = this.activity;
        // Made visible on every progress event, so the bar reappears whenever a new load starts.
        // It is hidden only once progress reaches 100.
        activityBrowserLyrics.loadingView.setVisibility(View.VISIBLE);
        activity.loadingView.setProgress(progress);
        if (progress == 100) {
            ActivityBrowserLyrics activityBrowserLyrics2 = this.activity;
            activityBrowserLyrics2.loadingView.setVisibility(View.GONE);
        }

    }
}
