/*
 * Sorts albums by trackCount with the same logic as AlbumCountDescending, passing album's count as
 * the first argument and album2's as the second to CompareUtils.compareNullable.
 */
package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumCountDescendingAlt<T> implements Comparator<Album> {
    public static final AlbumCountDescendingAlt INSTANCE = new AlbumCountDescendingAlt<>();

    @Override
    public int compare(Album album, Album album2) {
        // Only album is null-checked below; album2 is dereferenced here and must not be null.
        Integer count = album2.trackCount;
        Integer result = null;
        if (count != null) {
            int value = count;
            if (album != null) {
                result = album.trackCount;
            }
            result = CompareUtils.compareNullable(result, value);
        } else {
            // as the helper gives for a null second count
            result = album != null && album.trackCount != null ? 1 : 0;
        }
        // Throws when the helper gives back null rather than a value.
        Intrinsics.checkNotNull(result);
        return result;
    }
}
