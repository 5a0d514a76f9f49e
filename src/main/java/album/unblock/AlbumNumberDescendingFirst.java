/*
 * Orders albums by trackCount exactly as AlbumNumberDescending does, passing album's count first
 * and album2's second to CompareUtils.compareNullable; nothing in this comparator places
 * particular albums first.
 */
package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumNumberDescendingFirst<T> implements Comparator<Album> {
    public static final AlbumNumberDescendingFirst INSTANCE = new AlbumNumberDescendingFirst<>();

    @Override
    public int compare(Album album, Album album2) {
        // album2 is dereferenced without a check and so must not be null; album is guarded below.
        Integer number = album2.trackCount;
        Integer result = null;
        if (number != null) {
            int value = number;
            if (album != null) {
                result = album.trackCount;
            }
            result = CompareUtils.compareNullable(result, value);
        } else {
            // as the helper gives for a null second number
            result = album != null && album.trackCount != null ? 1 : 0;
        }
        // Throws when the helper returns null.
        Intrinsics.checkNotNull(result);
        return result;
    }
}
