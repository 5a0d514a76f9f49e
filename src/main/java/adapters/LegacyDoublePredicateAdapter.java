/*
 * Presents a platform DoublePredicate as a j$ DoublePredicate. Its wrap undoes
 * PlatformDoublePredicateAdapter. Each combinator builds the combined predicate on the platform
 * side, then wraps the result back into j$ form.
 */
package adapters;

public final class LegacyDoublePredicateAdapter implements j$.util.function.DoublePredicate {

    final java.util.function.DoublePredicate
            delegate;

    private LegacyDoublePredicateAdapter(java.util.function.DoublePredicate delegate) {
        this.delegate = delegate;
    }

    public static j$.util.function.DoublePredicate wrap(java.util.function.DoublePredicate delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof PlatformDoublePredicateAdapter) {
            // A PlatformDoublePredicateAdapter already holds a j$ predicate, so that inner
            // predicate is returned rather than a second layer of wrapping.
            return ((PlatformDoublePredicateAdapter) delegate).delegate;
        } else {
            return new LegacyDoublePredicateAdapter(delegate);
        }
    }

    /**
     * and forwards to the platform and(), after converting other to a platform predicate.
     */
    @Override
    public j$.util.function.DoublePredicate and(j$.util.function.DoublePredicate other) {
        return wrap(delegate.and(PlatformDoublePredicateAdapter.wrap(other)));
    }

    @Override
    public j$.util.function.DoublePredicate negate() {
        // With a delegate of x > 0, the negated predicate tests -1.0 as true and 2.0 as false. The
        // result is wrapped again, so the caller still gets a j$ predicate.
        return wrap(delegate.negate());
    }

    /**
     * or forwards to the platform or() in the same way.
     */
    @Override
    public j$.util.function.DoublePredicate or(j$.util.function.DoublePredicate other) {
        return wrap(delegate.or(PlatformDoublePredicateAdapter.wrap(other)));
    }

    @Override
    public boolean test(double t) {
        return delegate.test(t);
    }
}
