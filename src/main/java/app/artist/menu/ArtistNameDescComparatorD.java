package app.artist.menu;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares o1's name with o's name for two non-empty names. Both arguments must be non-null
 * Artists.
 */
public final class ArtistNameDescComparatorD<T> implements Comparator<T> {
    public static final ArtistNameDescComparatorD INSTANCE = new ArtistNameDescComparatorD<>();

    @Override
    public final int compare(T o, T o1) {
        Artist artist = (Artist) o;
        Artist artist2 = (Artist) o1;
        // artists with an empty name are not compared by name
        if (TextUtils.isEmpty(artist.name) || TextUtils.isEmpty(artist2.name)) {
            // the empty or null one ranks after the other, whichever side it is on
            return Boolean.compare(TextUtils.isEmpty(artist.name), TextUtils.isEmpty(artist2.name));
        }
        String str = artist.name;
        Integer num = null;
        if (str != null) {
            String str2 = artist2.name;
            num = CompareUtils.compareNullable(str2, str);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
