/*
 * Orders Album objects by their artist string. Albums whose artist is null or empty are put after
 * those that have one. Only when both artists are non-empty does it call
 * CompareUtils.compareNullable, with the second album's artist passed first. Chaining and reversal
 * go to the Comparator$_CC default helpers, and the stateless class exposes one shared INSTANCE.
 */
package album.unblock;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Album;

import app.shared.util.sorting.CompareUtils;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumNameNonEmptyComparator<T> implements Comparator, j$.util.Comparator {
    public static final AlbumNameNonEmptyComparator INSTANCE = new AlbumNameNonEmptyComparator();

    @Override
    public int compare(Object first, Object second) {
        Integer result;
        Album album = (Album) first;
        // Both arguments are read with no null check, so each must be a non-null Album; a
        // non-Album argument throws ClassCastException.
        Album it = (Album) second;
        // an empty name on either side always counts as greater
        if (TextUtils.isEmpty(album.artist) || TextUtils.isEmpty(it.artist)) {
            // TextUtils.isEmpty is true for null or zero length. Example: an empty first artist
            // against "Rock" gives Boolean.compare(true, false) = 1, two empty artists give 0, and
            // a non-empty first against an empty second gives -1.
            return Boolean.compare(TextUtils.isEmpty(album.artist), TextUtils.isEmpty(it.artist));
        }
        // Past the early return, both artists are non-empty. For "B" (first) and "A" (second) the
        // call is compareNullable("A", "B").
        if (album.artist != null) {
            // The second album's name is compared with the first album's.
            result = CompareUtils.compareNullable(it.artist, album.artist);
        } else {
            result = null;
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
