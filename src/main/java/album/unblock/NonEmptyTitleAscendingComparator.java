/*
 * Orders Album objects by their artist field in ascending argument order, and puts albums with a
 * null or empty artist after all others. The Boolean.compare guard returns before
 * CompareUtils.compareNullable whenever either artist is empty, so the helper only compares two
 * non-empty strings. The class has no state besides the shared INSTANCE. The chaining methods
 * forward to Comparator$_CC, and the untyped compare casts to Album.
 */
package album.unblock;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Album;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import app.shared.util.sorting.CompareUtils;

public final class NonEmptyTitleAscendingComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    public static final NonEmptyTitleAscendingComparator INSTANCE = new NonEmptyTitleAscendingComparator<>();

    public NonEmptyTitleAscendingComparator() {
    }

    /**
     * Both albums must be non-null; artist is read from each without a check.
     */
    public final int compare(Album album, Album album2) {
        String str = album.artist;
        Integer num = null;
        // A null or empty artist goes after a non-empty one, whichever side it is on, and two of
        // them are equal; no comparison happens.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(album2.artist)) {
            // For example, ("", "X") gives Boolean.compare(true, false) = 1, so the empty one
            // moves later, and (null, "") gives 0.
            return Boolean.compare(TextUtils.isEmpty(str), TextUtils.isEmpty(album2.artist));
        }
        // After the guard, album2.artist is non-empty, so this is always true and num is always
        // set.
        if (album2.artist != null) {
            num = CompareUtils.compareNullable(album.artist, album2.artist);
        }
        // Only a null result from compareNullable could make this throw.
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }

    @Override
    public Comparator<T> reversed() {
        // reversed flips the whole result, so empty artists would then come first.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override
    public <U extends Comparable<? super U>> Comparator<T> thenComparing(Function<? super T, ? extends U> function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public <U> Comparator<T> thenComparing(Function<? super T, ? extends U> function, Comparator<? super U> comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator<T> thenComparingDouble(ToDoubleFunction<? super T> function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator<T> thenComparingInt(ToIntFunction<? super T> function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator<T> thenComparingLong(ToLongFunction<? super T> function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override
    public int compare(Object o, Object o2) {
        // Raw form used by sorting; a non-Album argument throws ClassCastException at the cast.
        return compare((Album) o, (Album) o2);
    }
}
