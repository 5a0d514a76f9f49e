/*
 * Orders Song objects by artist, and SortMenuClickListener sorts with this singleton when
 * songOrderAsc is clicked while songSortByArtist is checked. Two non-empty artists go to
 * CompareUtils.compareNullable with song2's artist passed first, which swaps the arguments
 * relative to SortByArtistAscComparator. The emptiness branch is not swapped, so missing artists
 * end up after present ones under both comparators. The other methods forward to Comparator$_CC.
 */
package app.music.sort;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Song;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

public final class SortByArtistDescComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * The class has no fields, so this shared instance gives the same result for a pair wherever
     * it is used.
     */
    public static final SortByArtistDescComparator INSTANCE = new SortByArtistDescComparator();

    /**
     * This and the following overrides pass this to the matching Comparator$_CC default, so
     * reversed or chained forms start from this ordering.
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

    /**
     * A null song throws.
     */
    @Override // j$.util.Comparator
    public int compare(Object obj, Object obj2) {
        int i2 = 1;
        // With T unbounded, these casts are the only type check, and a non-Song argument throws
        // ClassCastException.
        Song song = (Song) obj;
        Song song2 = (Song) obj2;
        // TextUtils.isEmpty is true for both null and "". A missing artist ranks after a present
        // one, whichever argument holds it, and two missing ones are equal.
        if (!TextUtils.isEmpty(song.artist) && !TextUtils.isEmpty(song2.artist)) {
            Integer num = null;
            if (song.artist != null) {
                // The swapped order, song2's artist then song's, is what separates this from the
                // Asc comparator.
                num = CompareUtils.compareNullable(song2 == null ? null : song2.artist, song.artist);
            }
            // Stops with NullPointerException before unboxing if num is null.
            Intrinsics.checkNotNull(num);
            i2 = num.intValue();
        } else {
            // Example: "Nova" against null gives Boolean.compare(false, true) = -1, so "Nova"
            // still comes first even in this descending-named comparator.
            i2 = Boolean.compare(TextUtils.isEmpty(song.artist), TextUtils.isEmpty(song2.artist));
        }
        return i2;
    }
}
