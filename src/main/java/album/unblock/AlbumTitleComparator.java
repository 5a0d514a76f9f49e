/*
 * Orders Album objects by title for sorting. Albums with a null or empty title go after the rest,
 * and titled albums are ranked by CompareUtils.compareNullable with the first album's title passed
 * first. The class keeps no state, so the shared INSTANCE can serve any sort. Because it
 * implements both java.util.Comparator and j$.util.Comparator, either API can take it, and the
 * reversed and thenComparing methods hand this object to the default implementations in
 * Comparator$_CC.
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

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumTitleComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    public static final AlbumTitleComparator INSTANCE = new AlbumTitleComparator<>();

    public AlbumTitleComparator() {
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public int compare(Object t, Object t2) {
        // A non-Album argument throws ClassCastException here, and a null one throws
        // NullPointerException when its title is read.
        Album album = (Album) t;
        Album album2 = (Album) t2;
        // a missing title always compares as greater
        String str = album.title;
        // TextUtils.isEmpty is true for null as well as "". Two albums without a title give 0.
        if (TextUtils.isEmpty(str)) {
            return TextUtils.isEmpty(album2.title) ? 0 : 1;
        }
        String str2 = album2.title;
        if (TextUtils.isEmpty(str2)) {
            return -1;
        }
        Integer num = null;
        // After the emptiness checks str2 is never null, so the helper always runs, and
        // checkNotNull below throws NullPointerException only if the helper itself returns null.
        if (str2 != null) {
            // The titles go in as (first, second). AlbumTitleDescComparator passes them the other way
            // round.
            num = CompareUtils.compareNullable(str, str2);
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public Comparator<T> reversed() {
        // The reversed comparator moves untitled albums to the front, since reverseOrder swaps the
        // arguments and compare(titled, untitled) gives -1.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public <U extends Comparable<? super U>> Comparator<T> thenComparing(Function<? super T, ? extends U> function) {
        // The added key is only consulted when compare returns 0, for example between two untitled
        // albums.
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public <U> Comparator<T> thenComparing(Function<? super T, ? extends U> function, java.util.Comparator<? super U> comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public Comparator<T> thenComparingDouble(ToDoubleFunction<? super T> toDoubleFunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, toDoubleFunction);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public Comparator<T> thenComparingInt(ToIntFunction<? super T> toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public Comparator<T> thenComparingLong(ToLongFunction<? super T> toLongFunction) {
        return Comparator$_CC.$default$thenComparingLong(this, toLongFunction);
    }
}
