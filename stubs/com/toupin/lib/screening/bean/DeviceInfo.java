// Stand-in for the casting library's device bean: only the members this app calls.
package com.toupin.lib.screening.bean;

public class DeviceInfo {
    private final String name;

    public DeviceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
