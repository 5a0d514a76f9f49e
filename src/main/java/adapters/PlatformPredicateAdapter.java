/*
 * Presents a j$ Predicate as a platform Predicate, the reverse of LegacyPredicateAdapter. Each
 * combinator works on the j$ side and wraps its result back into a platform predicate.
 */
package adapters;

public final class PlatformPredicateAdapter implements java.util.function.Predicate {

    final j$.util.function.Predicate
            delegate;

    private PlatformPredicateAdapter(j$.util.function.Predicate delegate) {
        this.delegate = delegate;
    }

    public static java.util.function.Predicate wrap(j$.util.function.Predicate delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof LegacyPredicateAdapter) {
            // A LegacyPredicateAdapter already holds a platform predicate, so that predicate is
            // returned instead of a nested adapter.
            return ((LegacyPredicateAdapter) delegate).delegate;
        } else {
            return new PlatformPredicateAdapter(delegate);
        }
    }

    @Override
    public java.util.function.Predicate and(java.util.function.Predicate p) {
        // p is converted to j$ form first. If p was itself made by this class, the delegate's
        // and() gets back the original j$ predicate.
        return wrap(delegate.and(LegacyPredicateAdapter.wrap(p)));
    }

    @Override
    public java.util.function.Predicate negate() {
        // The negated j$ predicate is wrapped again, so it can be combined further on the platform
        // side.
        return wrap(delegate.negate());
    }

    @Override
    public java.util.function.Predicate or(java.util.function.Predicate p) {
        return wrap(delegate.or(LegacyPredicateAdapter.wrap(p)));
    }

    @Override
    public boolean test(Object t) {
        return delegate.test(t);
    }
}
