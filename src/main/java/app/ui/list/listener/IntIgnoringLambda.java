package app.ui.list.listener;

/** No-op callback that ignores its integer argument. */
public final class IntIgnoringLambda extends y.k.b.d implements y.k.a.b<Integer, y.f> {

  public static final IntIgnoringLambda INSTANCE = new IntIgnoringLambda();

  public IntIgnoringLambda() {
    super(1);
  }

  @Override
  public y.f b(Integer ignored) {
    // Returns the same constant for every argument, null included.
    return y.f.a;
  }
}
