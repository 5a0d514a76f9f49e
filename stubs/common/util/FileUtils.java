// Stands for Kotlin's CollectionsKt.sortWith, under the name the album sort menu calls it by.
package common.util;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FileUtils {
    public static <T> void sort(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
