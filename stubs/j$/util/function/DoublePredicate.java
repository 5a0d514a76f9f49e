// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
// a and d are and/or, under their shortened names.
package j$.util.function;

public interface DoublePredicate {
    boolean test(double value);
    DoublePredicate a(DoublePredicate other);
    DoublePredicate negate();
    DoublePredicate d(DoublePredicate other);
}
