// Stand-in for Samsung Knox SDK's EnterpriseDeviceManager (the SDK is served by no registry): it
// hands out the LocationPolicy and DateTimePolicy stand-ins for the given context.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.datetime.DateTimePolicy;
import com.samsung.android.knox.location.LocationPolicy;

public class EnterpriseDeviceManager {
    private final Context context;

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
    }

    public static EnterpriseDeviceManager getInstance(Context context) {
        return new EnterpriseDeviceManager(context);
    }

    public LocationPolicy getLocationPolicy() {
        return new LocationPolicy(context);
    }

    public DateTimePolicy getDateTimePolicy() {
        return new DateTimePolicy(context);
    }
}
