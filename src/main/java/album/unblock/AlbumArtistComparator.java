package album.unblock;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.Comparator;

/**
 * Orders albums by artist name. Both arguments must be Album. An empty or null artist on either
 * side returns 1, which places the first argument after the second.
 */
public final class AlbumArtistComparator<T> implements Comparator<T> {
    public static final AlbumArtistComparator INSTANCE = new AlbumArtistComparator();


    @Override
    public final int compare(Object o1, Object o2) {
        if (!TextUtils.isEmpty(((Album) o1).artistName) && !TextUtils.isEmpty(((Album) o2).artistName)) {
            Album album1 = (Album) o1;
            Album album2 = (Album) o2;
            String artist = album2.artistName;
            return artist != null ? e.c.a.a.a_2.I(album1.artistName, artist, album1.artistName) : (Integer) null;
        } else {
            return 1;
        }
    }
}
