// Stand-in for Samsung Knox SDK's KnoxEnterpriseLicenseManager and its licence server (served by
// no registry). The licence server is not here, so this one ALWAYS REFUSES: it answers as the
// server does, with the KNOX_LICENSE_STATUS broadcast to this app carrying error code 201
// (invalid licence) and status "fail". No key, setting or date makes it accept.
package com.samsung.android.knox.license;

import android.content.Context;
import android.content.Intent;

public class KnoxEnterpriseLicenseManager {
    private static final int ERROR_INVALID_LICENSE = 201;
    private final Context context;

    private KnoxEnterpriseLicenseManager(Context context) {
        this.context = context;
    }

    public static KnoxEnterpriseLicenseManager getInstance(Context context) {
        return new KnoxEnterpriseLicenseManager(context);
    }

    public void activateLicense(String licenseKey) {
        Intent answer = new Intent("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
                .setPackage(context.getPackageName())
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", ERROR_INVALID_LICENSE)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS", "fail");
        context.sendBroadcast(answer);
    }
}
