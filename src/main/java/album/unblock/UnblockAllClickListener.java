/*
 * Unblocks every album listed in the dialog's adapter by deleting each one's row, matched by
 * ALBUM_ID, from the block DAO's TABLE_ALBUM. It then closes the dialog, posts
 * AlbumsChangedEvent(true) and refreshes the fragment.
 */
package album.unblock;

import android.app.Dialog;
import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.album.adapter.UnblockAlbumsAdapter;
import app.database.block.AppBlockDao;
import app.event.AlbumsChangedEvent;

import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;

public final class UnblockAllClickListener implements View.OnClickListener {
    public final AlbumsFragment fragment;
    public final UnblockAlbumsAdapter adapter;
    public final Dialog dialog;

    public UnblockAllClickListener(AlbumsFragment fragment,
                                   UnblockAlbumsAdapter adapter,
                                   Dialog dialog){
        this.fragment = fragment;
        this.adapter = adapter;
        this.dialog =  dialog;
    }

    @Override
    public final void onClick(View v) {
        AppBlockDao blockAlbumDao = this.fragment.blockAlbumDao;
        ArrayList<Album> albums = this.adapter.albums;
        // One writable database is opened and kept on the DAO for the whole loop.
        blockAlbumDao.database = blockAlbumDao.helper.getWritableDatabase();

        // Walks adapter.albums as it stands at click time; an empty list deletes nothing but still
        // dismisses and refreshes.
        for (int i = 0; i < albums.size(); ++i) {
            Album album = albums.get(i);
            blockAlbumDao.database.delete("TABLE_ALBUM", "ALBUM_ID = ?", new String[] { String.valueOf(album.id) });
        }

        this.dialog.dismiss();
        EventBus.getDefault().post(new AlbumsChangedEvent(true));
        this.fragment.refresh();
    }
}
