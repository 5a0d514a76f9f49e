package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import e.c.a.a.a_2;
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
        Integer result = num != null ? a_2.H(artist.trackCount, num) : (artist.trackCount == null ? 0 : 1);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public TrackCountAscComparator() {
    }
}
