package album.unblock;

import com.cydelin.musicplayer.mp3player.model.Album;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import app.shared.util.sorting.CompareUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * This has the same compare body as AlbumTrackAltComparator: trackCount through
 * CompareUtils.compareNullable, with both comparator interfaces.
 */
public final class AlbumTrackAltDescComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * The class holds no state, so this single instance can be shared.
     */
    public static final AlbumTrackAltDescComparator INSTANCE = new AlbumTrackAltDescComparator<>();

    public AlbumTrackAltDescComparator() {
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public int compare(Object t, Object t2) {
        Album album = (Album) t;
        Album album2 = (Album) t2;
        // The first argument must not be null, because its trackCount is read directly. The second
        // argument may be null and then supplies a null count.
        Integer count = album.trackCount;
        Integer num = null;
        // When the first album's count is null, the helper is not called and num is what it gives
        // for a null second count: 1 when the second album has a count, else 0.
        if (count != null) {
            int intValue = count.intValue();
            if (album2 != null) {
                num = album2.trackCount;
            }
            // The counts go in as (second album, first album as int), the same order as
            // AlbumTrackAltComparator.
            num = CompareUtils.compareNullable(num, intValue);
        } else {
            num = album2 != null && album2.trackCount != null ? 1 : 0;
        }
        Intrinsics.checkNotNull(num);
        return num.intValue();
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public Comparator<T> reversed() {
        // reversed() and the thenComparing variants delegate to Comparator$_CC with this as the
        // primary comparator.
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public <U extends Comparable<? super U>> Comparator<T> thenComparing(Function<? super T, ? extends U> function) {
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
