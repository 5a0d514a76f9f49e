package app.shared.util.sorting;

/**
 * The compare step of the list comparators: first.compareTo(second), or null when first is null (the
 * callers then fail their not-null check). The int forms of the callers box their second value.
 */
public final class CompareUtils {
    private CompareUtils() {
    }

    public static Integer compareNullable(Integer first, Integer second) {
        return first == null ? null : first.compareTo(second);
    }

    /** The callers pass first again as the third value; it is not read. */
    public static Integer compareNullable(String first, String second, String firstAgain) {
        return first == null ? null : first.compareTo(second);
    }
}
