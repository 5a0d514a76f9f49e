/*
 * Writes each integer it receives into a shared Ref.IntRef and returns Unit. This lets a caller
 * record a chosen index that every other holder of the same reference then reads.
 */
package app.equalizer.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class PresetIndexUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
	public final Ref.IntRef indexRef;

	@Override
	public Unit invoke(Integer index) {
		indexRef.element = index.intValue();
		return Unit.INSTANCE;
	}

	public PresetIndexUpdater(Ref.IntRef indexRef) {
		super(1);
		this.indexRef = indexRef;
	}
}
