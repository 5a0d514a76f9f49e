package e.c.a.a;

import app.shared.util.sorting.CompareUtils;

/**
 * Small steps that the build tool outlined out of their callers, under its short names.
 */
public final class a_2 {
    private a_2() {
    }

    /** first.compareTo(second); a null first value comes before the second. */
    public static Integer H(Integer first, int second) {
        return CompareUtils.compareNullable(first, second);
    }

    /** first.compareTo(second), a null value first; the third value is first again. */
    public static Integer I(String first, String second, String firstAgain) {
        return CompareUtils.compareNullable(first, second, firstAgain);
    }

    public static String k(String first, String second, String third) {
        return first + second + third;
    }

    public static String p(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }
}
