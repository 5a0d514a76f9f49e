/*
 * Orders songs by casting both arguments to Song and returning the activity's static compareByKeyH
 * result; any other argument type throws ClassCastException.
 */
package app.ui.songorder;

import com.cydelin.musicplayer.mp3player.model.Song;
import com.cydelin.musicplayer.mp3player.ui.activity.addsong.ActivityAddSongFavorite;

import java.util.Comparator;

public final class SongOrderByKeyH
implements Comparator {
    /**
     * Sole instance, created in the static block; the private constructor blocks others and the
     * class holds no state.
     */
    public static final SongOrderByKeyH INSTANCE;

    private SongOrderByKeyH() {
    }

    static {
        SongOrderByKeyH songOrderByKeyH;
        INSTANCE = songOrderByKeyH = new SongOrderByKeyH();
    }

    @Override
    public int compare(Object object, Object object2) {
        return ActivityAddSongFavorite.compareByKeyH((Song)object, (Song)object2);
    }
}
