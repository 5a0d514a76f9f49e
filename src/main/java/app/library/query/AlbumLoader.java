/*
 * Loads the library's album list in the background by running two media store queries and joining
 * them. The song query keeps music tracks that are outside blocked folders, not by blocked artists
 * or albums, and longer than the skip-duration setting; the album query drops blocked album ids. A
 * CursorJoiner then keeps album rows whose name matches the album of some surviving song, and a
 * last check drops albums with no name, no tracks, or a true answer from the pin store. The
 * resulting list goes to the AlbumListener and is also returned.
 */
package app.library.query;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.database.CursorJoiner.Result;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore.Audio;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Folder;

import app.ads.AppPrefs;
import app.database.block.AppBlockDao;
import app.database.block.BlockDatabaseHelper;
import app.database.pin.PinDao;
import app.database.pin.PinDatabaseHelper;
import app.folder.block.BlockFolderDbHelper;
import app.folder.block.BlockedFolderStore;
import app.media.callback.AlbumListener;
import app.ui.base.BaseLoader;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlbumLoader extends BaseLoader<ArrayList<Album>> {
    /**
     * Base song filter, set in the constructor to the is_music test; each load appends its filters
     * to a copy, so this field keeps its base value.
     */
    public String selection;
    /**
     * Receives the same list that loadInBackground returns, on the thread that ran the load.
     */
    public final AlbumListener albumListener;
    public PinDatabaseHelper folderExclusionSource;
    public PinDao folderExclusionFilter;
    public BlockDatabaseHelper blacklistSource;
    public AppBlockDao blacklistRepository;
    public BlockFolderDbHelper folderSource;
    public BlockedFolderStore folderRepository;

    @Override
    public ArrayList<Album> loadInBackground() {
        final StringBuilder selection2 = new StringBuilder();
        selection2.append(this.selection);
        String folderIds = "";
        String str5 = "";
        String str3 = "";

        ArrayList<Folder> blockedFolders = this.folderRepository.getBlockedFolders();
        if (blockedFolders.size() > 0) {
            for (Folder folder : blockedFolders) {
                // One clause per blocked folder, with single quotes doubled so the path stays
                // inside the SQL literal; a path /sdcard/Rock's becomes " AND _data not like
                // '/sdcard/Rock''s/%'", which excludes every file under that folder.
                folderIds += " AND " + "_data" + " not like " + '\'' + String.valueOf(folder.path).replace("'", "''") + "/%'";
            }
        }
        selection2.append(folderIds);
        ArrayList<Artist> blockedArtists = this.blacklistRepository.getBlockedArtists();
        if (blockedArtists.size() > 0) {
            Iterator it = blockedArtists.iterator();
            while (it.hasNext()) {
                // Artist ids are appended unquoted, so id 7 gives " AND artist_id != 7".
                str3 = str3 + " AND artist_id != " + ((Artist) it.next()).id;
            }
        }
        selection2.append(str3);
        ArrayList<Album> blockedAlbums = this.blacklistRepository.getBlockedAlbums();
        if (blockedAlbums.size() > 0) {
            for (Album album : blockedAlbums) {
                // Album ids are written as quoted literals, so id 12 gives " AND album_id !=
                // '12'".
                str5 = str5 + " AND " + "album_id" + " != '" + album.id + '\'';
            }
        }
        selection2.append(str5);
        // SKIP_DURATION is read in seconds and turned into milliseconds to match the duration
        // column: 30 gives " AND duration > 30000", and the default 0 gives " AND duration > 0".
        String str = " AND duration > " + (AppPrefs.INSTANCE.getIntWithDefault("SKIP_DURATION", 0) * 1000);
        selection2.append(str);
        // The filters go into this load's query only, so the next load starts again from the
        // base selection.
        String selection = selection2.toString();

        // Sorted by album name because CursorJoiner needs both cursors ascending on the join
        // column; the album query at the next query uses the same order.
        Cursor songCursor = getContext().getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                null,
                "album ASC");

        ContentResolver contentResolver = getContext().getContentResolver();
        Uri uri = Audio.Albums.EXTERNAL_CONTENT_URI;
        // The blocked albums are read again here to filter the album table by _id, separately from
        // the album_id filter on songs.
        ArrayList<Album> blacklistedAlbums = this.blacklistRepository.getBlockedAlbums();
        String select = "";

        if (blacklistedAlbums.size() > 0) {
            for (int index = 0, count = blacklistedAlbums.size(); index < count; ++index) {
                Album blacklistedAlbum = blacklistedAlbums.get(index);
                StringBuilder append = new StringBuilder().append(select);
                StringBuilder stringBuilder;
                StringBuilder append2;
                // Terms are joined by AND with none after the last one, so blocked ids 5 and 9
                // give "_id != 5 AND _id != 9"; with no blocked albums the selection stays empty.
                if (index < blacklistedAlbums.size() - 1) {
                    stringBuilder = new StringBuilder().append("_id").append(" != ");
                    append2 = stringBuilder.append(blacklistedAlbum.id).append(" AND ");
                    select = append.append(append2.toString()).toString();
                } else {
                    stringBuilder = new StringBuilder().append("_id").append(" != ");
                    select = append.append(stringBuilder.append(blacklistedAlbum.id).toString()).toString();
                }
            }
        }
        Cursor albumCursor = contentResolver.query(uri,
                null,
                select,
                null,
                "album ASC");
        ArrayList<Album> arrayList = new ArrayList<>();

        // The join runs only when the storage-read permission is granted and some
        // songs passed the filter. Otherwise the listener receives an empty list.
        if (ContextCompat.checkSelfPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE") == 0 && songCursor != null && songCursor.getCount() > 0) {
            if (albumCursor != null && albumCursor.getCount() > 0) {
                // Keep only albums that also appear among the filtered songs
                for (Result res : new CursorJoiner(albumCursor, new String[]{"album"}, songCursor, new String[]{"album"})) {
                    if (res == null) {
                        continue;
                    }
                    // Only BOTH is handled; album rows with no surviving song and songs with no
                    // album row are skipped.
                    switch (res) {
                        case BOTH:
                            Album album;
                            int index0 = albumCursor.getColumnIndex("album");
                            int index1 = albumCursor.getColumnIndex(BaseColumns._ID);
                            int index2 = albumCursor.getColumnIndex("artist");
                            int index3 = albumCursor.getColumnIndex("numsongs");
                            int index4 = albumCursor.getColumnIndex("minyear");
                            String name = albumCursor.getString(index0);
                            long id = albumCursor.getLong(index1);
                            String artist = albumCursor.getString(index2);
                            int year = albumCursor.getInt(index4);
                            int numberOfTracks = albumCursor.getInt(index3);
                            // The artwork URI is the albumart base URI with the album id appended,
                            // the id narrowed to int first.
                            Uri artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), (int) id);

                            if (artworkUri == null) {
                                artworkUri = null;
                            }
                            album = new Album(id, name, artist, year, numberOfTracks, artworkUri);

                            // An album is kept only when its name is non-empty, it reports at
                            // least one track and isAlbumPinned returns false.
                            if (!TextUtils.isEmpty(name) && numberOfTracks > 0 && !this.folderExclusionFilter.isAlbumPinned(album)) {
                                arrayList.add(album);
                                break;
                            } else {
                                break;
                            }
                    }
                }
            }
        }
        // Each cursor is closed after the join, also when it was empty or the permission check
        // failed.
        if (songCursor != null) {
            songCursor.close();
        }
        if (albumCursor != null) {
            albumCursor.close();
        }
        // The listener is called on every completed load, with an empty list when nothing matched.
        this.albumListener.onAlbumsLoaded(arrayList);
        return arrayList;
    }

    public AlbumLoader(Context context, AlbumListener albumListenner) {
        super(context);
        this.albumListener = albumListenner;
        // Each helper is opened with the loader's context, and its DAO or store is built from it;
        // loadInBackground reads blocked folders, artists and albums from them and asks the pin
        // DAO which albums to leave out.
        this.folderExclusionSource = new PinDatabaseHelper(context);
        this.folderExclusionFilter = new PinDao(this.folderExclusionSource);
        this.blacklistSource = new BlockDatabaseHelper(context);
        this.blacklistRepository = new AppBlockDao(this.blacklistSource);
        this.folderSource = new BlockFolderDbHelper(context);
        this.folderRepository = new BlockedFolderStore(this.folderSource);
        this.selection = Audio.Media.IS_MUSIC + " != 0";
    }
}
