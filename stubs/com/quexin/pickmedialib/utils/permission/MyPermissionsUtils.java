// Replacement for the media picker library (com.quexin.pickmedialib): its permission helper, on top of
// XXPermissions; only what this app calls.
package com.quexin.pickmedialib.utils.permission;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class MyPermissionsUtils {

    /**
     * havePermission when every permission is granted (at once if they already are), otherwise
     * noPermission. Before asking, the explanation is shown as a toast.
     */
    public static void requestPermissionsTurn(Activity activity, String explanation,
                                              HavePermissionListener listener, String... permissions) {
        if (!XXPermissions.isGranted(activity, permissions)) {
            Toast.makeText(activity, explanation, Toast.LENGTH_LONG).show();
        }
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) listener.havePermission();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                listener.noPermission();
            }
        });
    }

    public interface HavePermissionListener {
        void havePermission();

        default void noPermission() {
        }
    }
}
