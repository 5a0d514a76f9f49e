package app.equalizer.dialog;

import y.Unit;
import y.k.a.Function1;
import y.k.b.Lambda;
import y.k.b.e_2;

/**
 * Stores the received index in the shared holder so later callbacks see the latest choice.
 */
public final class PresetIndexUpdater extends Lambda implements Function1<Integer, Unit> {
	public final e_2 indexRef;

	@Override
	public Unit invoke(Integer index) {
		indexRef.l = index.intValue();
		return Unit.INSTANCE;
	}

	public PresetIndexUpdater(e_2 indexRef) {
		super(1);
		this.indexRef = indexRef;
	}
}
