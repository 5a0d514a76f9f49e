/*
 * Orders albums by year through CompareUtils.compareNullable. The second argument must be a
 * non-null Album; a null first album counts as a null year.
 */
package album.unblock;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Album;

import java.util.Comparator;

public final class AlbumYearComparator<T> implements Comparator<T> {
    public static final AlbumYearComparator INSTANCE = new AlbumYearComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Album o1a = (Album) o1;
        Integer year = ((Album) o2).year;
        Integer result = null;
        // With a null second year the first album decides: a year such as 1999 gives 1, while a
        // null year or null album gives 0.
        if (year != null) {
            int yearValue = year;
            if (o1a != null) {
                result = o1a.year;
            }
            result = CompareUtils.compareNullable(result, yearValue);
        } else {
            // as the helper gives for a null second year
            result = o1a != null && o1a.year != null ? 1 : 0;
        }
        return result;
    }
}
