// Stand-in for TedPermission's PermissionListener under its shortened name (TedPermission's base library is not
// served): a() = onPermissionGranted, b(list) = onPermissionDenied.
package e.i.a;

import java.util.List;

public interface b {
    /** onPermissionGranted */
    void a();

    /** onPermissionDenied */
    void b(List<String> deniedPermissions);
}
