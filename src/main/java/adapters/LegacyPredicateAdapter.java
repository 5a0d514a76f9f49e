/*
 * Presents a platform Predicate as a j$ Predicate and pairs with PlatformPredicateAdapter for the
 * reverse direction. and, or and negate combine on the platform side, then wrap the result back.
 */
package adapters;

public final class LegacyPredicateAdapter implements j$.util.function.Predicate {

    final java.util.function.Predicate
            delegate;

    private LegacyPredicateAdapter(java.util.function.Predicate delegate) {
        this.delegate = delegate;
    }

    public static j$.util.function.Predicate wrap(java.util.function.Predicate delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof PlatformPredicateAdapter) {
            // A PlatformPredicateAdapter already holds a j$ predicate, so that predicate is
            // returned unwrapped instead of being nested.
            return ((PlatformPredicateAdapter) delegate).delegate;
        } else {
            return new LegacyPredicateAdapter(delegate);
        }
    }

    @Override
    public j$.util.function.Predicate and(j$.util.function.Predicate p) {
        // p is converted to a platform predicate first. If p came from this class, its original
        // platform predicate is what the delegate's and() receives.
        return wrap(delegate.and(PlatformPredicateAdapter.wrap(p)));
    }

    @Override
    public j$.util.function.Predicate negate() {
        // With a delegate that is true for null, the negated predicate returns false for null.
        return wrap(delegate.negate());
    }

    @Override
    public j$.util.function.Predicate or(j$.util.function.Predicate p) {
        return wrap(delegate.or(PlatformPredicateAdapter.wrap(p)));
    }

    @Override
    public boolean test(Object t) {
        return delegate.test(t);
    }
}
