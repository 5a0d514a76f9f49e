package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class TrackCountOrderComparator<T> implements Comparator<T> {
    public static final TrackCountOrderComparator INSTANCE = new TrackCountOrderComparator();

    public final int compare(Object obj, Object obj2) {
        Artist artist = (Artist) obj;
        Artist artist2 = (Artist) obj2;
        if (TextUtils.isEmpty(String.valueOf(artist.trackCount)) || TextUtils.isEmpty(String.valueOf(artist2.trackCount))) {
            return 1;
        }
        Integer num = artist.trackCount;
        // Same argument order as TrackCountDescComparator, so both give the same result. A null
        // first count gives what the compare step gives for the other count and a missing one.
        Integer result = CompareUtils.compareNullable(artist2.trackCount, num);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public TrackCountOrderComparator() {
    }
}
