/*
 * A Kotlin one-argument function object that takes an Integer, does nothing with it and returns
 * Unit; INSTANCE lets callers share one copy.
 */
package com.cydelin.musicplayer.mp3player.ui.activity.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UnitIntLambda extends Lambda<Unit> implements Function1<Integer, Unit> {
    public static final UnitIntLambda INSTANCE = new UnitIntLambda();

    public UnitIntLambda() {
        // The 1 passed to Lambda is the function's arity.
        super(1);
    }

    @Override
    public Unit invoke(Integer value) {
        // Unboxing here means a null argument throws NullPointerException.
        invoke(value.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(int value) {
    }
}
