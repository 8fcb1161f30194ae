// Stand-in for Samsung Knox SDK's LocationPolicy (the SDK is served by no registry): it switches
// the device's location through LocationManager and reads the GPS provider back.
package com.samsung.android.knox.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Process;

public class LocationPolicy {
    private final LocationManager locationManager;

    public LocationPolicy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean startGPS(boolean start) {
        locationManager.setLocationEnabledForUser(start, Process.myUserHandle());
        // Always true here; Knox's startGPS returns false when the change fails.
        return true;
    }

    public boolean isGPSOn() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
