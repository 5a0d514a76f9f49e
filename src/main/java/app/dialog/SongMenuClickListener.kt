/*
 * Turns each song popup menu choice into one action on the host SongActionsHelper. Queue,
 * play-next and ringtone go straight to the host's service or listener. Add-to-playlist reuses
 * AddToPlaylistDialog, while delete and rename build their own dialogs here and pass them, with
 * host, to click listeners that finish the work. Album, artist and folder open ActivityListSong,
 * each with its own extra key. The service calls use ?., so they do nothing when host.service is
 * null.
 */
package app.dialog

import android.app.Dialog
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.cydelin.musicplayer.mp3player.R
import com.cydelin.musicplayer.mp3player.model.Album
import com.cydelin.musicplayer.mp3player.model.Artist
import com.cydelin.musicplayer.mp3player.model.Song
import com.cydelin.musicplayer.mp3player.ui.activity.list.ActivityListSong
import androidx.appcompat.widget.PopupMenu
import java.util.ArrayList

/**
 * song is the row the menu was opened for. songs is used only by the queue and add-to-playlist
 * items; every other item acts on song alone.
 */
class SongMenuClickListener(
    private val host: SongActionsHelper,
    private val song: Song,
    private val songs: ArrayList<Song>
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuAddQueue -> {
                // The whole songs list is appended, not just the tapped song.
                host.service?.appendSongs(songs)

            }
            R.id.menuAddToPlaylist -> {
                val dialog =
                    AddToPlaylistDialog.createAddToPlaylistDialog(
                        host.context,
                        songs,
                        object : OnPlaylistAddedListener{
                            // This short toast comes on top of the long done toast that the picker
                            // already shows after adding.
                            override fun onPlaylistAdded() {
                                Toast.makeText(
                                    host.context,
                                    host.context.getString(R.string.done),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                dialog.show()

            }
            R.id.menuDelete -> {
                val context = host.context

                // The dialog reuses the layout of createDeleteSongsDialog but covers one song.
                // tv_create serves as the delete button and goes to DeleteSongDialogClickListener.
                val deletePlaylistDialog = Dialog(context)
                deletePlaylistDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                deletePlaylistDialog.setContentView(R.layout.layout_dialog_delete_song)
                deletePlaylistDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                deletePlaylistDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val tvCancel = deletePlaylistDialog.findViewById<Button>(R.id.tv_cancel)!!
                val tvDelete = deletePlaylistDialog.findViewById<Button>(R.id.tv_create)!!
                tvDelete.setOnClickListener(DeleteSongDialogClickListener(host, context, song, deletePlaylistDialog))
                tvCancel.setOnClickListener(CloseButtonListener(deletePlaylistDialog))
                deletePlaylistDialog.show()

            }
            R.id.menuGoAlbum -> {
                // album art uri is built from the id truncated to int
                val albumArtUri = ContentUris.withAppendedId(
                    Uri.parse("content://media/external/audio/albumart"),
                    song.albumId.toInt().toLong()
                )
                // year?.toInt() leaves that Album field null when the song has no year.
                val i =
                    Intent(host.context, ActivityListSong::class.java)
                        .putExtra(
                            "data_album",
                            Album(
                                song.albumId,
                                song.album,
                                null,
                                song.year?.toInt(),
                                0,
                                albumArtUri
                            )
                        )
                host.context.startActivity(i)
            }
            R.id.menuGoArtist -> {
                val i =
                    Intent(host.context, ActivityListSong::class.java)
                        .putExtra(
                            "data_artist",
                            Artist(song.artistId, song.artist, 0, 0)
                        )
                host.context.startActivity(i)
            }
            R.id.menuGoFolder -> {
                val i = Intent(host.context, ActivityListSong::class.java)
                // The folder item passes song.folder directly instead of a model object.
                i.putExtra("data_goto_folder", song.folder)
                host.context.startActivity(i)
            }
            R.id.menuPlayNext -> {
                // Only the tapped song is enqueued, unlike menuAddQueue.
                host.service?.enqueueNext(song)
            }
            R.id.menuRename -> {
                val context = host.context
                val renameDialog = Dialog(context)
                renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                renameDialog.setContentView(R.layout.layout_dialog_rename)
                renameDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                renameDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val tvCancel = renameDialog.findViewById<Button>(R.id.tv_cancel)!!
                val tvTitle = renameDialog.findViewById<TextView>(R.id.title_dialog)!!
                val tvCreate = renameDialog.findViewById<Button>(R.id.tv_create)!!
                val edtName = renameDialog.findViewById<EditText>(R.id.edt_name)!!
                // The rename dialog relabels the title and confirm button and prefills the field
                // with the current title, so an untouched confirm submits the same name.
                tvTitle.text = context.getString(R.string.rename)
                tvCreate.text = context.getString(R.string.accept)

                edtName.setText(song.title)
                tvCancel.setOnClickListener(DismissListener(renameDialog))
                // RenameSongClickListener holds the EditText itself, so it reads the text at click
                // time rather than when the dialog opens.
                tvCreate.setOnClickListener(RenameSongClickListener(host, edtName, song, renameDialog))

                edtName.requestFocus()
                renameDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                renameDialog.show()
            }
            R.id.menuSetRingtone -> {
                // Setting the ringtone is left entirely to the host's listener.
                host.listener.onSetRingtone(song)

            }
        }
        // Every item, including an id not matched above, reports the click as consumed.
        return true
    }


}
