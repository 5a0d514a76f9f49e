/*
 * Orders albums by track count, passing both counts to CompareUtils.compareNullable. Both
 * arguments must be Album or the casts throw.
 */
package album.unblock;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.Comparator;

public final class AlbumTrackCountComparator<T> implements Comparator<T> {
    public static final AlbumTrackCountComparator INSTANCE = new AlbumTrackCountComparator();


    @Override
    public final int compare(Object o1, Object o2) {
        if (!TextUtils.isEmpty(String.valueOf(((Album) o1).trackCount)) && !TextUtils.isEmpty(String.valueOf(((Album) o2).trackCount))) {
            Album album1 = (Album) o1;
            Album album2 = (Album) o2;
            Integer trackCount = album2.trackCount;
            return CompareUtils.compareNullable(album1.trackCount, trackCount);
        } else {
            // When either count's string form is empty the result is 1, whichever album comes
            // first.
            return 1;
        }
    }
}
