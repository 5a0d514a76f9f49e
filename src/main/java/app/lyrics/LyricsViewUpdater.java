/*
 * Chooses what the lyrics panel shows from the fragment's views and its music service. If the
 * service already holds plain lyrics, it shows them directly. Otherwise it switches to the search
 * view and, when there is a current song title, prefills that title and posts a UI-thread task
 * that scans every stored lyric entry for the song's id. A matching entry is copied into the
 * service's lyrics or lyricsHTMLKaraoke field according to its format and then rendered; no match
 * starts the fragment's search.
 */
package app.lyrics;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.database.lyric.LyricDao;
import app.database.lyric.LyricEntry;
import app.ui.ViewIds;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.service.MusicPlayerService;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes the lyrics panel. It shows the service's lyrics if it holds them, otherwise a stored
 * lyric for the current song, otherwise a search or the empty search view.
 */
public final class LyricsViewUpdater implements Runnable {
    /**
     * Supplies everything used here: views by id, musicService, the lyric DAO in lyricsAdapter,
     * the hosting activity and searchLyrics.
     */
    public final LyricsFragment fragment;

    public LyricsViewUpdater(LyricsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String str;
        Song song;
        Song song2;
        TextView textView = (TextView) this.fragment.findViewById(ViewIds.tvLyrics);
        // If the lyrics text view is not found, the run changes nothing and every other view keeps
        // its current state.
        if (textView == null) {
            return;
        }
        MusicPlayerService musicPlayerService = this.fragment.musicService;
        // A missing service counts the same as empty lyrics: no ready text to show.
        if (TextUtils.isEmpty((musicPlayerService == null) ? null : musicPlayerService.lyrics)) {
            // Switch to the search view first; both lower paths start from this state, and only
            // the stored-entry path reverses it.
            ConstraintLayout lyricsSearchView = (ConstraintLayout) this.fragment.findViewById(ViewIds.lyricsSearchView);
            // Each checkNotNullExpressionValue call throws NullPointerException, naming the view,
            // when findViewById returns null, so a missing view stops the run there.
            Intrinsics.checkNotNullExpressionValue(lyricsSearchView, "lyricsSearchView");
            lyricsSearchView.setVisibility(View.VISIBLE);
            // NestedScrollView extends FrameLayout, which is why it can be held in a FrameLayout
            // variable.
            FrameLayout scrollView = (NestedScrollView) this.fragment.findViewById(ViewIds.scrollView);
            Intrinsics.checkNotNullExpressionValue(scrollView, "scrollView");
            scrollView.setVisibility(View.GONE);
            MusicPlayerService musicPlayerService3 = this.fragment.musicService;
            // The title is null when the service, its current song or the song's title is missing;
            // any of these leads to the reset below.
            if (((musicPlayerService3 == null || (song2 = musicPlayerService3.getCurrentSong()) == null) ? null : song2.title) == null) {
                // Reset to an empty search: clear the song-name field, hide the loader and the
                // lyrics scroll view, then stop without any lookup.
                ConstraintLayout lyricsSearchView2 = (ConstraintLayout) this.fragment.findViewById(ViewIds.lyricsSearchView);
                Intrinsics.checkNotNullExpressionValue(lyricsSearchView2, "lyricsSearchView");
                lyricsSearchView2.setVisibility(View.VISIBLE);
                ((EditText) this.fragment.findViewById(ViewIds.edtNameSong)).setText("");
                LinearLayout loadingView = (LinearLayout) this.fragment.findViewById(ViewIds.loadingView);
                Intrinsics.checkNotNullExpressionValue(loadingView, "loadingView");
                loadingView.setVisibility(View.GONE);
                FrameLayout scrollView2 = (NestedScrollView) this.fragment.findViewById(ViewIds.scrollView);
                Intrinsics.checkNotNullExpressionValue(scrollView2, "scrollView");
                scrollView2.setVisibility(View.GONE);
                return;
            }
            // Prefill the search field with the song title; the null checks are repeated because
            // the service is read again.
            EditText edt = (EditText) this.fragment.findViewById(ViewIds.edtNameSong);
            MusicPlayerService musicPlayerService4 = this.fragment.musicService;
            edt.setText((musicPlayerService4 == null || (song = musicPlayerService4.getCurrentSong()) == null) ? null : song.title);
            Activity it = this.fragment.getActivity();
            // When the fragment has no activity, nothing further happens and the prefilled search
            // view stays as it is.
            if (it != null) {
                // Looks up a stored lyric for the current song, otherwise starts a search.
                it.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        LyricDao lyricDao;
                        LyricEntry t;
                        // The current song is read again inside the posted task, so a song change
                        // between posting and running is picked up; with no song, the task ends
                        // with the search view still showing.
                        MusicPlayerService musicPlayerService6 = LyricsViewUpdater.this.fragment.musicService;
                        Song song4 = (musicPlayerService6 == null) ? null : musicPlayerService6.getCurrentSong();
                        if (song4 != null) {
                            lyricDao = LyricsViewUpdater.this.fragment.lyricsAdapter;
                            // Entries store the song id as a string, so the numeric id is
                            // converted first: id 42 becomes "42" and matches an entry whose
                            // songId is "42".
                            String str2 = String.valueOf(song4.id);
                            // Loads every stored entry and scans them in order on the UI thread;
                            // the first entry with a matching id wins, and later duplicates are
                            // ignored.
                            List<LyricEntry> all = lyricDao.getAll();
                            Iterator<LyricEntry> it2 = all.iterator();
                            while (true) {
                                if (it2.hasNext()) {
                                    t = it2.next();
                                    if (t.songId.equals(str2)) {
                                        break;
                                    }
                                } else {
                                    // Reaching the end of the list without a match leaves t null.
                                    t = null;
                                    break;
                                }
                            }
                            if (t == null) {
                                // No stored lyric: the search view stays visible and the
                                // fragment's search takes over.
                                LyricsViewUpdater.this.fragment.searchLyrics(LyricsViewUpdater.this.fragment, false);
                                return;
                            }
                            // Kept in a final local so the next anonymous Runnable can capture it.
                            final LyricEntry lyricEntry = t;
                            Activity it3 = LyricsViewUpdater.this.fragment.getActivity();
                            if (it3 != null) {
                                // Shows the stored lyric; format 0 means HTML.
                                it3.runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // A null lyricText skips only the service update; the view
                                        // changes below run either way.
                                        if (lyricEntry.lyricText != null) {
                                            MusicPlayerService musicPlayerService9 = LyricsViewUpdater.this.fragment.musicService;
                                            if (musicPlayerService9 != null) {
                                                // Clears lyrics and stores the text as HTML karaoke;
                                                // the format branch below then sets the final pair
                                                // of fields.
                                                musicPlayerService9.lyrics = null;
                                                musicPlayerService9.lyricsHTMLKaraoke = lyricEntry.lyricText;
                                            }
                                            // Format 0 (HTML) goes to lyricsHTMLKaraoke and leaves
                                            // lyrics null, so the next run looks the entry
                                            // up again. Other formats land in lyrics and are
                                            // later shown directly as plain text.
                                            if (lyricEntry.format == 0) {
                                                MusicPlayerService musicPlayerService10 = LyricsViewUpdater.this.fragment.musicService;
                                                if (musicPlayerService10 != null) {
                                                    String str2 = lyricEntry.lyricText;
                                                    musicPlayerService10.lyrics = null;
                                                    musicPlayerService10.lyricsHTMLKaraoke = str2;
                                                }
                                            } else {
                                                MusicPlayerService musicPlayerService11 = LyricsViewUpdater.this.fragment.musicService;
                                                if (musicPlayerService11 != null) {
                                                    // Non-HTML text goes to lyrics, so the next run
                                                    // finds it non-empty and shows it through the direct
                                                    // branch without a lookup.
                                                    musicPlayerService11.lyrics = lyricEntry.lyricText;
                                                    musicPlayerService11.lyricsHTMLKaraoke = null;
                                                }
                                            }
                                        }
                                        // Hide the loader, scroll back to the top over 2500 ms,
                                        // then swap the search view for the lyrics scroll view.
                                        LinearLayout loadingView2 = (LinearLayout) LyricsViewUpdater.this.fragment.findViewById(ViewIds.loadingView);
                                        Intrinsics.checkNotNullExpressionValue(loadingView2, "loadingView");
                                        loadingView2.setVisibility(View.GONE);
                                        ((NestedScrollView) LyricsViewUpdater.this.fragment.findViewById(ViewIds.scrollView)).smoothScrollTo(0, 0, 2500);
                                        ConstraintLayout lyricsSearchView3 = (ConstraintLayout) LyricsViewUpdater.this.fragment.findViewById(ViewIds.lyricsSearchView);
                                        Intrinsics.checkNotNullExpressionValue(lyricsSearchView3, "lyricsSearchView");
                                        lyricsSearchView3.setVisibility(View.GONE);
                                        FrameLayout scrollView3 = (NestedScrollView) LyricsViewUpdater.this.fragment.findViewById(ViewIds.scrollView);
                                        Intrinsics.checkNotNullExpressionValue(scrollView3, "scrollView");
                                        scrollView3.setVisibility(View.VISIBLE);
                                        if (lyricEntry.format == 0) {
                                            // From API 24 the flagged fromHtml is used, where
                                            // compact mode separates block elements with single
                                            // line breaks; older versions fall back to the
                                            // one-argument form.
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                TextView tvLyrics = (TextView) LyricsViewUpdater.this.fragment.findViewById(ViewIds.tvLyrics);
                                                Intrinsics.checkNotNullExpressionValue(tvLyrics, "tvLyrics");
                                                tvLyrics.setText(Html.fromHtml(lyricEntry.lyricText, Html.FROM_HTML_MODE_COMPACT));
                                                return;
                                            }
                                            TextView tvLyrics2 = (TextView) LyricsViewUpdater.this.fragment.findViewById(ViewIds.tvLyrics);
                                            Intrinsics.checkNotNullExpressionValue(tvLyrics2, "tvLyrics");
                                            tvLyrics2.setText(Html.fromHtml(lyricEntry.lyricText));
                                            return;
                                        }
                                        // Any format other than 0 is set as raw text, so any tags
                                        // in it show literally.
                                        TextView tvLyrics3 = (TextView) LyricsViewUpdater.this.fragment.findViewById(ViewIds.tvLyrics);
                                        Intrinsics.checkNotNullExpressionValue(tvLyrics3, "tvLyrics");
                                        tvLyrics3.setText(lyricEntry.lyricText);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        } else {
            // Service lyrics are non-empty here, so they are shown without any database lookup.
            TextView tvLyrics = (TextView) this.fragment.findViewById(ViewIds.tvLyrics);
            Intrinsics.checkNotNullExpressionValue(tvLyrics, "tvLyrics");
            MusicPlayerService musicPlayerService5 = this.fragment.musicService;
            if (musicPlayerService5 != null) {
                str = musicPlayerService5.lyrics;
            } else {
                str = null;
            }
            // The lyrics are shown as plain text, so markup in it is not rendered.
            tvLyrics.setText(str);
            ((NestedScrollView) this.fragment.findViewById(ViewIds.scrollView)).smoothScrollTo(0, 0, 2500);
            // After the scroll to the top, hide the search view and loader and show the lyrics
            // scroll view, matching the final state of the stored-entry path.
            ConstraintLayout lyricsSearchView3 = (ConstraintLayout) this.fragment.findViewById(ViewIds.lyricsSearchView);
            Intrinsics.checkNotNullExpressionValue(lyricsSearchView3, "lyricsSearchView");
            lyricsSearchView3.setVisibility(View.GONE);
            LinearLayout loadingView2 = (LinearLayout) this.fragment.findViewById(ViewIds.loadingView);
            Intrinsics.checkNotNullExpressionValue(loadingView2, "loadingView");
            loadingView2.setVisibility(View.GONE);
            FrameLayout scrollView3 = (NestedScrollView) this.fragment.findViewById(ViewIds.scrollView);
            Intrinsics.checkNotNullExpressionValue(scrollView3, "scrollView");
            scrollView3.setVisibility(View.VISIBLE);
        }
    }
}
