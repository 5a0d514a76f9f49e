// Stand-in for TedPermission and its permission builder (TedPermission's base library is not served): the
// settings the caller fills in before it starts com.gun0912.tedpermission.TedPermissionActivity.
package com.gun0912.tedpermission;

import android.content.Context;

public final class TedPermission {
    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Only public fields; the library's builder fills them through setters and asks via check().
     */
    public static class Builder {
        public PermissionListener listener;
        public String[] permissions;
        public CharSequence denyMessage;
        public boolean hasSettingBtn = true;
        public CharSequence deniedCloseButtonText;
        public CharSequence rationaleConfirmText;
        /** -1: unspecified */
        public int requestedOrientation = -1;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
