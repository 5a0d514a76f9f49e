/*
 * Base lyric source with a static registry of provider classes; tryProviders creates each one in
 * order through its no-argument constructor, hands it the text and stops at the first whose
 * resolve returns true.
 */
package app.lyrics;

import com.cydelin.musicplayer.mp3player.model.Song;

import app.lyrics.provider.LyricSourceProvider;

import java.util.ArrayList;

public class LyricProvider {
    public Song song;

    public String text;

    public boolean completed = false;
    public boolean found = false;

    public static final ArrayList<Class<? extends LyricProvider>> providers = new ArrayList<Class<? extends LyricProvider>>();


    static {
        providers.add(LyricSourceProvider.class);

    }


    public static boolean tryProviders(String text) {
        for (Class<? extends LyricProvider> c : providers) {
            try {
                LyricProvider cProvider = (LyricProvider) c.newInstance();
                cProvider.song = null;
                cProvider.text = text;
                if (cProvider.resolve()) {
                    return true;
                }
            } catch (Exception e) {
                // A class that fails to instantiate or throws in resolve is logged and the next
                // one is tried; if no class succeeds, the method returns false.
                e.printStackTrace();
            }
        }
        return false;
    }

    public String cleanText() {
        // Trims, then collapses any run of three or more line breaks into one blank line:
        // "a\n\n\nb" becomes "a\r\n\r\nb".
        return (this.text).trim().replaceAll("(\r?\n){3,}", "\r\n\r\n");
    }

    public boolean resolve() {
        markFound(true);
        return this.found;
    }

    public LyricProvider markFound(boolean reselt) {
        this.found = true;
        this.completed = true;
        return this;
    }
}
