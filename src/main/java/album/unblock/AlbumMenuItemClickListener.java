/*
 * Handles a click in one album's popup menu, acting on the album and adapter position it was built
 * with. The play, queue, shuffle and share items all go to AlbumsFragment.handleAlbumAction.
 * Blocking writes a row through the fragment's block DAO, edits the adapter list and album subset
 * in place and posts an AlbumsChangedEvent. Pinning toggles a row through the pin DAO and then
 * calls refresh. The remaining items add a home-screen shortcut or open the playlist screen.
 */
package album.unblock;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MenuItem;

import com.cydelin.musicplayer.mp3player.R;
import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;
import com.cydelin.musicplayer.mp3player.utils.ShortcutUtils;
import app.database.block.AppBlockDao;
import app.database.pin.PinDao;
import app.ui.adapter.AlbumAdapter;
import app.event.AlbumsChangedEvent;
import androidx.appcompat.widget.PopupMenu;
import org.greenrobot.eventbus.EventBus;

public final class AlbumMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final AlbumsFragment albumsFragment;
    public final Album album;
    /**
     * Index of the album in the fragment's adapter list when the menu was opened; blocking removes
     * the item at this index, so it must still point at this album.
     */
    public final int position;

    public AlbumMenuItemClickListener(AlbumsFragment albumsFragment,
                                      Album album,
                                      int position) {
        this.albumsFragment = albumsFragment;
        this.album = album;
        this.position = position;
    }


    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Set before the switch, so it is recorded for every item, including ids the switch
        // ignores.
        this.albumsFragment.selectedMenuId = item.getItemId();
        PinDao pinDao;
        switch (item.getItemId()) {
            // These five ids share one call, which gets only the fragment and album; the chosen id
            // reaches it through selectedMenuId set above.
            case R.id.menuAddQueue:
            case R.id.menuPlay:
            case R.id.menuPlayNext:
            case R.id.menuShare:
            case R.id.menuShuffle:
                AlbumsFragment.handleAlbumAction(this.albumsFragment, this.album);
                break;
            case R.id.menuAddToHomeScreen:
                ShortcutUtils.addAlbumShortcut(this.albumsFragment.getContext(), this.album);
                break;
            case R.id.menuAddToPlaylist:
                // The album itself travels in the intent under ALBUM_DATA, so Album must be
                // storable as an intent extra.
                Intent intent = new Intent(this.albumsFragment.getContext(), ActivityAddSongFavorite.class);
                intent.putExtra("ALBUM_DATA", this.album);
                this.albumsFragment.startActivity(intent);
                break;
            case R.id.menuBlockItem:
                int position = this.position;
                AppBlockDao blockAlbumDao = this.albumsFragment.blockAlbumDao;
                // Opens a writable database and stores it in the DAO's database field before the
                // insert below uses it.
                blockAlbumDao.database = blockAlbumDao.helper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("ALBUM_ID", this.album.id);
                values.put("ALBUM_NAME", this.album.title);
                values.put("ALBUM_ARTIST_NAME", this.album.artist);
                values.put("ALBUM_YEAR", this.album.year);
                values.put("ALBUM_TRACK_COUNT", this.album.trackCount);
                // thumb must be non-null here, or toString throws before anything is inserted.
                values.put("ALBUM_THUMB", this.album.thumb.toString());
                blockAlbumDao.database.insert("TABLE_ALBUM", null, values);
                AlbumAdapter adapter = this.albumsFragment.albumAdapter;
                // Removes by index, so position must be in range; e.g. with 10 albums and position
                // 3 the list drops to 9, item 3 is reported removed and items from 3 are rebound
                // with a count of 9.
                adapter.albums.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);
                int size = adapter.albums.size();
                adapter.notifyItemRangeChanged(position, size);
                // The album is also taken out of the fragment's albumSubset, which the adapter
                // removal does not touch.
                this.albumsFragment.albumSubset.remove(this.album);
                // Posted last, after the database row, the adapter list and the subset are all
                // updated.
                EventBus.getDefault().post(new AlbumsChangedEvent(true));
                break;
            case R.id.menuPinItem:
                PinDao pinAlbumDao = this.albumsFragment.pinAlbumDao;
                // Works as a toggle: a pinned album's row is deleted by ALBUM_ID, and an unpinned
                // one is inserted with the same columns the block branch writes.
                if (pinAlbumDao.isAlbumPinned(this.album)) {
                    pinDao = this.albumsFragment.pinAlbumDao;
                    (pinDao.database = pinDao.helper.getWritableDatabase())
                            .delete("TABLE_ALBUM", "ALBUM_ID = ?", new String[] { String.valueOf(this.album.id) });
                } else {
                    pinDao = this.albumsFragment.pinAlbumDao;
                    pinDao.database = pinDao.helper.getWritableDatabase();
                    ContentValues pinValues = new ContentValues();
                    pinValues.put("ALBUM_ID", this.album.id);
                    pinValues.put("ALBUM_NAME", this.album.title);
                    pinValues.put("ALBUM_ARTIST_NAME", this.album.artist);
                    pinValues.put("ALBUM_YEAR", this.album.year);
                    pinValues.put("ALBUM_TRACK_COUNT", this.album.trackCount);
                    pinValues.put("ALBUM_THUMB", this.album.thumb.toString());
                    pinDao.database.insert("TABLE_ALBUM", null, pinValues);
                }

                // Unlike blocking, pinning edits no list here and redraws only through refresh.
                this.albumsFragment.refresh();
                break;
            default:
                break;
        }

        // Returns true for every item, unknown ids included, so the click is always reported as
        // handled.
        return true;
    }
}
