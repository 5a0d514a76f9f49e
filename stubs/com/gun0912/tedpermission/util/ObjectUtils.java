// Stand-in for TedPermission's ObjectUtils (TedPermission's base library is not served).
package com.gun0912.tedpermission.util;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
