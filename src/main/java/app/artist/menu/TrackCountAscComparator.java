package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class TrackCountAscComparator<T> implements Comparator<T> {
    public static final TrackCountAscComparator INSTANCE = new TrackCountAscComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        if (TextUtils.isEmpty(String.valueOf(artist.trackCount)) || TextUtils.isEmpty(String.valueOf(artist2.trackCount))) {
            return 1;
        }
        Integer num = artist2.trackCount;
        // The first artist's count is passed first, the reverse of TrackCountDescComparator. A
        // null second count gives what the compare step gives for the first count and a missing one.
        Integer result = CompareUtils.compareNullable(artist.trackCount, num);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public TrackCountAscComparator() {
    }
}
