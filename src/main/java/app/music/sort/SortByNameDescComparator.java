/*
 * Orders Song objects by title through CompareUtils.compareNullable, with song2's title passed
 * first. This swaps the arguments relative to SortByNameAscComparator. SortMenuClickListener uses
 * this singleton when songOrderAsc is clicked while songSortByName is checked. The other methods
 * forward to Comparator$_CC, so the class serves as both a java.util.Comparator and a
 * j$.util.Comparator.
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

public final class SortByNameDescComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * The class has no fields, so one shared instance gives the same result for a pair wherever it
     * is used.
     */
    public static final SortByNameDescComparator INSTANCE = new SortByNameDescComparator();

    /**
     * This and the following overrides pass this to the matching Comparator$_CC default, so
     * reversed or chained forms start from this title ordering.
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
        // These casts are the only type check on the unbounded T, and a non-Song argument throws
        // ClassCastException.
        Song song = (Song) obj;
        Song song2 = (Song) obj2;
        Integer num = null;
        // song and its title must be non-null, or num stays null and checkNotNull below throws; a
        // null song2 or a null title on it reaches compareNullable as null.
        if (song.title != null) {
            num = CompareUtils.compareNullable(song2 == null ? null : song2.title, song.title);
        }
        // Throws NullPointerException before the unboxing on the next line when num is null.
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }
}
