/*
 * Orders Song objects by duration in the same way as SortByDurationDescComparator, step for step,
 * parsing each duration string with Integer.parseInt. A non-numeric value therefore throws
 * NumberFormatException. SortMenuClickListener uses this singleton when songSortByDuration is
 * clicked while songOrderAsc is checked. The first song's duration picks between a
 * CompareUtils.compareNullable comparison, with song2's value first, and a fixed 0 or 1. The other
 * methods forward to Comparator$_CC.
 */
package app.music.sort;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Song;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class SortByDurationDescSetComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * The class has no fields, so this single shared instance gives a fixed result for each pair.
     */
    public static final SortByDurationDescSetComparator INSTANCE = new SortByDurationDescSetComparator();

    /**
     * This and the following overrides pass this to the matching Comparator$_CC default, so
     * derived comparators start from this duration ordering.
     */
    @Override // j$.util.Comparator
    public Comparator<T> reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // j$.util.Comparator
    public <U> Comparator<T> thenComparing(Function<? super T, ? extends U> function, java.util.Comparator<? super U> comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // j$.util.Comparator
    public <U extends Comparable<? super U>> Comparator<T> thenComparing(Function<? super T, ? extends U> function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparing(java.util.Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // j$.util.Comparator
    public Comparator<T> thenComparingDouble(ToDoubleFunction<? super T> toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // j$.util.Comparator
    public Comparator<T> thenComparingInt(ToIntFunction<? super T> toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // j$.util.Comparator
    public Comparator<T> thenComparingLong(ToLongFunction<? super T> toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }

    @Override // j$.util.Comparator
    public int compare(Object obj, Object obj2) {
        Integer num;
        String str;
        // A null song throws NullPointerException on the next test, while a null song2 is handled
        // as a missing duration.
        Song song = (Song) obj;
        Song song2 = (Song) obj2;
        // Without a duration on song, the result is 1 if song2 has one and 0 otherwise.
        if (song.duration != null) {
            // Example: "240000" becomes 240000, the second argument to compareNullable below.
            int parseInt = Integer.parseInt(song.duration);
            // If the second song or its duration is null, num is passed to CompareUtils.compareNullable as null.
            if (song2 == null || (str = song2.duration) == null) {
                num = null;
            } else {
                num = Integer.valueOf(Integer.parseInt(str));
            }
            // song2's parsed value, or null, goes first, the reverse of
            // SortByDurationAscSetComparator.
            num = CompareUtils.compareNullable(num, parseInt);
        } else {
            // what CompareUtils.compareNullable gives for the other song's duration against a missing one
            num = song2 == null || song2.duration == null ? 0 : 1;
        }
        // Throws NullPointerException before the unboxing below if num is null.
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
