/*
 * Builds a bundle from whichever of the four keys are set as system properties and hands it, with
 * samsung set, to Device.prepare before MainActivity is built, so the configuration is in place
 * when it starts; setup() carries the activity to resumed. printTexts then walks the window's view
 * tree depth first, printing each visible non-empty text, and walks the latest dialog's tree the
 * same way after a marker line if a dialog was shown.
 */
package app.veltafen.samsung.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog

/**
 * The start command of the README (run only by -Dtest=StartApp): the app starts as a launcher
 * starts it on a Samsung device whose EMM sets the managed configuration keys given as -D
 * properties, and the texts the screen shows are printed.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartApp {
    @Test
    fun start() {
        val configuration = Bundle()
        listOf("knoxLicenseKey", "serialNumber", "imei", "model").forEach { key ->
            System.getProperty(key)?.let { configuration.putString(key, it) }
        }
        Device.prepare(samsung = true, restrictions = configuration)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        printTexts(activity.window.decorView)
        ShadowDialog.getLatestDialog()?.let { dialog ->
            println("-- dialog --")
            printTexts(dialog.window!!.decorView)
        }
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk for its whole subtree, so texts inside a GONE or INVISIBLE
        // parent are never printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
