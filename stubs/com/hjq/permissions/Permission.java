// Replacement for the XXPermissions library: only the permission names this app uses.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
