package album.unblock;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.Comparator;

/**
 * Orders albums by artist name. Both arguments must be Album. An album with an empty or null
 * artist goes after one that has an artist, and two such albums are equal.
 */
public final class AlbumArtistComparatorB<T> implements Comparator<T> {
    public static final AlbumArtistComparatorB INSTANCE = new AlbumArtistComparatorB();


    @Override
    public final int compare(Object o1, Object o2) {
        if (!TextUtils.isEmpty(((Album) o1).artist) && !TextUtils.isEmpty(((Album) o2).artist)) {
            Album album1 = (Album) o1;
            Album album2 = (Album) o2;
            String artist = album2.artist;
            return artist != null ? CompareUtils.compareNullable(album1.artist, artist) : null;
        } else {
            return Boolean.compare(TextUtils.isEmpty(((Album) o1).artist), TextUtils.isEmpty(((Album) o2).artist));
        }
    }
}
