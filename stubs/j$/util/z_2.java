// Stands for the desugar runtime (j$), which is not served: only what the first commit names.
// z_2 is the runtime's Optional conversion under its shortened name.
package j$.util;

public final class z_2 {
    private z_2() {
    }

    public static <T> java.util.Optional<T> a(Optional<T> optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? java.util.Optional.of(optional.get()) : java.util.Optional.empty();
    }
}
