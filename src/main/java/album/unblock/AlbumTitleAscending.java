/*
 * Compares albums by title string, handing album2's title first and album's second to
 * CompareUtils.compareNullable; an empty title is compared like any other string here.
 */
package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumTitleAscending<T> implements Comparator<Album> {
    public static final AlbumTitleAscending INSTANCE = new AlbumTitleAscending<>();

    @Override
    public int compare(Album album, Album album2) {
        // album is read unchecked and must be non-null; a null album2 leaves otherTitle null.
        String title = album.title;
        String otherTitle = null;
        Integer result = null;
        if (title != null) {
            if (album2 != null) {
                otherTitle = album2.title;
            }
            result = CompareUtils.compareNullable(otherTitle, title);
        } else {
            // a null title on album: what the helper gives for a null second value
            result = album2 != null && album2.title != null ? 1 : 0;
        }
        // Throws if the helper yields null.
        Intrinsics.checkNotNull(result);
        return result;
    }
}
