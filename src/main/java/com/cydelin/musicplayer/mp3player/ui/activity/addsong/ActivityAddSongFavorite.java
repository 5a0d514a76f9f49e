/*
 * Lets the user tick songs and add them to a playlist. Without a playlist, the chosen songs go to
 * a playlist dialog instead. onCreate picks the song source from the intent, queries the songs and
 * hands them to SongListCallback. It also wires a shared SelectSongAdapter into both the full list
 * and the search results, so a tick in either place reaches the same selection. Continue reads
 * that selection. The sort menu's checked key and order pick one of the paired comparators built
 * from the static compare methods.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.addsong;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.adapter_recycleview.SelectSongAdapter;
import com.cydelin.musicplayer.mp3player.adapter_recycleview.SelectSongFromSearchAdapter;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Playlist;
import com.cydelin.musicplayer.mp3player.model.Song;

import app.data.db.FavoriteManager;
import app.data.db.PlaylistSongTable;
import app.dialog.AddToPlaylistDialog;
import app.music.sort.FragmentSong;
import app.ui.base.BaseActivity;
import app.ui.songorder.SongListCallback;
import app.ui.songorder.SongOrderByKeyB;
import app.ui.songorder.SongOrderByKeyC;
import app.ui.songorder.SongOrderByKeyD;
import app.ui.songorder.SongOrderByKeyE;
import app.ui.songorder.SongOrderByKeyF;
import app.ui.songorder.SongOrderByKeyG;
import app.ui.songorder.SongOrderByKeyH;
import app.ui.songorder.SongOrderByKeyI;
import app.ui.songorder.SongOrderByKeyJ;
import app.ui.songorder.SongOrderByKeyL;
import app.ui.songorder.SongOrderByKeyM;
import app.ui.songorder.SongOrderByKeyN;
import app.ui.songorder.SongSearchWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Choosing songs to add: for a playlist (FAVORITE_DATA) every song of the library, those already in
 * it ticked and fixed; for an album (ALBUM_DATA) or an artist (ARTIST_DATA) their songs, and
 * continue then asks for the playlist. Songs are ticked in the list, in the search results or all
 * at once, and sorted by the sort menu's key and order.
 */
public final class ActivityAddSongFavorite extends BaseActivity implements SelectSongAdapter.SongSelectionListener {
    /** The sort keys of the sort menu; each has an ascending and a descending comparator in SORTS. */
    public static final int[] SORT_KEYS = {R.id.songSortByName, R.id.songSortByAlbum, R.id.songSortByArtist,
            R.id.songSortByDuration, R.id.songSortByYear, R.id.songSortByTrack};
    /**
     * Paired to SORT_KEYS: key i sorts ascending with SORTS[2i] and descending with SORTS[2i + 1],
     * so both arrays must keep the same order.
     */
    public static final Comparator[] SORTS = {SongOrderByKeyB.INSTANCE, SongOrderByKeyC.INSTANCE,
            SongOrderByKeyD.INSTANCE, SongOrderByKeyE.INSTANCE, SongOrderByKeyF.INSTANCE, SongOrderByKeyG.INSTANCE,
            SongOrderByKeyH.INSTANCE, SongOrderByKeyI.INSTANCE, SongOrderByKeyJ.INSTANCE, SongOrderByKeyL.INSTANCE,
            SongOrderByKeyM.INSTANCE, SongOrderByKeyN.INSTANCE};

    public ImageButton btnBack;
    public EditText edtSearch;
    public LinearLayout toolbarOption;
    public ImageButton btnSearch;
    public ImageButton btnSort;
    public ImageButton ckbSelectAll;
    public RecyclerView rvAddSongToFavorite;
    public RecyclerView rvSearchSong;
    public LinearLayout viewSelectAll;
    public CoordinatorLayout coordinator;
    public Button btnContinue;

    public boolean isSelectAll;
    /**
     * Holds the displayed songs and the ticked ones; the search adapter is built on it.
     */
    public SelectSongAdapter presenter;
    public SelectSongFromSearchAdapter searchAdapter;
    /** The songs already in the playlist. */
    public ArrayList<Song> selectedSongs = new ArrayList<>();
    public Playlist playlist;
    public PopupMenu sortMenu;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_add_song_favorite);
        ButterKnife.bind(this);
        // Album wins over artist. With neither, the whole library is listed.
        playlist = (Playlist) getIntent().getSerializableExtra("FAVORITE_DATA");
        Album album = (Album) getIntent().getSerializableExtra("ALBUM_DATA");
        Artist artist = (Artist) getIntent().getSerializableExtra("ARTIST_DATA");

        presenter = new SelectSongAdapter(this, this);
        rvAddSongToFavorite.setLayoutManager(new LinearLayoutManager(this));
        rvAddSongToFavorite.setAdapter(presenter);
        // Wrapping the same presenter makes a tick in the search results change the main
        // selection.
        searchAdapter = new SelectSongFromSearchAdapter(presenter);
        rvSearchSong.setLayoutManager(new LinearLayoutManager(this));
        rvSearchSong.setAdapter(searchAdapter);
        edtSearch.addTextChangedListener(new SongSearchWatcher(this));

        sortMenu = new PopupMenu(this, btnSort);
        sortMenu.inflate(R.menu.popup_sort_add_song);
        // Clicking either a key or an order item checks it, then the sort reruns with all current
        // checks.
        sortMenu.setOnMenuItemClickListener(item -> {
            item.setChecked(true);
            sortSongs();
            return true;
        });

        ArrayList<Song> songs;
        if (album != null) {
            songs = FragmentSong.querySongs(this, "album_id = ?", String.valueOf(album.id));
        } else if (artist != null) {
            songs = FragmentSong.querySongs(this, "artist_id = ?", String.valueOf(artist.id));
        } else {
            songs = FragmentSong.querySongs(this, null);
        }
        if (playlist != null) {
            // Loaded only for a playlist. Album and artist mode leave the list empty.
            selectedSongs = new FavoriteManager(new PlaylistSongTable(this, playlist.favoriteId)).getSongs();
        }
        new SongListCallback(this).onSongsRetrieved(songs);
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // Back first closes the search, then the screen.
                if (edtSearch.getVisibility() == View.VISIBLE) {
                    edtSearch.setText("");
                    edtSearch.setVisibility(View.GONE);
                    toolbarOption.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                break;
            case R.id.btnSearch:
                toolbarOption.setVisibility(View.GONE);
                edtSearch.setVisibility(View.VISIBLE);
                edtSearch.requestFocus();
                break;
            case R.id.btnSort:
                sortMenu.show();
                break;
            case R.id.ckbSelectAll:
                // Flips the selection for all songs and switches the checkbox icon to match.
                isSelectAll = !isSelectAll;
                presenter.selectAll(isSelectAll);
                ckbSelectAll.setImageResource(isSelectAll ? R.drawable.checkbox_on : R.drawable.checkbox_off);
                break;
            case R.id.btnContinue:
                // A copy, so the selection at the moment of the click is what gets added.
                ArrayList<Song> chosen = new ArrayList<>(presenter.selectedSongs);
                if (playlist == null) {
                    // finish is the dialog's callback, so the screen closes only after that step.
                    AddToPlaylistDialog.createAddToPlaylistDialog(this, chosen, this::finish).show();
                    break;
                }
                // A song already in the playlist keeps its one place there.
                FavoriteManager playlistSongs = new FavoriteManager(new PlaylistSongTable(this, playlist.favoriteId));
                for (Song song : chosen) {
                    playlistSongs.addSong(song);
                }
                showToastResource(R.string.done);
                finish();
                break;
        }
    }

    /** Sorts the full list by the checked key and order of the sort menu. */
    public void sortSongs() {
        Menu menu = sortMenu.getMenu();
        // Album descending is key index 1 plus 1, which selects SORTS[3].
        int descending = menu.findItem(R.id.songOrderDesc).isChecked() ? 1 : 0;
        for (int i = 0; i < SORT_KEYS.length; i++) {
            if (menu.findItem(SORT_KEYS[i]).isChecked()) {
                // If no key is checked, nothing is sorted, but the list is still redrawn.
                Collections.sort(presenter.songs, SORTS[2 * i + descending]);
            }
        }
        presenter.notifyDataSetChanged();
    }

    /** Title, A to Z. */
    public static int compareByKeyB(Song first, Song second) {
        return compareText(first.title, second.title);
    }

    public static int compareByKeyC(Song first, Song second) {
        // Descending comparators swap the arguments of their ascending partner.
        return compareText(second.title, first.title);
    }

    /** Album, A to Z. */
    public static int compareByKeyD(Song first, Song second) {
        return compareText(first.album, second.album);
    }

    public static int compareByKeyE(Song first, Song second) {
        return compareText(second.album, first.album);
    }

    /** Artist, A to Z. */
    public static int compareByKeyF(Song first, Song second) {
        return compareText(first.artist, second.artist);
    }

    public static int compareByKeyG(Song first, Song second) {
        return compareText(second.artist, first.artist);
    }

    /** Duration, shortest first. */
    public static int compareByKeyH(Song first, Song second) {
        return compareNumber(first.duration, second.duration);
    }

    public static int compareByKeyI(Song first, Song second) {
        return compareNumber(second.duration, first.duration);
    }

    /** Year, oldest first; no year counts as 0. */
    public static int compareByKeyJ(Song first, Song second) {
        return compareNumber(first.year, second.year);
    }

    public static int compareByKeyL(Song first, Song second) {
        return compareNumber(second.year, first.year);
    }

    /** Track number, lowest first. */
    public static int compareByKeyM(Song first, Song second) {
        return compareNumber(first.trackNumber, second.trackNumber);
    }

    public static int compareByKeyN(Song first, Song second) {
        return compareNumber(second.trackNumber, first.trackNumber);
    }

    private static int compareText(String first, String second) {
        // String.valueOf turns a null field into the text "null", which then sorts among the n's.
        return String.valueOf(first).compareToIgnoreCase(String.valueOf(second));
    }

    private static int compareNumber(String first, String second) {
        // A null or empty value counts as 0. Any other value must parse as a long, or parseLong
        // throws NumberFormatException.
        return Long.compare(TextUtils.isEmpty(first) ? 0 : Long.parseLong(first),
                TextUtils.isEmpty(second) ? 0 : Long.parseLong(second));
    }
}
