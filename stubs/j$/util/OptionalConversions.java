// Stands for the desugar runtime (j$), which is not served: only what the app uses.
// OptionalConversions turns the runtime's Optional into java.util.Optional.
package j$.util;

public final class OptionalConversions {
    private OptionalConversions() {
    }

    public static <T> java.util.Optional<T> convert(Optional<T> optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? java.util.Optional.of(optional.get()) : java.util.Optional.empty();
    }
}
