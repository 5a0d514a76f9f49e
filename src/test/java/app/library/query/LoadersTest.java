/*
 * Checks that the album and artist loaders drop songs by a minimum duration preference, blocked
 * folders, blocked artists or albums and pinned ids, and that the song loader returns the songs at
 * or below a folder path. Each loader is run on the test thread through loadInBackground or
 * loadSongs, and its listener writes into heard. Preferences and database rows are written between
 * loads within one test, so each assertion sees everything set up before it in that test.
 */
package app.library.query;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import app.ads.AppPrefs;
import app.database.block.BlockDatabaseHelper;
import app.database.pin.PinDatabaseHelper;
import app.folder.block.BlockFolderDbHelper;

import com.cydelin.musicplayer.mp3player.model.Album;
import com.cydelin.musicplayer.mp3player.model.Artist;
import com.cydelin.musicplayer.mp3player.model.Song;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loaders over the MediaStore stand-in's songs: Harbor Lights (Carl Dunn, Harbor Live, 3.1 s, in
 * Music/Live), Bell (Carl Dunn, Small Sounds, 1.2 s), Morning Walk and Night Drive (Anna Berg, Open Roads),
 * untitled_memo (&lt;unknown&gt;, album Music, 2.3 s).
 */
@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gets one line per listener call, as "albums N" or "artists N". The album test compares it to
     * check that each load reports the size of its result.
     */
    private final List<String> heard = new ArrayList<>();

    /** A row of column, value pairs. */
    private static void insert(SQLiteOpenHelper helper, String table, Object... row) {
        ContentValues values = new ContentValues();
        // The row alternates column name and value, so i steps by two. An odd-length row would
        // read past the end at row[i + 1]. Every value is stored as its string form, so ALBUM_ID 5
        // is stored as "5".
        for (int i = 0; i < row.length; i += 2) {
            values.put((String) row[i], String.valueOf(row[i + 1]));
        }
        helper.getWritableDatabase().insert(table, null, values);
    }

    /**
     * Gives the absolute path of a folder under the external storage root: music("Music/Live") is
     * that root plus /Music/Live. It serves both as a blocked folder row and as the song loader's
     * folder.
     */
    private static String music(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder).getPath();
    }

    /**
     * The listener keeps only the size. The album names are read from the list that
     * loadInBackground returns.
     */
    private final AlbumLoader albumLoader = new AlbumLoader(context, albums -> heard.add("albums " + albums.size()));

    private List<String> albums() {
        List<String> names = new ArrayList<>();
        for (Album album : albumLoader.loadInBackground()) {
            names.add(album.title);
        }
        return names;
    }

    private final ArtistLoader artistLoader = new ArtistLoader(context, artists -> heard.add("artists " + artists.size()));

    private List<String> artists() {
        List<String> names = new ArrayList<>();
        for (Artist artist : artistLoader.loadInBackground()) {
            names.add(artist.name);
        }
        return names;
    }

    @Test
    public void albumsLeaveOutTooShortSongsBlockedFoldersAndPinnedAlbums() {
        assertEquals(Arrays.asList("Harbor Live", "Music", "Open Roads", "Small Sounds"), albums());
        // At 2 s, Bell (1.2 s) falls under the limit, which empties Small Sounds, and the blocked
        // Music/Live folder removes Harbor Lights and so Harbor Live. Open Roads is still out once
        // the limit returns to 0 below, so it is the pinned album 5.
        AppPrefs.putInt("SKIP_DURATION", 2);
        insert(new BlockFolderDbHelper(context), "BLOCK_FOLDER", "FOLDER_PATH", music("Music/Live"));
        insert(new PinDatabaseHelper(context), "TABLE_ALBUM", "ALBUM_ID", 5);

        assertEquals(Arrays.asList("Music"), albums());
        assertEquals(Arrays.asList("albums 4", "albums 1"), heard);
        // The limit goes back to 0 while the blocked folder and the pin stay, so only Small Sounds
        // comes back. This shows that the duration is read again on each load.
        AppPrefs.putInt("SKIP_DURATION", 0);
        assertEquals(Arrays.asList("Music", "Small Sounds"), albums());
    }

    @Test
    public void artistsLeaveOutBlockedArtistsBlockedAlbumsPinnedArtistsAndTooShortSongs() {
        assertEquals(Arrays.asList("<unknown>", "Anna Berg", "Carl Dunn"), artists());
        BlockDatabaseHelper blocked = new BlockDatabaseHelper(context);
        insert(blocked, "TABLE_ARTIST", "ARTIST_ID", 6);
        insert(blocked, "TABLE_ALBUM", "ALBUM_ID", 2, "ALBUM_THUMB", "content://media/external/audio/albumart/2");
        insert(new PinDatabaseHelper(context), "TABLE_ARTIST", "ARTIST_ID", 4);
        // Carl Dunn is left only through Bell once album 2 is blocked, because Harbor Lights (3.1
        // s) would otherwise pass a 2 s limit. The 2 s limit below therefore removes him as well.
        assertEquals(Arrays.asList("Carl Dunn"), artists());

        AppPrefs.putInt("SKIP_DURATION", 2);
        assertEquals(Arrays.asList(), artists());
        // the same loader again, with the duration lowered
        AppPrefs.putInt("SKIP_DURATION", 0);
        assertEquals(Arrays.asList("Carl Dunn"), artists());
    }

    @Test
    public void songsAreThoseInTheFolderOrBelowItInTitleOrder() {
        // Music/Live lies below Music, so Harbor Lights is among the first five titles. "Mus" is
        // only a string prefix of Music and yields no songs, so a match needs the whole folder
        // path, not its first letters.
        List<String> titles = new ArrayList<>();
        new SongLoader(context, music("Music"), songs -> {
            for (Song song : songs) {
                titles.add(song.title);
            }
        }).loadSongs();
        new SongLoader(context, music("Music/Live"), songs -> titles.add(songs.size() + " in Live")).loadSongs();
        new SongLoader(context, music("Mus"), songs -> titles.add(songs.size() + " in Mus")).loadSongs();

        assertEquals(Arrays.asList("Bell", "Harbor Lights", "Morning Walk", "Night Drive", "untitled_memo",
                "1 in Live", "0 in Mus"), titles);
    }
}
