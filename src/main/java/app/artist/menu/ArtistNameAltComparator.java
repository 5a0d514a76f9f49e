/*
 * Orders Artist objects by name through CompareUtils.compareNullable, passing the first artist's
 * name first, and puts an artist with an empty name after one whose name is not empty. Its logic
 * matches ArtistNameComparator step for step. It keeps no state, so it exposes one shared
 * INSTANCE, and it forwards the j$.util.Comparator chaining methods to the Comparator$_CC
 * defaults.
 */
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

public final class ArtistNameAltComparator<T> implements Comparator<T>, j$.util.Comparator<T> {

    public static final ArtistNameAltComparator INSTANCE = new ArtistNameAltComparator<>();

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        Integer type;
        Artist s1 = (Artist) obj;
        Artist s2 = (Artist) obj2;
        // A null name becomes "null" here, so only an empty name takes this branch, and it ranks
        // after the other regardless of argument order.
        if (TextUtils.isEmpty(String.valueOf(s2.name))
                || TextUtils.isEmpty(String.valueOf(s1.name))) {
            // Boolean.compare ranks false before true. With s1 empty and s2 named "Bee" it gives
            // 1; with only s2 empty it gives -1; two empty names give 0.
            type = Boolean.compare(TextUtils.isEmpty(String.valueOf(s1.name)), TextUtils.isEmpty(String.valueOf(s2.name)));
        } else {
            // Only s2's name is null-checked. A null there gives what the compare step gives for
            // s1's name against a missing one.
            if (s2.name != null) {
                String str = s2.name;
                type = CompareUtils.compareNullable(s1.name, str);
            } else {
                type = s1.name == null ? 0 : 1;
            }
            // Intrinsics.checkNotNull throws if compareNullable returned null, so the int returned
            // below never comes from unboxing a null.
            Intrinsics.checkNotNull(type);
        }
        return type;
    }

    /**
     * These overrides only delegate to Comparator$_CC, so reversed or chained comparators still
     * call compare above.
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
