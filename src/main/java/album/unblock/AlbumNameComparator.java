package album.unblock;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.Comparator;

/**
 * Orders albums by name. Both arguments must be Album. An album with an empty or null name goes
 * after one that has a name, and two such albums are equal.
 */
public final class AlbumNameComparator<T> implements Comparator<T> {
    public static final AlbumNameComparator INSTANCE = new AlbumNameComparator();


    @Override
    public final int compare(Object o1, Object o2) {
        if (!TextUtils.isEmpty(((Album) o1).artist) && !TextUtils.isEmpty(((Album) o2).artist)) {
            Album album1 = (Album) o1;
            Album album2 = (Album) o2;
            String name = album2.artist;
            return name != null ? CompareUtils.compareNullable(album1.artist, name) : null;
        } else {
            return Boolean.compare(TextUtils.isEmpty(((Album) o1).artist), TextUtils.isEmpty(((Album) o2).artist));
        }
    }
}
