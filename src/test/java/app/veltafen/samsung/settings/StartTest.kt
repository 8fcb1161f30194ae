/*
 * Checks what MainActivity shows at start for the two kinds of device Device.prepare sets up. A
 * device that is not Samsung gets the not_samsung text with the activation button gone; a Samsung
 * device given licenseAnswer(0) opens on MenuFragment in the container.
 */
package app.veltafen.samsung.settings

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import app.veltafen.samsung.settings.ui.menu.MenuFragment
import org.junit.Assert.assertTrue

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartTest {
    @Test
    fun notSamsungShowsNoticeWithoutButton() {
        Device.prepare(samsung = false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.not_samsung), activity.findViewById<android.widget.TextView>(R.id.licenseActivationText)!!.text)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.licenseActivationButton)!!.visibility)
    }

    @Test
    fun samsungWithKnoxActiveShowsMenu() {
        Device.prepare(samsung = true)
        // The licence answer is set before the activity is built, so it is in place when the
        // activity starts.
        Device.licenseAnswer(0)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment)
    }
}
