/*
 * Lets a platform Supplier stand in for a j$ Supplier. wrap gives null for null, and get forwards
 * to the delegate.
 */
package adapters;

public final class SupplierAdapter implements j$.util.function.Supplier {

    final java.util.function.Supplier supplier;

    private SupplierAdapter(java.util.function.Supplier supplier) {
        this.supplier = supplier;
    }

    public static j$.util.function.Supplier wrap(java.util.function.Supplier supplier) {
        if (supplier == null) {
            return null;
        } else {
            return new SupplierAdapter(supplier);
        }
    }

    @Override
    public Object get() {
        // Each get calls the delegate again, and nothing is cached here.
        return supplier.get();
    }
}
