// Stand-in for the casting library (com.toupin.lib.screening): no real renderer is searched or
// driven. The search reports the devices named in the system property "screening.devices"
// (comma-separated, default "客厅的电视"); every play, pause, resume and stop is recorded in
// getPlayLog() so a run can read what the device was asked to show.
package com.toupin.lib.screening;

import com.toupin.lib.screening.bean.DeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreeningManager {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private static final ScreeningManager instance = new ScreeningManager();
    private static final List<String> playLog = new ArrayList<>();
    private DeviceInfo playing;

    public static ScreeningManager getInstance() {
        return instance;
    }

    public static List<String> getPlayLog() {
        return playLog;
    }

    public void searchDevices(OnDeviceSearchListener listener) {
        List<DeviceInfo> devices = new ArrayList<>();
        for (String name : System.getProperty("screening.devices", "客厅的电视").split(",")) {
            if (!name.trim().isEmpty()) devices.add(new DeviceInfo(name.trim()));
        }
        listener.onDevicesFound(devices);
    }

    /**
     * Returns false (and records nothing) without a device or when the file does not exist.
     */
    public boolean play(DeviceInfo device, String path, int type) {
        if (device == null || path == null || !new File(path).isFile()) return false;
        playing = device;
        String kind = type == TYPE_IMAGE ? "image" : type == TYPE_VIDEO ? "video" : "audio";
        playLog.add("play " + kind + " " + device.getName() + " " + path);
        return true;
    }

    public void pause() {
        record("pause");
    }

    public void resume() {
        record("resume");
    }

    public void stop() {
        record("stop");
        playing = null;
    }

    private void record(String action) {
        if (playing != null) playLog.add(action + " " + playing.getName());
    }

    public interface OnDeviceSearchListener {
        void onDevicesFound(List<DeviceInfo> devices);
    }
}
