/*
 * Shared Kotlin callback of one Int argument that does nothing and returns Unit.
 */
package app.ui.list.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** No-op callback that ignores its integer argument. */
public final class IntIgnoringLambda extends Lambda<Unit> implements Function1<Integer, Unit> {

  public static final IntIgnoringLambda INSTANCE = new IntIgnoringLambda();

  public IntIgnoringLambda() {
    // Declares arity 1 to Kotlin's Lambda base, matching Function1.
    super(1);
  }

  @Override
  public Unit invoke(Integer ignored) {
    return Unit.INSTANCE;
  }
}
