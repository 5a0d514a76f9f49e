/*
 * Unblocks the artists selected in the adapter when clicked. It deletes their rows from the artist
 * block table through the fragment's DAO, then closes the dialog, refreshes the fragment and posts
 * an albums-changed event. The fragment's DAO must be set before any click, or the click throws.
 */
package app.artist.menu;

import android.app.Dialog;
import android.view.View;

import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.ui.fragment.main.artist.adapter.UnblockArtistAdapter;

import java.util.ArrayList;

import app.database.block.AppBlockDao;
import app.event.AlbumsChangedEvent;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class UnblockArtistClickListener
    implements View.OnClickListener
{
    public final ArtistListFragment fragment;
    public final UnblockArtistAdapter adapter;
    public final Dialog dialog;

    public UnblockArtistClickListener(
        final ArtistListFragment fragment,
        final UnblockArtistAdapter adapter,
        final Dialog dialog
    ) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        AppBlockDao dao = fragment.appBlockDao;
        // An unset DAO field raises Kotlin's uninitialized-property exception; the following throw
        // null only marks that control never continues.
        if (dao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBlockDao");
            throw null;
        }

        final ArrayList<Artist> blockedArtist = adapter.selectedArtists;

        // Remove every selected artist from the block table
        dao.database = dao.helper.getWritableDatabase();
        // Each selected artist's id becomes one delete on the writable database, so an empty
        // selection deletes nothing but still closes and refreshes.
        for (int i = 0; i < blockedArtist.size(); i++) {
            final Artist artist = blockedArtist.get(i);
            dao.database.delete("TABLE_ARTIST", "ARTIST_ID = ?", new String[]{String.valueOf(artist.id)});
        }

        dialog.dismiss();
        fragment.refresh();
        EventBus.getDefault().post(new AlbumsChangedEvent(true));
    }
}
