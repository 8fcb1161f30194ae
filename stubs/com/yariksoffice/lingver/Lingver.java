// Stand-in for the Lingver library (served by no registry here): following the system locale
// makes the device's locale the one in the application's configuration.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

public class Lingver {
    private final Application application;

    private Lingver(Application application) {
        this.application = application;
    }

    public static Lingver init(Application application) {
        return new Lingver(application);
    }

    /**
     * Context ignored and nothing saved here; Lingver itself persists this choice and updates that
     * context.
     */
    public void setFollowSystemLocale(Context context) {
        Resources resources = application.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Resources.getSystem().getConfiguration().getLocales().get(0));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
