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

/**
 * This has the same compare body as AlbumYearAscendingSubset: year through
 * CompareUtils.compareNullable, with both comparator interfaces.
 */
public final class AlbumYearDescComparator<T> implements Comparator<T>, j$.util.Comparator<T> {
    /**
     * The class holds no state, so this single instance can be shared.
     */
    public static final AlbumYearDescComparator INSTANCE = new AlbumYearDescComparator<>();

    public AlbumYearDescComparator() {
    }

    @Override // j$.util.Comparator, java.util.Comparator
    public int compare(Object t, Object t2) {
        Album album = (Album) t;
        Album album2 = (Album) t2;
        String valueOf = String.valueOf(album.year);
        if (TextUtils.isEmpty(valueOf)) {
            return 1;
        }
        if (TextUtils.isEmpty(String.valueOf(album2.year))) {
            return 1;
        }
        Integer year = album.year;
        Integer num = null;
        // The helper only runs when the first album has a year. Otherwise num is what it gives
        // for a null second year: 1 when the second album has a year, else 0.
        if (year != null) {
            // The second album's year goes first and the first album's year second, exactly as in
            // AlbumYearAscendingSubset.
            num = CompareUtils.compareNullable(album2.year, year.intValue());
        } else {
            num = album2.year != null ? 1 : 0;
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
