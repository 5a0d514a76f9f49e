/*
 * Shows the web page given in URL_LYRIC and watches the clipboard while the activity lives. Any
 * text copied is previewed in the save panel. Saving writes it to the lyrics table under the
 * song's id. It then posts a sticky LyricsSearchEvent and closes, while cancel only hides the
 * panel.
 */
package com.cydelin.musicplayer.mp3player.ui.lyrics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.database.lyric.LyricDao;
import app.database.lyric.LyricDatabaseHelper;
import app.event.LyricsSearchEvent;
import app.lyrics.LyricsChromeClient;
import app.ui.base.BaseActivity;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;

import org.greenrobot.eventbus.EventBus;

/**
 * The lyrics browser: the lyrics search's page (URL_LYRIC) for the song (SONG). A passage the user
 * copies from it is shown with the offer to save it; saved, it is the song's lyrics (plain text)
 * and the lyrics page looks them up again.
 */
public class ActivityBrowserLyrics extends BaseActivity {

    @BindView(R.id.webViewLyric)
    public WebView webviewLyric;

    @BindView(R.id.loadingView)
    public BootstrapProgressBar loadingView;

    @BindView(R.id.askSaveLyric)
    public ConstraintLayout viewAskSaveLyric;

    @BindView(R.id.tooltipCopy)
    public LinearLayout tooltipCopy;

    @BindView(R.id.tvPreviewLyric)
    public TextView tvPreviewLyric;

    @BindView(R.id.btnCancelSave)
    public TextView btnCancelSave;

    @BindView(R.id.btnSaveLyric)
    public TextView btnSaveLyric;

    @BindView(R.id.btnBack)
    public ImageButton btnBack;

    public Song song;
    public ClipboardManager clipboard;
    /**
     * Kept in a field so the same listener instance can be removed in onDestroy.
     */
    public final ClipboardManager.OnPrimaryClipChangedListener copyListener = this::showCopiedLyric;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_browser_lyrics);
        ButterKnife.bind(this);
        // Null when the extra is missing. saveLyric then stores nothing.
        song = (Song) getIntent().getSerializableExtra("SONG");
        webviewLyric.getSettings().setJavaScriptEnabled(true);
        // Links open in this view rather than in another browser
        webviewLyric.setWebViewClient(new WebViewClient());
        webviewLyric.setWebChromeClient(new LyricsChromeClient(this));
        webviewLyric.loadUrl(getIntent().getStringExtra("URL_LYRIC"));
        clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Called on every change of the primary clip while registered, not only copies made in the
        // web view.
        clipboard.addPrimaryClipChangedListener(copyListener);
    }

    /** Text copied from the page is shown with the offer to save it. */
    public void showCopiedLyric() {
        ClipData clip = clipboard.getPrimaryClip();
        // A missing or empty clip gives null. TextUtils.isEmpty then rejects it, so the panel
        // keeps its previous state.
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        if (!TextUtils.isEmpty(text)) {
            tvPreviewLyric.setText(text);
            viewAskSaveLyric.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for four views, chosen by view id.
     */
    @OnClick({R.id.btnCancelSave, R.id.btnSaveLyric, R.id.btnBack, R.id.btnAcceptTooltip})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancelSave:
                viewAskSaveLyric.setVisibility(View.GONE);
                break;
            case R.id.btnSaveLyric:
                saveLyric();
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnAcceptTooltip:
                tooltipCopy.setVisibility(View.GONE);
                break;
        }
    }

    /** Stored under the song's id, the key LyricsViewUpdater looks for; format 1 is plain text. */
    public void saveLyric() {
        if (song != null) {
            // Any text in the preview can be saved, including text copied from outside the page.
            new LyricDao(new LyricDatabaseHelper(this)).save(String.valueOf(song.id), song.title,
                    tvPreviewLyric.getText().toString(), 1);
        }
        // Posted even when nothing was saved. Sticky, so a subscriber that registers after this
        // activity closes still receives it.
        EventBus.getDefault().postSticky(new LyricsSearchEvent(true));
        finish();
    }

    @Override
    public void onDestroy() {
        // Removed before super so the activity is no longer notified once it is torn down.
        clipboard.removePrimaryClipChangedListener(copyListener);
        super.onDestroy();
    }
}
