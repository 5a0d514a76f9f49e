package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls I(o1's name, o's name, o1's name). o must be a non-null Artist with a non-null name; only
 * o1 is null-checked.
 */
public final class ArtistNameDescComparatorC<T> implements Comparator<T> {
    public static final ArtistNameDescComparatorC INSTANCE = new ArtistNameDescComparatorC<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist3 = (Artist) o;
        Artist artist4 = (Artist) o1;
        String str = artist3.name;
        Integer num = null;
        if (str != null) {
            String str2 = artist4 != null ? artist4.name : null;
            num = CompareUtils.compareNullable(str2, str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
