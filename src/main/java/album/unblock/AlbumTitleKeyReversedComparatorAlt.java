/*
 * Sorts Album objects on title by handing the first album's title, then the second's, to
 * CompareUtils.compareNullable. That call happens only when the second album has a title;
 * otherwise the result is a fixed 1 or 0. The stateless class offers one shared INSTANCE and
 * leaves reversal and chaining to the Comparator$_CC default helpers.
 */
package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumTitleKeyReversedComparatorAlt<T> implements Comparator, j$.util.Comparator {
    public static final AlbumTitleKeyReversedComparatorAlt INSTANCE = new AlbumTitleKeyReversedComparatorAlt();

    @Override
    public int compare(Object first, Object second) {
        String str;
        Integer result;
        Album it = (Album) first;
        // The second argument is dereferenced with no null check, so it must be a non-null Album.
        // A null first album only yields a null title, and a non-Album argument throws
        // ClassCastException.
        Album other = (Album) second;
        // the second album's title is the one checked, so the order is reversed
        if (other.title != null) {
            // Example: titles "Moon" (first) and "Dawn" (second) produce compareNullable("Moon",
            // "Dawn").
            if (it != null) {
                str = it.title;
            } else {
                str = null;
            }
            // The first album's title is compared with the second album's.
            result = CompareUtils.compareNullable(str, other.title);
        } else {
            // A null title on the second album: what the helper gives for a null second value
            result = it != null && it.title != null ? 1 : 0;
        }
        // result is set on every branch, so checkNotNull passes and the unboxing on the next line
        // cannot fail.
        Intrinsics.checkNotNull(result);
        return result.intValue();
    }

    @Override // j$.util.Comparator
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }
}
