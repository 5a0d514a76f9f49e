package app.artist.menu;

import android.text.TextUtils;

import com.cydelin.musicplayer.mp3player.model.Artist;

import app.shared.util.sorting.CompareUtils;
import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Orders Artist objects by name. Any other element type fails the cast in compare.
 */
public final class ArtistNameComparator<T> implements Comparator<T>, j$.util.Comparator<T> {

    /**
     * Stateless, so one shared instance serves every sort.
     */
    public static final ArtistNameComparator INSTANCE = new ArtistNameComparator<>();

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Integer type;
        Artist song = (Artist) obj;
        Artist song2 = (Artist) obj2;
        // String.valueOf turns a null name into "null", so only an empty name takes this branch.
        // The empty one then ranks after the other, whichever argument it is.
        if (TextUtils.isEmpty(String.valueOf(song2.name))
                || TextUtils.isEmpty(String.valueOf(song.name))) {
            type = Boolean.compare(TextUtils.isEmpty(String.valueOf(song.name)), TextUtils.isEmpty(String.valueOf(song2.name)));
        } else {
            // Only the second name is null-checked. A null there gives what the compare step
            // gives for the first name against a missing one.
            if (song2.name != null) {
                String str = song2.name;
                type = CompareUtils.compareNullable(song.name, str);
            } else {
                type = song.name == null ? 0 : 1;
            }

            Intrinsics.checkNotNull(type);
        }
        return type;
    }

    /**
     * Forwards to the default in Comparator$_CC so the class also works as a j$.util.Comparator.
     */
    @Override // j$.util.Comparator
    public Comparator<T> reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    @Override // j$.util.Comparator
    public <U extends Comparable<? super U>> Comparator<T> thenComparing(Function<? super T, ? extends U> function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override // j$.util.Comparator
    public <U> Comparator<T> thenComparing(Function<? super T, ? extends U> function, Comparator<? super U> comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override // j$.util.Comparator
    public Comparator thenComparing(Comparator comparator) {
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
}
