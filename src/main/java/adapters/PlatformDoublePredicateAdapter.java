/*
 * Presents a j$ DoublePredicate as a platform DoublePredicate, mirroring
 * LegacyDoublePredicateAdapter. and and or convert their argument to j$ form, combine on the j$
 * side, and wrap the combination back. negate does the same without an argument.
 */
package adapters;

public final class PlatformDoublePredicateAdapter implements java.util.function.DoublePredicate {

    final j$.util.function.DoublePredicate delegate;

    private PlatformDoublePredicateAdapter(j$.util.function.DoublePredicate delegate) {
        this.delegate = delegate;
    }

    public static java.util.function.DoublePredicate wrap(j$.util.function.DoublePredicate delegate) {
        if (delegate == null) {
            return null;
        } else if (delegate instanceof LegacyDoublePredicateAdapter) {
            // A LegacyDoublePredicateAdapter already holds a platform predicate, so that predicate
            // is returned and no new layer is added.
            return ((LegacyDoublePredicateAdapter) delegate).delegate;
        } else {
            return new PlatformDoublePredicateAdapter(delegate);
        }
    }

    @Override
    public java.util.function.DoublePredicate and(java.util.function.DoublePredicate other) {
        // other is converted to j$ form first. When other came from
        // PlatformDoublePredicateAdapter, its original j$ predicate is what the delegate's and()
        // receives.
        j$.util.function.DoublePredicate current = delegate;
        j$.util.function.DoublePredicate wrap = LegacyDoublePredicateAdapter.wrap(other);
        return wrap(current.and(wrap));
    }

    @Override
    public java.util.function.DoublePredicate negate() {
        // With a delegate of x < 10, the negated predicate tests 12.0 as true and 4.0 as false.
        return wrap(delegate.negate());
    }

    @Override
    public java.util.function.DoublePredicate or(java.util.function.DoublePredicate other) {
        // Same conversion as in and: the other predicate is converted to j$ form, then the
        // combination is wrapped for the platform.
        j$.util.function.DoublePredicate current = delegate;
        j$.util.function.DoublePredicate wrap = LegacyDoublePredicateAdapter.wrap(other);
        return wrap(current.or(wrap));
    }

    @Override
    public boolean test(double value) {
        return delegate.test(value);
    }
}
