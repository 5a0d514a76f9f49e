/*
 * Stand-in for Android's media provider (MediaStore, authority "media"), which Robolectric lacks.
 * A ContentProvider over an in-memory SQLite database: the audio, album, artist and file rows the app
 * queries, filled by scan(File) from real audio files (tags and lengths read with jaudiotagger).
 * One volume: Robolectric's storage is not under /storage/, so MediaStore.getContentUriForPath names it
 * "internal" while the app's own uris say "external"; every volume name in a uri reaches the same rows.
 */
package mediastore;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Answers MediaStore's audio, file, album and artist uris from one in-memory files table. Albums
 * and artists are grouped views over that table, and their ids come from a names table, so every
 * id lasts only as long as the provider does. It does much less than the system provider: rows
 * appear only through scan or insert, there is no media scanner, no permission check, and no
 * images or video.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int AUDIO = 1, AUDIO_ID = 2, FILES = 3, FILES_ID = 4, ALBUMS = 5, ALBUMS_ID = 6, ARTISTS = 7, ARTISTS_ID = 8;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /** Held so that its level stays set: jaudiotagger logs every file it reads. */
    private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");

    static {
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/file", FILES);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/file/#", FILES_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/albums/#", ALBUMS_ID);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(MediaStore.AUTHORITY, "*/audio/artists/#", ARTISTS_ID);
        TAGGER_LOG.setLevel(Level.OFF);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // One table for folders (media_type 0) and audio (2), as in MediaStore, so Files and Audio share ids.
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                        + " _size INTEGER, mime_type TEXT, media_type INTEGER DEFAULT 0, parent INTEGER DEFAULT 0,"
                        + " relative_path TEXT, date_added INTEGER, date_modified INTEGER,"
                        + " title TEXT, title_key TEXT, artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER,"
                        + " composer TEXT, duration INTEGER, track INTEGER, year INTEGER, is_music INTEGER DEFAULT 0,"
                        + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0)");
                // Album and artist ids: one per name.
                db.execSQL("CREATE TABLE names (_id INTEGER PRIMARY KEY, kind TEXT, name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    /** Adds a row for each audio file under dir not yet in the store (or for the file dir), subfolders included, with its tags and length. */
    public void scan(File dir) {
        File[] children = dir.isFile() ? new File[]{dir} : dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File file : children) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            if (DatabaseUtils.queryNumEntries(db, "files", "_data = ?", new String[]{file.getAbsolutePath()}) > 0) {
                continue; // scanned before: its row stays
            }
            AudioFile audio;
            try {
                audio = AudioFileIO.read(file);
            } catch (Exception notAudio) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("_data", file.getAbsolutePath());
            values.put("_size", file.length());
            values.put("mime_type", URLConnection.guessContentTypeFromName(file.getName()));
            values.put("duration", Math.round(audio.getAudioHeader().getPreciseTrackLength() * 1000));
            values.put("is_music", 1);
            Tag tag = audio.getTag();
            if (tag != null) {
                putTag(values, "title", tag, FieldKey.TITLE);
                putTag(values, "artist", tag, FieldKey.ARTIST);
                putTag(values, "album", tag, FieldKey.ALBUM);
                putTag(values, "composer", tag, FieldKey.COMPOSER);
                putTag(values, "track", tag, FieldKey.TRACK);
                putTag(values, "year", tag, FieldKey.YEAR);
            }
            insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    private static void putTag(ContentValues values, String column, Tag tag, FieldKey key) {
        String value = tag.getFirst(key);
        if (value != null && !value.isEmpty()) {
            values.put(column, value);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        String table;
        switch (match) {
            case ALBUMS:
            case ALBUMS_ID:
                table = "(SELECT album_id AS _id, album_id, album, MIN(artist) AS artist, MIN(artist_id) AS artist_id,"
                        + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear FROM files"
                        + " WHERE media_type = 2 AND is_music != 0 GROUP BY album_id)";
                break;
            case ARTISTS:
            case ARTISTS_ID:
                table = "(SELECT artist_id AS _id, artist, COUNT(DISTINCT album_id) AS number_of_albums,"
                        + " COUNT(*) AS number_of_tracks FROM files"
                        + " WHERE media_type = 2 AND is_music != 0 GROUP BY artist_id)";
                break;
            default:
                table = "files";
        }
        Cursor cursor = db.query(table, projection, where(match, selection), args(uri, match, selectionArgs),
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the audio collection takes inserts here. The system provider also accepts files,
        // images, video and downloads, but this stub throws UnsupportedOperationException for
        // them.
        if (MATCHER.match(uri) != AUDIO) {
            throw new UnsupportedOperationException("insert " + uri);
        }
        // The columns the media scanner fills in when the caller gives none.
        ContentValues row = new ContentValues(values);
        File file = new File(row.getAsString("_data"));
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        row.put("media_type", 2);
        putIfAbsent(row, "_display_name", name);
        putIfAbsent(row, "title", dot > 0 ? name.substring(0, dot) : name);
        putIfAbsent(row, "artist", MediaStore.UNKNOWN_STRING);
        putIfAbsent(row, "album", file.getParentFile().getName());
        putIfAbsent(row, "relative_path", relativePath(file.getParentFile()));
        putIfAbsent(row, "date_added", System.currentTimeMillis() / 1000);
        putIfAbsent(row, "date_modified", file.lastModified() / 1000);
        derive(row);
        long id = db.insertOrThrow("files", null, row);
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match != AUDIO && match != AUDIO_ID && match != FILES && match != FILES_ID) {
            throw new UnsupportedOperationException("update " + uri);
        }
        ContentValues row = new ContentValues(values);
        derive(row);
        int count = db.update("files", row, where(match, selection), args(uri, match, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /** Removes the rows; the files on disk are left to the caller. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match != AUDIO && match != AUDIO_ID && match != FILES && match != FILES_ID) {
            throw new UnsupportedOperationException("delete " + uri);
        }
        int count = db.delete("files", where(match, selection), args(uri, match, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    /** A row's file, as the app writes a new ringtone's bytes through its uri. Album art: none here. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        int match = MATCHER.match(uri);
        if (match == AUDIO_ID || match == FILES_ID) {
            try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
                }
            }
        }
        throw new FileNotFoundException(uri.toString());
    }

    /**
     * MediaStore.createDeleteRequest and its kin: the system's answer is a PendingIntent that asks the user.
     * Here it names the request (its method) and carries the uris as clip data, each request its own; nothing
     * is changed.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (extras == null || !extras.containsKey("clip_data")) {
            return null;
        }
        Intent request = new Intent(method);
        request.setClipData((ClipData) extras.getParcelable("clip_data"));
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, request,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // This always returns null, while the system provider gives a MIME type for its uris. So
        // ContentResolver.getType yields null for every media uri here.
        return null;
    }

    /** Fills the columns that follow from others: title_key, parent, album_id, artist_id. */
    private void derive(ContentValues row) {
        if (row.getAsString("title") != null) {
            row.put("title_key", MediaStore.Audio.keyFor(row.getAsString("title")));
        }
        if (row.getAsString("_data") != null && !row.containsKey("parent")) {
            row.put("parent", folderId(new File(row.getAsString("_data")).getParentFile()));
        }
        if (row.getAsString("artist") != null) {
            row.put("artist_id", nameId("artist", row.getAsString("artist")));
        }
        if (row.getAsString("album") != null) {
            row.put("album_id", nameId("album", row.getAsString("album")));
        }
    }

    /** The folder's row id (added with its parents if new); 0 for the storage root and above. */
    private long folderId(File dir) {
        String relativePath = relativePath(dir);
        if (relativePath == null || relativePath.isEmpty()) {
            return 0;
        }
        ContentValues folder = new ContentValues();
        folder.put("_data", dir.getAbsolutePath());
        folder.put("_display_name", dir.getName());
        folder.put("parent", folderId(dir.getParentFile()));
        folder.put("relative_path", relativePath(dir.getParentFile()));
        return idOf("files", "_data = ?", new String[]{dir.getAbsolutePath()}, folder);
    }

    private long nameId(String kind, String name) {
        ContentValues key = new ContentValues();
        key.put("kind", kind);
        key.put("name", name);
        return idOf("names", "kind = ? AND name = ?", new String[]{kind, name}, key);
    }

    /** The id of the row that matches, added from values if there is none. */
    private long idOf(String table, String selection, String[] selectionArgs, ContentValues values) {
        try (Cursor cursor = db.query(table, new String[]{"_id"}, selection, selectionArgs, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : db.insertOrThrow(table, null, values);
        }
    }

    /** "Music/Live/" for a folder under the external storage root, "" for the root, null outside it. */
    private static String relativePath(File dir) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (dir == null) {
            return null;
        }
        String path = dir.getAbsolutePath();
        if (path.equals(root)) {
            return "";
        }
        return path.startsWith(root + "/") ? path.substring(root.length() + 1) + "/" : null;
    }

    private static boolean isItem(int match) {
        return match == AUDIO_ID || match == FILES_ID || match == ALBUMS_ID || match == ARTISTS_ID;
    }

    private static String where(int match, String selection) {
        String base = match == AUDIO || match == AUDIO_ID ? "media_type = 2" : null;
        if (isItem(match)) {
            base = DatabaseUtils.concatenateWhere(base, "_id = ?");
        }
        return DatabaseUtils.concatenateWhere(base, selection);
    }

    /** The arguments of where(): an item uri's id, then the caller's. */
    private static String[] args(Uri uri, int match, String[] selectionArgs) {
        if (!isItem(match)) {
            return selectionArgs;
        }
        String[] id = {uri.getLastPathSegment()};
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    private static void putIfAbsent(ContentValues row, String column, Object value) {
        if (!row.containsKey(column) && value != null) {
            row.put(column, value.toString());
        }
    }

    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
