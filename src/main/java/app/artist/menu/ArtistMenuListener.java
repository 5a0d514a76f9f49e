/*
 * Handles the popup menu for one artist row in ArtistListFragment, acting on the fragment's
 * adapter, DAOs and lists. Each click first records the item id on the fragment, then branches on
 * it. Play, queue, share and shuffle go to the fragment's artist action. Other items add a home
 * screen shortcut, open the add-to-playlist screen with the artist, block the artist, or toggle
 * its pin. Blocking removes the row from the adapter and writes the artist to the block table, and
 * pinning toggles a row in the pin table and refreshes the fragment.
 */
package app.artist.menu;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;
import com.cydelin.musicplayer.mp3player.utils.ShortcutUtils;

import app.database.block.AppBlockDao;
import app.database.pin.PinDao;
import app.ui.adapter.ArtistAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ArtistListFragment fragment;
    public final Artist artist;

    /**
     * Index of this artist in the adapter's artists list when the menu was made; blocking removes
     * by this index, so it must still match the list at click time.
     */
    public final int position;

    public ArtistMenuListener(ArtistListFragment artistListFragment, Artist artist, int i) {
        this.fragment = artistListFragment;
        this.artist = artist;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Stored before the switch, so handleArtistAction runs with the fragment already holding
        // which of the five items was chosen.
        this.fragment.selectedMenuId = menuItem.getItemId();
        switch (menuItem.getItemId()) {
            case R.id.menuAddQueue:
            case R.id.menuPlay:
            case R.id.menuPlayNext:
            case R.id.menuShare:
            case R.id.menuShuffle:
                ArtistListFragment.handleArtistAction(this.fragment, this.artist);
                break;
            case R.id.menuAddToHomeScreen:
                ShortcutUtils.addArtistShortcut(this.fragment.requireContext(), this.artist);
                break;
            case R.id.menuAddToPlaylist:
                Intent intent = new Intent(this.fragment.requireContext(), ActivityAddSongFavorite.class);
                intent.putExtra("ARTIST_DATA", this.artist);
                this.fragment.startActivity(intent);
                break;
            case R.id.menuBlockItem:
                int i = this.position;
                ArtistAdapter artistAdapter = this.fragment.artistAdapter;
                if (artistAdapter != null) {
                    // The row is removed by position, not by artist, and before the database
                    // write.
                    artistAdapter.artists.remove(i);
                    artistAdapter.notifyItemRangeRemoved(i, 1);
                    // The count is the size after removal: removing index 2 from 5 artists rebinds
                    // from 2 with a count of 4.
                    artistAdapter.notifyItemRangeChanged(i, artistAdapter.artists.size());
                    AppBlockDao appBlockDao = this.fragment.appBlockDao;
                    if (appBlockDao != null) {
                        // A writable database is fetched into the DAO before every insert.
                        appBlockDao.database = appBlockDao.helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ARTIST_ID", this.artist.id);
                        contentValues.put("ARTIST_NAME", this.artist.name);
                        contentValues.put("ARTIST_ALBUM_COUNT", this.artist.albumCount);
                        contentValues.put("ARTIST_TRACK_COUNT", this.artist.trackCount);
                        appBlockDao.database.insert("TABLE_ARTIST", null, contentValues);
                        // The artist is removed from filteredArtists by object equality, unlike
                        // the index-based removal from the adapter.
                        this.fragment.filteredArtists.remove(this.artist);
                        // StickyEventPoster runs on a new background thread.
                        new Thread(StickyEventPoster.INSTANCE).start();
                        break;
                    } else {
                        // A null DAO or adapter throws, in the way a Kotlin lateinit property does
                        // when read before it is set.
                        Intrinsics.throwUninitializedPropertyAccessException("appBlockDao");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("artistAdapter");
                    throw null;
                }
            case R.id.menuPinItem:
                PinDao appPinDao = this.fragment.appPinDao;
                if (appPinDao != null) {
                    // Toggle: a pinned artist has its row deleted by id, any other artist is
                    // inserted with the same four columns used for blocking.
                    if (appPinDao.isArtistPinned(this.artist)) {
                        PinDao appPinDao2 = this.fragment.appPinDao;
                        if (appPinDao2 != null) {
                            appPinDao2.database = appPinDao2.helper.getWritableDatabase();
                            String valueOf = String.valueOf(this.artist.id);
                            appPinDao2.database.delete("TABLE_ARTIST", "ARTIST_ID = ?", new String[]{valueOf});
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("appPinDao");
                            throw null;
                        }
                    } else {
                        PinDao appPinDao3 = this.fragment.appPinDao;
                        if (appPinDao3 != null) {
                            appPinDao3.database = appPinDao3.helper.getWritableDatabase();
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("ARTIST_ID", this.artist.id);
                            contentValues2.put("ARTIST_NAME", this.artist.name);
                            contentValues2.put("ARTIST_ALBUM_COUNT", this.artist.albumCount);
                            contentValues2.put("ARTIST_TRACK_COUNT", this.artist.trackCount);
                            appPinDao3.database.insert("TABLE_ARTIST", null, contentValues2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("appPinDao");
                            throw null;
                        }
                    }
                    // Refresh runs after either branch so the list shows the new pin state.
                    this.fragment.refresh();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("appPinDao");
                    throw null;
                }
        }
        // Every item, including ids no case handles, is reported as consumed; unhandled ids are
        // only recorded in selectedMenuId.
        return true;
    }
}
