// Stands for the desugar runtime (j$), which is not served: only what the app uses.
package j$.util;

import java.util.NoSuchElementException;

public final class Optional<T> {
    private final T value;

    /**
     * No factory here, unlike the runtime's of and empty.
     */
    private Optional(T value) {
        this.value = value;
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
