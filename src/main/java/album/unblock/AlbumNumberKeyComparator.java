/*
 * Orders Album objects by trackCount. When the first album's count is present,
 * CompareUtils.compareNullable receives the second album's count and then the first's. A missing
 * first count skips the helper and yields a fixed 1 or 0. Reversal and chaining are handed to the
 * Comparator$_CC default helpers, and one shared INSTANCE serves every caller because the class
 * holds no state.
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

public final class AlbumNumberKeyComparator<T> implements Comparator, j$.util.Comparator {
    public static final AlbumNumberKeyComparator INSTANCE = new AlbumNumberKeyComparator();

    @Override
    public int compare(Object first, Object second) {
        // The first argument is dereferenced before any null check, so it must be a non-null
        // Album. Passing something that is not an Album throws ClassCastException.
        Album it = (Album) first;
        Album other = (Album) second;
        Integer result = null;
        // A null number on the first album gives what the helper gives for a null second value: 1
        // when the second album has a number, else 0.
        if (it.trackCount != null) {
            // With a null second album, null is passed as its count. Example: first 10 and second
            // 2 give compareNullable(2, 10).
            result = CompareUtils.compareNullable(other != null ? other.trackCount : null, it.trackCount);
        } else {
            // A missing first count with a second count of 6 gives 1; two missing counts give 0.
            result = other != null && other.trackCount != null ? 1 : 0;
        }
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
