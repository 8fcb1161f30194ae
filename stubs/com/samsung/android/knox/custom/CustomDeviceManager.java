// Stand-in for Samsung Knox SDK's CustomDeviceManager (the SDK is served by no registry): it hands
// out the SettingsManager stand-in.
package com.samsung.android.knox.custom;

public class CustomDeviceManager {
    private static final CustomDeviceManager INSTANCE = new CustomDeviceManager();

    private CustomDeviceManager() {
    }

    public static CustomDeviceManager getInstance() {
        return INSTANCE;
    }

    public SettingsManager getSettingsManager() {
        return new SettingsManager();
    }
}
