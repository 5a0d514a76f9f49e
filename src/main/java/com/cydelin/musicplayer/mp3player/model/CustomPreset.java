/*
 * Plain holder of a preset; the five levels are kept in band order from band1Level to band5Level,
 * with no range check here.
 */
package com.cydelin.musicplayer.mp3player.model;

/** An equalizer preset: a name and the level of each of the five bands. */
public class CustomPreset {
    /**
     * Shown as the row text by both preset adapters.
     */
    public String name;
    public int band1Level;
    public int band2Level;
    public int band3Level;
    public int band4Level;
    public int band5Level;

    public CustomPreset(String name, int band1Level, int band2Level, int band3Level, int band4Level, int band5Level) {
        this.name = name;
        this.band1Level = band1Level;
        this.band2Level = band2Level;
        this.band3Level = band3Level;
        this.band4Level = band4Level;
        this.band5Level = band5Level;
    }
}
