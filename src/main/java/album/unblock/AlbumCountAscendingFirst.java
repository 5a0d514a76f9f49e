package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumCountAscendingFirst<T> implements Comparator<Album> {
    public static final AlbumCountAscendingFirst INSTANCE = new AlbumCountAscendingFirst<>();

    @Override
    public int compare(Album album, Album album2) {
        // album is read before any null check, so it must be non-null; only album2 may be null.
        Integer count = album.trackCount;
        Integer result = null;
        if (count != null) {
            int value = count;
            if (album2 != null) {
                result = album2.trackCount;
            }
            result = CompareUtils.compareNullable(result, value);
        } else {
            result = album2 != null && album2.trackCount != null ? 1 : 0;
        }
        Intrinsics.checkNotNull(result);
        // A null count on album gives what the helper gives for a null second value: 1 when album2
        // has a count, else 0.
        return result;
    }
}
