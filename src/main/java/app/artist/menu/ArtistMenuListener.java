package app.artist.menu;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;
import com.cydelin.musicplayer.mp3player.utils.ShortcutUtils;

import app.database.block.AppBlockDao;
import app.database.pin.PinDao;
import app.ui.adapter.ArtistAdapter;
import androidx.appcompat.widget.PopupMenu;
import kotlin.jvm.internal.Intrinsics;

/**
 * Popup-menu listener for one artist row. Position is the adapter index captured when the menu was
 * built, and only the block action uses it.
 */
public final class ArtistMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final ArtistListFragment fragment;
    public final Artist artist;

    public final int position;

    public ArtistMenuListener(ArtistListFragment artistListFragment, Artist artist, int i) {
        this.fragment = artistListFragment;
        this.artist = artist;
        this.position = i;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // Stored before dispatch. handleArtistAction below receives no item id, so this field is
        // the only record of which of the five items was chosen.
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
                Fragment hostFragment = this.fragment;
                Artist artist = this.artist;
                Intent intent = new Intent(hostFragment.requireContext(), ActivityAddSongFavorite.class);
                intent.putExtra("ARTIST_DATA", artist);
                hostFragment.startActivity(intent);
                break;
            case R.id.menuBlockItem:
                ArtistListFragment artistListFragment = this.fragment;
                int i = this.position;
                Artist artist2 = this.artist;
                ArtistAdapter artistAdapter = artistListFragment.artistAdapter;
                if (artistAdapter != null) {
                    // Position must still index the adapter list. If rows shifted after the menu
                    // opened, this removes a different artist or throws IndexOutOfBoundsException.
                    artistAdapter.artists.remove(i);
                    artistAdapter.notifyItemRangeRemoved(i, 1);
                    // Runs after the removal, so size() already excludes the blocked row. With ten
                    // rows, blocking position 3 passes 3 and 9.
                    artistAdapter.notifyItemRangeChanged(i, artistAdapter.artists.size());
                    AppBlockDao appBlockDao = artistListFragment.appBlockDao;
                    if (appBlockDao != null) {
                        appBlockDao.database = appBlockDao.helper.getWritableDatabase();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("ARTIST_ID", artist2.id);
                        contentValues.put("ARTIST_NAME", artist2.name);
                        contentValues.put("ARTIST_ALBUM_COUNT", artist2.albumCount);
                        contentValues.put("ARTIST_TRACK_COUNT", artist2.trackCount);
                        appBlockDao.database.insert("TABLE_ARTIST", null, contentValues);
                        // The fragment keeps its own list apart from the adapter's. This removal
                        // goes by equality, not by position.
                        artistListFragment.filteredArtists.remove(artist2);
                        new Thread(StickyEventPoster.INSTANCE).start();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("appBlockDao");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("artistAdapter");
                    throw null;
                }
            case R.id.menuPinItem:
                ArtistListFragment artistListFragment2 = this.fragment;
                Artist artist3 = this.artist;
                PinDao appPinDao = artistListFragment2.appPinDao;
                if (appPinDao != null) {
                    // Toggle: a pinned artist is unpinned by a delete, and an unpinned one is
                    // pinned by inserting the same four columns.
                    if (appPinDao.isArtistPinned(artist3)) {
                        PinDao appPinDao2 = artistListFragment2.appPinDao;
                        if (appPinDao2 != null) {
                            appPinDao2.database = appPinDao2.helper.getWritableDatabase();
                            String valueOf = String.valueOf(artist3.id);
                            // Deletes every row with this id, so repeated pins of one artist are
                            // all cleared at once.
                            appPinDao2.database.delete("TABLE_ARTIST", "ARTIST_ID = ?", new String[]{valueOf});
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("appPinDao");
                            throw null;
                        }
                    } else {
                        PinDao appPinDao3 = artistListFragment2.appPinDao;
                        if (appPinDao3 != null) {
                            appPinDao3.database = appPinDao3.helper.getWritableDatabase();
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("ARTIST_ID", artist3.id);
                            contentValues2.put("ARTIST_NAME", artist3.name);
                            contentValues2.put("ARTIST_ALBUM_COUNT", artist3.albumCount);
                            contentValues2.put("ARTIST_TRACK_COUNT", artist3.trackCount);
                            appPinDao3.database.insert("TABLE_ARTIST", null, contentValues2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("appPinDao");
                            throw null;
                        }
                    }
                    // Runs after either branch, so the list reflects the new pin state.
                    artistListFragment2.refresh();
                    break;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("appPinDao");
                    throw null;
                }
        }
        // Every item id counts as handled, including ones no case matches.
        return true;
    }
}
