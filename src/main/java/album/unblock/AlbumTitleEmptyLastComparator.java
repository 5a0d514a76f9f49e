/*
 * compare holds all the ordering: two titled albums go to CompareUtils.compareNullable, and any
 * other pair is decided by which title is empty. The remaining overrides build reversed or chained
 * comparators from this one through the desugared defaults. A thenComparing step therefore decides
 * only the pairs this comparison scores 0.
 */
package album.unblock;

import android.text.TextUtils;

import app.shared.util.sorting.CompareUtils;
import com.cydelin.musicplayer.mp3player.model.Album;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared comparator for albums. It implements both java.util.Comparator and the j$ Comparator,
 * whose default methods come from Comparator$_CC.
 */
public final class AlbumTitleEmptyLastComparator<T extends Album> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * Holds no state, so one instance serves every sort.
     */
    public static final AlbumTitleEmptyLastComparator INSTANCE = new AlbumTitleEmptyLastComparator();

    /**
     * Worked case: a titled album against one whose title is null gives Boolean.compare(false,
     * true) = -1, so the titled one sorts first; the reverse pair gives 1, and two untitled albums
     * give 0.
     */
    @Override
    public int compare(T a, T b) {
        // Albums without a title are always placed after the other one
        if (!TextUtils.isEmpty(a.title)
                && !TextUtils.isEmpty(b.title)) {
            // TextUtils.isEmpty is true for null, so b.title is non-null here. The null branch is
            // not taken, and checkNotNull does not throw on this path.
            Integer j;
            String str2 = b.title;
            if (str2 != null) {
                // The titles are passed in (a, b) order, unlike the swapped order
                // AlbumYearAscendingSubset uses for years.
                j = CompareUtils.compareNullable(a.title, str2);
            } else {
                j = null;
            }
            Intrinsics.checkNotNull(j);
            return j;
        }
        // Either title is null or empty: the empty one goes after, and two empty ones are equal.
        return Boolean.compare(TextUtils.isEmpty(a.title), TextUtils.isEmpty(b.title));
    }

    @Override
    public Comparator<T> reversed() {
        // Each override below delegates to the desugared default in Comparator$_CC.
        return Comparator$_CC.$default$reversed(this);
    }

    /**
     * These overrides take j$ function types as parameters but return the platform Comparator, so
     * the result can be handed to platform sorting calls.
     */
    @Override
    public <U extends Comparable<? super U>> Comparator<T> thenComparing(Function<? super T, ? extends U> function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public <U> Comparator<T> thenComparing(Function<? super T, ? extends U> function, Comparator<? super U> comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator<T> thenComparing(Comparator<? super T> comparator) {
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
}
