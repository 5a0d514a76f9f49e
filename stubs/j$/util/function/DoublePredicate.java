// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util.function;

public interface DoublePredicate {
    boolean test(double value);
    DoublePredicate and(DoublePredicate other);
    DoublePredicate negate();
    DoublePredicate or(DoublePredicate other);
}
