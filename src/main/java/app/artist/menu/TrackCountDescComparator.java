package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import e.c.a.a.a_2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class TrackCountDescComparator<T> implements Comparator<T> {
    public static final TrackCountDescComparator INSTANCE = new TrackCountDescComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        if (TextUtils.isEmpty(String.valueOf(artist2.trackCount)) || TextUtils.isEmpty(String.valueOf(artist.trackCount))) {
            return 1;
        }
        Integer num = artist.trackCount;
        // The second artist's count is passed first, the reverse of TrackCountAscComparator. A
        // null first count gives what the compare step gives for the second count and a missing one.
        Integer result = num != null ? a_2.H(artist2.trackCount, num) : (artist2.trackCount == null ? 0 : 1);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public TrackCountDescComparator() {
    }
}
