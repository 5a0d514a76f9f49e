/*
 * Plain holder of a folder's name, path, song count and id; the name is what QueryFolderAdapter
 * shows.
 */
package com.cydelin.musicplayer.mp3player.model;

import java.io.Serializable;

/** A folder of the file system that holds music. */
public class Folder implements Serializable {
    public String name;
    public int songCount;
    public String path;
    public int id;

    public Folder(String name, int songCount, String path, int id) {
        this.name = name;
        this.songCount = songCount;
        this.path = path;
        this.id = id;
    }
}
