/*
 * Wraps j$ DoublePredicate and DoubleUnaryOperator objects with the two platform adapters, then
 * checks that the resulting java.util.function objects test, apply, negate and combine with plain
 * platform lambdas the way the j$ objects would. The nested Predicate and Operator forward to a
 * platform lambda held in body. Each of their combinators returns a new instance built on a
 * closure over this and the other function, so every wrapped value has a real j$ object
 * underneath.
 */
package adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.DoublePredicate;
import java.util.function.DoubleUnaryOperator;

import org.junit.Test;

/** The platform faces of ordinary j$ functions: they test, apply and combine as the j$ ones do. */
public class PlatformAdaptersTest {

    /** An ordinary j$ predicate: its and, negate and or build new ones. */
    private static final class Predicate implements j$.util.function.DoublePredicate {
        final DoublePredicate body;

        Predicate(DoublePredicate body) {
            this.body = body;
        }

        public boolean test(double value) {
            return body.test(value);
        }

        public j$.util.function.DoublePredicate and(j$.util.function.DoublePredicate other) {
            // Short-circuits: other is asked only when this predicate holds, so the combined test
            // never runs other on a value this one rejects.
            return new Predicate(v -> test(v) && other.test(v));
        }

        public j$.util.function.DoublePredicate negate() {
            return new Predicate(v -> !test(v));
        }

        public j$.util.function.DoublePredicate or(j$.util.function.DoublePredicate other) {
            return new Predicate(v -> test(v) || other.test(v));
        }
    }

    /** An ordinary j$ operator: its andThen and compose build new ones. */
    private static final class Operator implements j$.util.function.DoubleUnaryOperator {
        final DoubleUnaryOperator body;

        Operator(DoubleUnaryOperator body) {
            this.body = body;
        }

        public double applyAsDouble(double operand) {
            return body.applyAsDouble(operand);
        }

        public j$.util.function.DoubleUnaryOperator andThen(j$.util.function.DoubleUnaryOperator after) {
            // Applies this operator first and after second; compose below runs them in the reverse
            // order.
            return new Operator(x -> after.applyAsDouble(applyAsDouble(x)));
        }

        public j$.util.function.DoubleUnaryOperator compose(j$.util.function.DoubleUnaryOperator before) {
            return new Operator(x -> applyAsDouble(before.applyAsDouble(x)));
        }
    }

    @Test
    public void wrappedJ$FunctionsWorkAndCombineWithPlatformOnes() {
        DoublePredicate positive = PlatformDoublePredicateAdapter.wrap(new Predicate(v -> v > 0));
        assertTrue(positive.test(1));
        assertTrue(positive.negate().test(-1));
        assertTrue(positive.and(v -> v < 10).test(5));
        assertFalse(positive.and(v -> v < 10).test(15));
        // -20 passes only through the or branch, while -5 fails both halves.
        assertTrue(positive.or(v -> v < -10).test(-20));
        assertFalse(positive.or(v -> v < -10).test(-5));

        DoubleUnaryOperator plusOne = PlatformDoubleUnaryOperatorAdapter.wrap(new Operator(x -> x + 1));
        assertEquals(4, plusOne.applyAsDouble(3), 0);
        // andThen gives (3 + 1) * 2 = 8; compose runs the platform lambda first, giving 3 * 2 + 1
        // = 7.
        assertEquals(8, plusOne.andThen(x -> x * 2).applyAsDouble(3), 0);
        assertEquals(7, plusOne.compose(x -> x * 2).applyAsDouble(3), 0);
    }
}
