package app.ui.list.listener;

/** No-op callback that ignores its integer argument. */
public final class IntIgnoringLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {

  public static final IntIgnoringLambda INSTANCE = new IntIgnoringLambda();

  public IntIgnoringLambda() {
    super(1);
  }

  @Override
  public kotlin.Unit invoke(Integer ignored) {
    // Returns the same constant for every argument, null included.
    return kotlin.Unit.INSTANCE;
  }
}
