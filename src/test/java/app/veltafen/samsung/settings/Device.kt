package app.veltafen.samsung.settings

import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowRestrictionsManager
import org.robolectric.util.ReflectionHelpers

/**
 * The device's own state that Robolectric lacks, set before the Application is created
 * (the tests run with @LazyApplication(ON)).
 */
object Device {
    fun prepare(samsung: Boolean, restrictions: Bundle = Bundle()) {
        if (samsung) ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "samsung")
        val settings = (ActivityThread.currentActivityThread().systemContext as Context).contentResolver
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 128)
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        ShadowRestrictionsManager().setApplicationRestrictions(restrictions)
    }

    fun app(): Application = RuntimeEnvironment.getApplication() as Application

    /** The licence server's answer with error code 0: the only way to ACTIVE. */
    fun licenseAnswer(code: Int) {
        app().sendBroadcast(
            Intent("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
                .setPackage(app().packageName)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", code)
        )
        shadowOf(Looper.getMainLooper()).idle()
    }
}
