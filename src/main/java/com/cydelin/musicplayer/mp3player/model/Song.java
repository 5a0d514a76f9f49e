/*
 * Holds one song's metadata, mostly as text, plus three values used by the lists: selected for
 * picking, isAdded for songs already in the target list and shown ticked and faded, and order for
 * a playlist position. The first constructor sets every field but size, isAdded and order; the two
 * shorter-typed forms chain to it, adding order and then isAdded. getFolder derives the containing
 * folder from path.
 */
package com.cydelin.musicplayer.mp3player.model;

import java.io.File;
import java.io.Serializable;

/** One audio file of the library, as read from MediaStore. Passed between screens as a Serializable extra. */
public class Song implements Serializable {
    public long id;
    public String title;
    public String artist;
    public String album;
    public long albumId;
    public long artistId;
    /** Length in milliseconds, as MediaStore's text. */
    public String duration;
    public String path;
    public String trackNumber;
    public String year;
    public String dateAdded;
    public String dateModified;
    public String composer;
    public String albumArtist;
    public String size;
    public String genre;
    public boolean selected;
    /**
     * Set only by the constructor ending in isAdded; every other form leaves it false.
     */
    public boolean isAdded;
    /** Position in a playlist's song table (its STT column). */
    public int order;

    /**
     * The full form: size, isAdded and order keep their defaults (null, false, 0).
     */
    public Song(long id, String title, String artist, String album, long albumId, long artistId, String duration,
                String path, String trackNumber, String year, String dateAdded, String dateModified, String composer,
                String albumArtist, String genre, boolean selected) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumId = albumId;
        this.artistId = artistId;
        this.duration = duration;
        this.path = path;
        this.trackNumber = trackNumber;
        this.year = year;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.composer = composer;
        this.albumArtist = albumArtist;
        this.genre = genre;
        this.selected = selected;
    }

    /** The MediaStore form: the text, flag and number arguments this query has no column for stay defaults. */
    public Song(long id, String title, String artist, String album, int trackNumber, long albumId, String genre,
                String path, boolean selected, String year, String composer, long artistId, String duration,
                long unusedSize, int order) {
        // The int track number becomes its decimal text, e.g. 7 gives "7". Arguments come in
        // another order than the full form (albumId after trackNumber, genre before path), so
        // callers must follow this signature.
        this(id, title, artist, album, albumId, artistId, duration, path, String.valueOf(trackNumber), year, null,
                null, composer, null, genre, selected);
        // Set after the chained call because the full form has no parameter for it.
        this.order = order;
    }

    public Song(long id, String title, String artist, String album, int trackNumber, long albumId, String genre,
                String path, boolean selected, String year, String composer, long artistId, String duration,
                long unusedSize, int order, boolean isAdded) {
        // Chains through the form that sets order, then adds isAdded.
        this(id, title, artist, album, trackNumber, albumId, genre, path, selected, year, composer, artistId, duration,
                unusedSize, order);
        this.isAdded = isAdded;
    }

    /** The folder that holds the file. */
    public String getFolder() {
        // E.g. "/storage/Music/a.mp3" gives "/storage/Music"; a bare name with no separator gives
        // null, as does a null path.
        return path == null ? null : new File(path).getParent();
    }
}
