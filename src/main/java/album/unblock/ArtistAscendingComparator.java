/*
 * Orders Album objects by their title field, in ascending argument order, through
 * CompareUtils.compareNullable. The class has no state besides INSTANCE, so that one instance can
 * be shared by every sort. It implements both java.util.Comparator and j$.util.Comparator: the
 * chaining methods forward to the Comparator$_CC defaults, and the untyped compare casts both
 * arguments to Album before calling the typed one.
 */
package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

import app.shared.util.sorting.CompareUtils;

public final class ArtistAscendingComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * One shared instance; the listener passes it to sortWith rather than creating new ones.
     */
    public static final ArtistAscendingComparator INSTANCE = new ArtistAscendingComparator<>();

    public ArtistAscendingComparator() {
    }

    /**
     * album2 must be non-null, while a null album contributes a null title. If album2.title is
     * null, num is what the helper gives for a null second value: 1 when album has a title, else 0.
     */
    public final int compare(Album album, Album album2) {
        // album2's title is read with no null check on album2, while album is null-checked on the
        // helper path.
        String str = album2.title;
        Integer num = null;
        if (str != null) {
            num = CompareUtils.compareNullable(album == null ? null : album.title, str);
        } else {
            num = album != null && album.title != null ? 1 : 0;
        }
        // The else branch always sets 0 or 1, so checkNotNull can only fail on a null result from
        // compareNullable.
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }

    @Override
    public Comparator<T> reversed() {
        // reversed and the thenComparing variants add no logic of their own; each passes this
        // comparator to the matching Comparator$_CC default.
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
        // Sorting calls this raw form; an element that is not an Album fails the cast with
        // ClassCastException.
        return compare((Album) o, (Album) o2);
    }
}
