// Replacement for the XXPermissions library: the result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * permissions: those granted; all: whether every requested one was.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * permissions: those denied; never: at least one was denied for good (no more asking).
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
