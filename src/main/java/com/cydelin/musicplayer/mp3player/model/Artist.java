/*
 * Plain holder of an artist's id, name and counts; the boxed counts can be null.
 */
package com.cydelin.musicplayer.mp3player.model;

import java.io.Serializable;

/** An artist of the library. Passed between screens as a Serializable extra. */
public class Artist implements Serializable {
    public long id;
    public String name;
    public Integer albumCount;
    public Integer trackCount;

    public Artist(long id, String name, Integer albumCount, Integer trackCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.trackCount = trackCount;
    }
}
