/*
 * Orders Artist objects by trackCount through CompareUtils.compareNullable. It holds no state, so
 * the one shared INSTANCE serves every sort. It forwards the j$.util.Comparator chaining methods,
 * such as reversed and thenComparing, to the Comparator$_CC defaults.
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

public final class ArtistTrackCountComparator<T> implements Comparator<T>, j$.util.Comparator<T> {

	public static final ArtistTrackCountComparator INSTANCE = new ArtistTrackCountComparator<>();

	@Override // java.util.Comparator
	public int compare(Object obj, Object obj2) {
		Integer type;
		Artist s1 = (Artist) obj;
		Artist s2 = (Artist) obj2;

		// String.valueOf yields "null" for a null reference, so only a count whose text is empty
		// leads here. In that case 1 is returned for either argument order.
		if (TextUtils.isEmpty(String.valueOf(s1.trackCount))
				|| TextUtils.isEmpty(String.valueOf(s2.trackCount))) {
			type = 1;
		} else {
			// s2's count is passed first, the reverse of the album-count comparator. A null
			// trackCount on s1 gives what the compare step gives for s2's against a missing one.
			type = CompareUtils.compareNullable(s2.trackCount, s1.trackCount);
			// Intrinsics.checkNotNull throws on a null result from compareNullable, so the
			// unboxing at return never sees a null.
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
