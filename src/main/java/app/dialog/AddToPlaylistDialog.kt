/*
 * Builds two dialogs around a list of songs: a picker that adds them to a playlist and a
 * confirmation for deleting them. createAddToPlaylistDialog loads every playlist from FavoriteDao
 * into a PlaylistAdapter. Tapping a row writes each song into that playlist through
 * FavoriteManager, shows a toast, calls the OnPlaylistAddedListener and closes the picker. The
 * create row instead closes the picker and opens a naming dialog whose create button is handled by
 * CreatePlaylistListener with the same songs. Both factories return their dialog unshown, so the
 * caller must call show().
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cydelin.musicplayer.mp3player.R
import com.cydelin.musicplayer.mp3player.model.Playlist
import com.cydelin.musicplayer.mp3player.model.Song
import app.ui.adapter.PlaylistAdapter
import app.ui.adapter.listener.PlaylistListener
import app.ui.database.favorite.FavoriteDao
import app.data.db.FavoriteDbHelper
import app.data.db.FavoriteManager
import app.data.db.PlaylistSongTable
import app.event.FavoriteChangedEvent
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

object AddToPlaylistDialog {
    @SuppressLint("SetTextI18n")
    @JvmStatic
    fun createAddToPlaylistDialog(context: Context, listSong: ArrayList<Song>,listener: OnPlaylistAddedListener): Dialog {
        // This DAO is used only to load the playlist rows below; the create path builds its own.
        val favoriteDbHelper  = FavoriteDbHelper(context)
        val favoriteDao: FavoriteDao = FavoriteDao(context, favoriteDbHelper)
        val dialog = Dialog(context, R.style.DialogSlideAnim)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_dialog_add_to_playlist)
        // The attributes are written back after the change because only that applies the bottom
        // gravity to the window.
        val window = dialog.window!!
        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
        dialog.setCancelable(true)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The width fills the screen and the height wraps the layout; the transparent background
        // lets the layout's own shape show.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // init to create playlist
        val btnCreatePlaylist = dialog.findViewById<ConstraintLayout>(R.id.btnCreatePlaylist)!!
        btnCreatePlaylist.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // The picker is dismissed before the naming dialog is built, so only one of the
                // two is visible.
                dialog.dismiss()
                val favoriteDbHelper2  = FavoriteDbHelper(context)
                val favoriteDao2: FavoriteDao = FavoriteDao(context, favoriteDbHelper2)

                val moodCreatePlaylistDialog  = Dialog(context)
                moodCreatePlaylistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                moodCreatePlaylistDialog.setContentView(R.layout.layout_dialog_editext)
                moodCreatePlaylistDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                moodCreatePlaylistDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val tvCancel = moodCreatePlaylistDialog.findViewById<Button>(R.id.tv_cancel)!!
                val tvCreate = moodCreatePlaylistDialog.findViewById<Button>(R.id.tv_create)!!
                val edtName = moodCreatePlaylistDialog.findViewById<EditText>(R.id.edt_name)!!
                // CreatePlaylistListener receives the naming dialog and the original song list, so
                // the new playlist path works on the same songs as the picker.
                tvCreate.setOnClickListener(CreatePlaylistListener(edtName, favoriteDao2, moodCreatePlaylistDialog, context,listSong))
                tvCancel.setOnClickListener(CancelButtonListener(moodCreatePlaylistDialog))
                // Focusing the field together with SOFT_INPUT_STATE_VISIBLE opens the keyboard as
                // soon as the dialog appears.
                edtName.requestFocus()
                moodCreatePlaylistDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                moodCreatePlaylistDialog.show()
            }
        })


        // init add playist
        val rvFavorite = dialog.findViewById<RecyclerView>(R.id.rv_favorite)!!
        val favoritesAdapter = PlaylistAdapter(context, true, object : PlaylistListener{
            // The per-row menu has no action in this picker, and hideMore is also set to true
            // below.
            override fun onPlaylistMoreClick(favorite: Playlist, view: View) {}


            override fun onPlaylistClick(favorite: Playlist, position: Int) {
                // Songs are added one at a time. For example, three selected songs mean three
                // addSong calls on the table for favorite.favoriteId. With an empty list nothing
                // is written, but the toast and the callback still run.
                val playlistSongTable = PlaylistSongTable(context, favorite.favoriteId)
                val favoriteManager = FavoriteManager(playlistSongTable)
                for (song in listSong) {
                    favoriteManager.addSong(song)
                }
                Toast.makeText(
                    context, context.getString(R.string.done), Toast.LENGTH_LONG
                ).show()
                // The caller is notified before the picker is dismissed.
                listener.onPlaylistAdded()
                dialog.dismiss()
                // Only playlists whose id contains DEFAULT_FAVORITE post a FavoriteChangedEvent,
                // always with true.
                if (favorite.favoriteId.contains("DEFAULT_FAVORITE")) EventBus.getDefault()
                    .post(FavoriteChangedEvent(true))
            }
        })
        // The cast needs getPlaylists to return an ArrayList; any other List type throws
        // ClassCastException here.
        val playlistsAll = favoriteDao.getPlaylists() as ArrayList<Playlist>
        favoritesAdapter.hideMore = true
        favoritesAdapter.notifyDataSetChanged()
        favoritesAdapter.setData(playlistsAll)
        rvFavorite.setHasFixedSize(true)
        rvFavorite.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvFavorite.adapter = favoritesAdapter
        return dialog
    }

    /**
     * Asks before deleting listSong; the confirm button deletes them all (DeleteSongClickListener),
     * then tells the callback.
     */
    @JvmStatic
    fun createDeleteSongsDialog(context: Context, listSong: ArrayList<Song>, callback: DialogCallback): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.layout_dialog_delete_song)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The layout's tv_create button acts as the delete button, and the dialog is handed over
        // so the listener can close it.
        dialog.findViewById<Button>(R.id.tv_create)!!.setOnClickListener(DeleteSongClickListener(context, listSong, dialog, callback))
        dialog.findViewById<Button>(R.id.tv_cancel)!!.setOnClickListener(CancelButtonListener(dialog))
        return dialog
    }
}

/**
 * Called once per playlist tap in createAddToPlaylistDialog, after the songs are written and
 * before the picker closes.
 */
interface OnPlaylistAddedListener {
    fun onPlaylistAdded()
}



/**
 * Handed to DeleteSongClickListener by createDeleteSongsDialog.
 */
interface DialogCallback {
    fun onDialogAction()
}
