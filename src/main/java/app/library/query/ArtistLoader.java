/*
 * Loads the library's artist list in the background by querying filtered songs and the media
 * store's artist table, both sorted by artist name. Songs are filtered the same way as in the
 * album loader: blocked folders, blocked artists and albums, and the skip-duration setting. The
 * artist query drops blocked artist ids. A CursorJoiner keeps artist rows whose name matches some
 * surviving song, and artists with an empty name or that the pin store reports are then dropped.
 * The list goes to the ArtistListener and is also returned.
 */
package app.library.query;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorJoiner;
import android.database.CursorJoiner.Result;
import android.net.Uri;
import android.provider.MediaStore.Audio;
import android.text.TextUtils;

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
import app.media.callback.ArtistListener;
import app.ui.base.BaseLoader;

import java.util.ArrayList;
import java.util.List;

public final class ArtistLoader extends BaseLoader<List<? extends Artist>> {
    /**
     * Base song filter set in the constructor; loads append their filters to a copy, so the field
     * keeps its value between loads.
     */
    public String selection;
    public final ArtistListener artistListener;
    public PinDatabaseHelper folderExclusionSource;
    public PinDao folderExclusionFilter;
    public BlockDatabaseHelper blacklistSource;
    public AppBlockDao blacklistRepository;
    public BlockFolderDbHelper folderSource;
    public BlockedFolderStore folderRepository;

    @Override
    public ArrayList<Artist> loadInBackground() {
        final StringBuilder selection2 = new StringBuilder();
        selection2.append(this.selection);
        String str = "";
        String str2 = "";
        String str3 = "";
        ArrayList<Folder> it = this.folderRepository.getBlockedFolders();

        if (it.size() > 0) {
            for (Folder folder : it) {
                // Single quotes in the folder path are doubled so the path stays inside the
                // literal, and the trailing "/%" matches every file below that folder.
                str2 = str2 + " AND " + "_data" + " not like " + '\'' + String.valueOf(folder.path).replace("'", "''") + "/%'";
            }
        }

        selection2.append(str2);
        ArrayList<Artist> blockedArtists = this.blacklistRepository.getBlockedArtists();

        if (blockedArtists.size() > 0) {
            for (Artist artist : blockedArtists) {
                // One unquoted clause per blocked artist, so ids 3 and 8 give " AND artist_id != 3
                // AND artist_id != 8".
                str3 = str3 + " AND artist_id != " + artist.id;
            }
        }

        selection2.append(str3);
        ArrayList<Album> blockedAlbums = this.blacklistRepository.getBlockedAlbums();

        if (blockedAlbums.size() > 0) {
            for (Album album : blockedAlbums) {
                // Album ids are compared as quoted literals.
                str = str + " AND " + "album_id" + " != '" + album.id + '\'';
            }
        }

        selection2.append(str);
        // The setting is in seconds and is multiplied by 1000 to compare against the duration
        // column in milliseconds; a value of 10 keeps only songs longer than 10000 ms.
        String str5 = " AND duration > " + (AppPrefs.INSTANCE.getIntWithDefault("SKIP_DURATION", 0) * 1000);
        selection2.append(str5);
        // The filters go into this load's query only, so the next load starts again from the
        // base selection.
        String selection = selection2.toString();

        // Sorted by artist ascending because CursorJoiner requires both inputs ordered the same
        // way on the join column.
        Cursor songCursor = getContext().getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                null,
                selection,
                null,
                "artist ASC");
        ContentResolver contentResolver = getContext().getContentResolver();
        Uri uri = Audio.Artists.EXTERNAL_CONTENT_URI;
        // Blocked artists are read again to exclude their _id rows from the artist table itself.
        ArrayList<Artist> blacklistedArtists = this.blacklistRepository.getBlockedArtists();
        String str4 = "";

        if (blacklistedArtists.size() > 0) {
            for (int index = 0, count = blacklistedArtists.size(); index < count; ++index) {
                Artist blacklistedArtist = blacklistedArtists.get(index);
                StringBuilder stringBuilder0 = new StringBuilder().append(str4);
                StringBuilder stringBuilder1;
                StringBuilder stringBuilder2;

                // AND goes between terms but not after the last, so ids 3 and 8 give "_id != 3 AND
                // _id != 8"; with none blocked the selection stays empty.
                if (index < blacklistedArtists.size() - 1) {
                    stringBuilder1 = new StringBuilder().append("_id").append(" != ");
                    stringBuilder2 = stringBuilder1.append(blacklistedArtist.id).append(" AND ");
                    str4 = stringBuilder0.append(stringBuilder2.toString()).toString();
                } else {
                    stringBuilder1 = new StringBuilder().append("_id").append(" != ");
                    str4 = stringBuilder0.append(stringBuilder1.append(blacklistedArtist.id).toString()).toString();
                }
            }
        }

        Cursor albumCursor = contentResolver.query(uri,
                null,
                str4,
                null,
                "artist ASC");

        ArrayList<Artist> arrayList = new ArrayList<>();

        if (songCursor != null && songCursor.getCount() > 0) {
            if (albumCursor != null && albumCursor.getCount() > 0) {
                // Keep only artists that also appear among the filtered songs
                for (Result res : new CursorJoiner(albumCursor, new String[]{"artist"}, songCursor, new String[]{"artist"})) {
                    if (res == null) {
                        continue;
                    }
                    // Only BOTH produces an artist; names found on only one side are skipped.
                    switch (res) {
                        case BOTH:
                            long id;
                            String name;
                            int albumCount;
                            int songCount;
                            // Although named albumCursor, this cursor holds rows of the artist
                            // table, so these are artist columns.
                            int index0 = albumCursor.getColumnIndex(Audio.Artists._ID);
                            int index1 = albumCursor.getColumnIndex("artist");
                            int index2 = albumCursor.getColumnIndex("number_of_albums");
                            int index3 = albumCursor.getColumnIndex("number_of_tracks");

                            id = albumCursor.getLong(index0);
                            name = albumCursor.getString(index1);
                            albumCount = albumCursor.getInt(index2);
                            songCount = albumCursor.getInt(index3);

                            Artist artist = new Artist(id, name, albumCount, songCount);

                            // The artist is kept only when its name is non-empty and
                            // isArtistPinned returns false.
                            if (!TextUtils.isEmpty(name) && !this.folderExclusionFilter.isArtistPinned(artist)) {
                                arrayList.add(artist);
                                break;
                            }
                    }
                }
                songCursor.close();
                albumCursor.close();
            }
        }

        // The listener is called with the list even when it is empty.
        this.artistListener.onArtistsLoaded(arrayList);

        return arrayList;
    }

    /**
     * Opens the pin, block and blocked-folder helpers and builds their DAOs from them, so
     * loadInBackground can read the block lists and pin state.
     */
    public ArtistLoader(Context context, ArtistListener listener) {
        super(context);
        this.artistListener = listener;
        this.folderExclusionSource = new PinDatabaseHelper(context);
        this.folderExclusionFilter = new PinDao(this.folderExclusionSource);
        this.blacklistSource = new BlockDatabaseHelper(context);
        this.blacklistRepository = new AppBlockDao(this.blacklistSource);
        this.folderSource = new BlockFolderDbHelper(context);
        this.folderRepository = new BlockedFolderStore(this.folderSource);
        this.selection = Audio.Media.IS_MUSIC + " != 0";
    }
}
