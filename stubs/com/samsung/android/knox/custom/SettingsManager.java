// Stand-in for Samsung Knox SDK's SettingsManager (the SDK is served by no registry): it does the
// work on the device through the framework's own managers and settings, for the running
// application.
package com.samsung.android.knox.custom;

import android.app.ActivityThread;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.Locale;

public class SettingsManager {
    private final Application context = ActivityThread.currentApplication();

    SettingsManager() {
    }

    /** Switches Wi-Fi; with an SSID, also configures that network with the password and joins it. */
    public void setWifiState(boolean enable, String ssid, String password) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(enable);
        if (enable && ssid != null) {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = "\"" + ssid + "\"";
            configuration.preSharedKey = "\"" + password + "\"";
            wifiManager.enableNetwork(wifiManager.addNetwork(configuration), true);
        }
    }

    /** level 0-255 sets manual brightness; -1 selects automatic brightness. */
    public void setBrightness(int level) {
        if (level == -1) {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            return;
        }
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
    }

    public void setBluetoothState(boolean enable) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (enable) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /** Makes language and country the locale of the configuration the application reads. */
    public void setSystemLocale(String language, String country) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(language, country));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
