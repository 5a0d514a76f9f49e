/*
 * Reorders the playlists by drag. onCreate loads the playlists through the favorites DAO and
 * copies them into the adapter's own list. It then registers one ItemMoveHelper on the same
 * RecyclerView as decoration, touch listener and scroll listener, so the helper sees drawing,
 * touches and scrolling together. The back and done buttons each get a listener that receives this
 * activity.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.sort_playlist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Playlist;

import app.data.db.FavoriteDbHelper;
import app.ui.adapter.ItemMoveHelper;
import app.ui.adapter.SortPlaylistAdapter;
import app.ui.base.BaseActivity;
import app.ui.database.favorite.FavoriteDao;

import java.util.ArrayList;

/**
 * Sorts the playlists: a row dragged by its handle takes its new place (PlaylistMoveListener), done
 * saves the order (PlaylistOrderSaveListener), back leaves it as it was.
 */
public final class ActivitySortPlaylist extends BaseActivity {
    /**
     * Keeps the order as read from the database; the adapter holds a separate list filled from it,
     * so the two lists can differ.
     */
    public ArrayList<Playlist> listPlaylist = new ArrayList<>();
    public SortPlaylistAdapter playlistAdapter;
    public FavoriteDao favoriteDao;
    /** What the back button does. */
    public Action clickAction = this::finish;

    public interface Action {
        void perform();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sort_playlist);
        // Kept in a field rather than a local, so it outlives onCreate.
        favoriteDao = new FavoriteDao(this, new FavoriteDbHelper(this));
        listPlaylist = favoriteDao.getPlaylists();
        playlistAdapter = new SortPlaylistAdapter(this);
        playlistAdapter.playlists.addAll(listPlaylist);
        RecyclerView list = findViewById(R.id.rvSortPlaylist);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(playlistAdapter);
        ItemMoveHelper moveHelper = new ItemMoveHelper();
        // Only a press on the btnDrag view inside a row starts a drag.
        moveHelper.viewHandleId = R.id.btnDrag;
        moveHelper.itemMoveListener = new PlaylistMoveListener(this);
        list.addItemDecoration(moveHelper);
        list.addOnItemTouchListener(moveHelper);
        list.addOnScrollListener(moveHelper.scrollListener);
        findViewById(R.id.btnBack).setOnClickListener(new PlaylistSortClickListener(this));
        findViewById(R.id.btnSortDone).setOnClickListener(new PlaylistOrderSaveListener(this));
    }
}
