package app.artist.menu;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Artist;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class NameDescComparator<T> implements Comparator<T> {
    public static final NameDescComparator INSTANCE = new NameDescComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        // A null or empty name ranks after a non-empty one, whichever side it is. TextUtils.isEmpty
        // covers null, so str is never null below.
        if (TextUtils.isEmpty(artist.name) || TextUtils.isEmpty(artist2.name)) {
            return Boolean.compare(TextUtils.isEmpty(artist.name), TextUtils.isEmpty(artist2.name));
        }
        String str = artist.name;
        Integer result = str != null ? CompareUtils.compareNullable(artist2.name, str) : null;
        Intrinsics.checkNotNull(result);
        return result;
    }

    public NameDescComparator() {
    }
}
