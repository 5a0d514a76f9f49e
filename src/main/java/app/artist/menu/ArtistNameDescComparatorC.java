package app.artist.menu;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares o1's name with o's name. o must be a non-null Artist with a non-null name; only
 * o1 is null-checked.
 */
public final class ArtistNameDescComparatorC<T> implements Comparator<T> {
    public static final ArtistNameDescComparatorC INSTANCE = new ArtistNameDescComparatorC<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist = (Artist) o;
        Artist artist2 = (Artist) o1;
        String str = artist.name;
        Integer num = null;
        if (str != null) {
            String str2 = artist2 != null ? artist2.name : null;
            num = CompareUtils.compareNullable(str2, str);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
