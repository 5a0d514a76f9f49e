/*
 * Holds an album's fields and customises Java serialization so the art Uri survives the trip:
 * writeObject appends it as text after the default fields, and readObject parses it back in the
 * same order.
 */
package com.cydelin.musicplayer.mp3player.model;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** An album of the library. Passed between screens as a Serializable extra. */
public class Album implements Serializable {
    public long id;
    public String title;
    public String artist;
    public Integer year;
    public Integer trackCount;
    /** Uri is not Serializable: it travels as its text. */
    public transient Uri thumb;

    public Album(long id, String title, String artist, Integer year, Integer trackCount, Uri thumb) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.year = year;
        this.trackCount = trackCount;
        this.thumb = thumb;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Must stay after defaultWriteObject, because readObject reads in this order; a null Uri
        // is written as null and read back as null.
        out.writeObject(thumb == null ? null : thumb.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String uri = (String) in.readObject();
        thumb = uri == null ? null : Uri.parse(uri);
    }
}
