/*
 * Sets up the application object that other code reaches through getContext(), creates the video
 * and image folders on start, and keeps the casting devices reported by ScreeningManager. The
 * device search fills deviceInfoList, and setDeviceInfo records the chosen device that
 * isConnected() and the casting screens then read.
 */
package com.syrivo.video.player;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;

import com.toupin.lib.screening.ScreeningManager;
import com.toupin.lib.screening.bean.DeviceInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * The application: the storage folders of the tools, and the casting devices found and chosen.
 */
public class App extends Application {
    /**
     * Set in onCreate, so getContext() returns null until the application has been created.
     */
    private static App app;
    public ArrayList<DeviceInfo> deviceInfoList = new ArrayList<>();
    public DeviceInfo deviceInfo;

    public static App getContext() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getContext() works for everything that runs after it, including the
        // path getters below.
        app = this;
        // mkdirs creates the missing parent folders too, and its result is ignored, so a folder
        // that already exists is no problem.
        new File(getVideoPath()).mkdirs();
        new File(getImgPath()).mkdirs();
        ScreeningManager.getInstance().searchDevices(devices -> {
            // Each report from the search replaces the whole list rather than adding to it, so a
            // device cannot appear twice.
            deviceInfoList.clear();
            deviceInfoList.addAll(devices);
        });
    }

    /**
     * True once a device has been chosen in the device list.
     */
    public boolean isConnected() {
        return deviceInfo != null;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public File getRootDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public String getVideoPath() {
        // For example, with an app name of Player this gives "<external storage>/Player/video".
        return getRootDirectory() + "/" + getString(R.string.app_name) + "/video";
    }

    public String getImgPath() {
        return getRootDirectory() + "/" + getString(R.string.app_name) + "/image";
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the app name; the copied content is the text.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), text));
    }
}
