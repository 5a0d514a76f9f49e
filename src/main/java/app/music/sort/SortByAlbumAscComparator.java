/*
 * Orders Song objects by album, and SortMenuClickListener sorts with this singleton when
 * songOrderDesc is clicked while songSortByAlbum is checked. When both albums are non-empty,
 * CompareUtils.compareNullable decides, with the first song's album passed first. Otherwise the
 * emptiness flags decide. The other methods only forward to Comparator$_CC, so the class serves as
 * both a java.util.Comparator and a j$.util.Comparator.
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

public final class SortByAlbumAscComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * The class has no fields, so this single shared instance gives the same answer for a pair
     * wherever it is used.
     */
    public static final SortByAlbumAscComparator INSTANCE = new SortByAlbumAscComparator();

    /**
     * This and the following overrides pass this to the matching Comparator$_CC default, so
     * reversed or chained comparators built from INSTANCE start from this album ordering.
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
        // T is unbounded, so these casts are the only type check, and any argument that is not a
        // Song throws ClassCastException.
        Song song = (Song) obj;
        Song song2 = (Song) obj2;
        // TextUtils.isEmpty is true for both null and "". A missing album ranks after a present
        // one, whichever argument holds it, and two missing ones are equal.
        if (!TextUtils.isEmpty(song.album) && !TextUtils.isEmpty(song2.album)) {
            Integer num = null;
            if (song2.album != null) {
                // Passing song before song2 is the only difference from SortByAlbumDescComparator,
                // which passes song2's album first.
                num = CompareUtils.compareNullable(song == null ? null : song.album, song2.album);
            }
            // Stops with NullPointerException before the unboxing below if num is still null.
            Intrinsics.checkNotNull(num);
            i2 = num.intValue();
        } else {
            // Example: album "Blue" against a null album gives Boolean.compare(false, true) = -1,
            // so "Blue" goes first; "" against null gives Boolean.compare(true, true) = 0.
            i2 = Boolean.compare(TextUtils.isEmpty(song.album), TextUtils.isEmpty(song2.album));
        }
        return i2;
    }
}
