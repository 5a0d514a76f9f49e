/*
 * Gets one result for one search; query and notifyResult are fixed when the search starts. onFound
 * saves the HTML under the current song, updates the service's lyric fields and shows the text.
 * onNotFound refills the name field and shows the search view again. Both check that the page's
 * views still exist before touching them.
 */
package app.lyrics;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import app.callback.LyricsResultCallback;
import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

/**
 * The answer to the lyrics page's search for a name. Lyrics found (the page's HTML) become the
 * playing song's stored lyrics and are shown; none found brings back the search view with the name
 * searched, and a toast when the user asked for the search.
 */
public final class LyricsSearchCallback implements LyricsResultCallback {
    public final LyricsFragment fragment;
    public final String query;
    public final boolean notifyResult;

    public LyricsSearchCallback(LyricsFragment fragment, String query, boolean notifyResult) {
        this.fragment = fragment;
        this.query = query;
        this.notifyResult = notifyResult;
    }

    @Override
    public void onFound(String lyrics) {
        // With no service or no current song the lyrics are still shown but nothing is saved.
        MusicPlayerService service = fragment.musicService;
        Song song = service == null ? null : service.getCurrentSong();
        if (song != null) {
            // Stored under the song's id, the key LyricsViewUpdater looks for; format 0 is HTML
            fragment.lyricsAdapter.save(String.valueOf(song.id), song.title, lyrics, 0);
            service.lyrics = null;
            service.lyricsHTMLKaraoke = lyrics;
        }
        TextView tvLyrics = (TextView) fragment.findViewById(ViewIds.tvLyrics);
        // The page's view may be gone by the time the answer comes
        if (tvLyrics != null) {
            tvLyrics.setText(HtmlCompat.fromHtml(lyrics, HtmlCompat.FROM_HTML_MODE_COMPACT));
            // Only the scroll view stays visible, hiding the loading and search views shown while
            // the search ran.
            fragment.findViewById(ViewIds.loadingView).setVisibility(View.GONE);
            fragment.findViewById(ViewIds.lyricsSearchView).setVisibility(View.GONE);
            fragment.findViewById(ViewIds.scrollView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNotFound() {
        EditText edtNameSong = (EditText) fragment.findViewById(ViewIds.edtNameSong);
        // A missing name field means the page's views are gone; then nothing changes and no toast
        // appears, even when notifyResult is set.
        if (edtNameSong != null) {
            // The searched name is put back so the user can edit it and search again.
            edtNameSong.setText(query);
            fragment.findViewById(ViewIds.loadingView).setVisibility(View.GONE);
            fragment.findViewById(ViewIds.scrollView).setVisibility(View.GONE);
            fragment.findViewById(ViewIds.lyricsSearchView).setVisibility(View.VISIBLE);
            if (notifyResult) {
                fragment.showToast(fragment.getString(R.string.lyrics_not_found));
            }
        }
    }
}
