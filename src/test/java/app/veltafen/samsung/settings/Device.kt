/*
 * Prepares the simulated device before the lazily created Application exists, then offers the
 * steps that tests repeat: starting MainActivity, tapping views through real touch events, binding
 * list rows, running the main looper and sending the licence server's answer. Calls must come in
 * order: prepare() or samsung() first, because app() and licenseAnswer() create the Application,
 * which reads the prepared state. settle() waits for work that runs off the main thread by idling
 * in a loop.
 */
package app.veltafen.samsung.settings

import android.app.Activity
import android.app.ActivityThread
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.AppInitializer
import androidx.work.impl.WorkManagerImpl
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowRestrictionsManager
import org.robolectric.util.ReflectionHelpers

/**
 * The device's own state that Robolectric lacks, set before the Application is created
 * (the tests run with @LazyApplication(ON)).
 */
object Device {
    /**
     * Also sets manual brightness at 128 and the given restrictions, replacing any restrictions
     * left by an earlier test.
     */
    fun prepare(samsung: Boolean, restrictions: Bundle = Bundle()) {
        // Each test is a new process on the device: the singletons of the last one are dropped.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        // Without samsung, the manufacturer is left as the environment has it.
        if (samsung) ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", "samsung")
        // Written through the system context, so the values are in place before any app context
        // exists.
        val settings = (ActivityThread.currentActivityThread().systemContext as Context).contentResolver
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 128)
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
        ShadowRestrictionsManager().setApplicationRestrictions(restrictions)
    }

    /**
     * A null licence gives an empty restrictions bundle, which the app reads as having no
     * knoxLicenseKey.
     */
    fun samsung(licence: String? = null) =
        prepare(samsung = true, restrictions = Bundle().apply { licence?.let { putString("knoxLicenseKey", it) } })

    /** Runs the main looper until the condition holds; work runs on WorkManager's own threads. */
    fun settle(condition: () -> Boolean) {
        // Gives up after 20 s without failing, so the caller's next assertion reports a condition
        // that never held. The 20 ms sleep lets worker threads progress between idles.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        // A final idle runs whatever the worker posted just before the condition became true.
        idle()
    }

    fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** Taps a menu row's title. */
    fun open(activity: MainActivity, row: Int) = touch(activity, activity.findViewById<View>(row)!!.findViewById(R.id.menuTitle)!!)

    /** A finger down and up on the middle of the view, dispatched through the activity's window. */
    fun touch(activity: Activity, view: View) {
        // The centre in window coordinates: a view at (100, 200) that is 40 by 20 is touched at
        // (120, 210).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        // Down and up share one timestamp, so the gesture reads as a tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, it, x, y, 0))
        }
        idle()
    }

    /** The rows of a list, each bound by the list's own adapter. */
    fun rows(list: RecyclerView): List<View> {
        // The cast lets createViewHolder and bindViewHolder be called whatever the adapter's
        // holder type is.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each position gets a fresh holder of view type 0, detached from the list. Clicks on it
        // run the adapter's bound listeners, while the list's own children are left untouched.
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /**
     * With 0, only the tasks due now run; a positive value also advances the clock so that delayed
     * tasks fire.
     */
    fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The app with its licence activated by the licence server's own answer. */
    fun active(): Application {
        // samsung() must run before licenseAnswer(), because that broadcast creates the
        // Application.
        samsung("KEY-1")
        licenseAnswer(0)
        return app()
    }

    fun app(): Application = RuntimeEnvironment.getApplication() as Application

    /** The licence server's answer with error code 0: the only way to ACTIVE. */
    fun licenseAnswer(code: Int, status: String? = null) {
        // Sent only to this package, with the error code and an optional status, then idled so the
        // receiver has run by the time this returns.
        app().sendBroadcast(
            Intent("com.samsung.android.knox.intent.action.KNOX_LICENSE_STATUS")
                .setPackage(app().packageName)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_ERROR_CODE", code)
                .putExtra("com.samsung.android.knox.intent.extra.KNOX_LICENSE_STATUS", status)
        )
        idle()
    }
}
