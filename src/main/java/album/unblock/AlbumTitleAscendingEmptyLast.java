package album.unblock;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class AlbumTitleAscendingEmptyLast<T> implements Comparator<Album> {
    public static final AlbumTitleAscendingEmptyLast INSTANCE = new AlbumTitleAscendingEmptyLast<>();

    @Override
    public int compare(Album album, Album album2) {
        // TextUtils.isEmpty is true for null or "", so a missing title on either side goes last.
        // Both albums must be non-null.
        if (TextUtils.isEmpty(album.title) || TextUtils.isEmpty(album2.title)) {
            return Boolean.compare(TextUtils.isEmpty(album.title), TextUtils.isEmpty(album2.title));
        }
        Integer result;
        // Past the check above, both titles are non-empty.
        if (album.title != null) {
            result = CompareUtils.compareNullable(album2.title, album.title);
        } else {
            result = null;
        }
        Intrinsics.checkNotNull(result);
        return result;
    }
}
