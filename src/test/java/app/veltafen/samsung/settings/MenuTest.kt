/*
 * Checks the main menu once the licence is active. Tapping a row's icon opens its screen and sets
 * the action bar title, and back returns to the app name. The Wi-Fi, location and Bluetooth
 * switches act on the shadow device services without leaving the menu. Without Bluetooth support,
 * the Bluetooth row loses its switch and opens nothing.
 */
package app.veltafen.samsung.settings

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.view.View
import android.widget.Switch
import android.widget.TextView
import app.veltafen.samsung.settings.ui.bluetooth.BluetoothFragment
import app.veltafen.samsung.settings.ui.display.DisplayFragment
import app.veltafen.samsung.settings.ui.global.DateTimeFragment
import app.veltafen.samsung.settings.ui.global.LocaleFragment
import app.veltafen.samsung.settings.ui.location.LocationFragment
import app.veltafen.samsung.settings.ui.menu.MenuFragment
import app.veltafen.samsung.settings.ui.wifi.WifiFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowBluetoothAdapter

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MenuTest {
    /**
     * Every row holds its switch under the same id, so the switch is looked up inside the given
     * row.
     */
    private fun MainActivity.switchOf(row: Int) = findViewById<View>(row)!!.findViewById<Switch>(R.id.menu_active)!!

    @Test
    fun eachRowOpensItsScreenAndBackRestoresTheAppName() {
        val app = Device.active()
        val activity = Device.start()
        // Each entry pairs a row with its expected title and screen class. Every round ends back
        // on the menu, so the rows can be tried in any order.
        val rows = listOf(
            Triple(R.id.menuWifi, R.string.menu_wifi, WifiFragment::class.java),
            Triple(R.id.menuLocation, R.string.menu_location, LocationFragment::class.java),
            Triple(R.id.menuDisplay, R.string.menu_display, DisplayFragment::class.java),
            Triple(R.id.menu_locale, R.string.menu_language, LocaleFragment::class.java),
            Triple(R.id.menu_datetime, R.string.menu_datetime, DateTimeFragment::class.java),
            Triple(R.id.menu_bluetooth, R.string.menu_bluetooth, BluetoothFragment::class.java),
            Triple(R.id.menu_about, R.string.menu_about, AboutFragment::class.java),
        )
        for ((row, title, screen) in rows) {
            // The icon is tapped rather than the title that Device.open uses, so a tap on the icon
            // must also open the screen.
            Device.touch(activity, activity.findViewById<View>(row)!!.findViewById(R.id.menuIcon)!!)
            assertEquals(app.getString(title), activity.supportActionBar!!.title)
            assertEquals(screen, activity.supportFragmentManager.findFragmentById(R.id.container)!!.javaClass)
            activity.onBackPressed()
            Device.idle()
            assertEquals(app.getString(R.string.app_name), activity.supportActionBar!!.title)
        }
    }

    @Test
    fun switchesActOnTheDevice() {
        val app = Device.active()
        // Bluetooth is switched on before the menu starts, so the tap on its switch has an adapter
        // to turn off.
        BluetoothAdapter.getDefaultAdapter().enable()
        val activity = Device.start()
        listOf(R.id.menuWifi, R.id.menuLocation, R.id.menu_bluetooth).forEach { Device.touch(activity, activity.switchOf(it)) }
        // Idles 500 ms so that delayed work from the toggles has run before the checks.
        Device.idle(500)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment)
        assertFalse((app.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled)
        assertFalse((app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER))
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled)
        assertFalse(activity.switchOf(R.id.menuWifi).isChecked)
        assertFalse(activity.switchOf(R.id.menuLocation).isChecked)
    }

    @Test
    fun withoutAnAdapterTheBluetoothRowIsDisabled() {
        Device.active()
        // Bluetooth is marked unsupported before the activity starts, so the menu is built without
        // an adapter.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val activity = Device.start()
        assertEquals(View.GONE, activity.switchOf(R.id.menu_bluetooth).visibility)
        Device.open(activity, R.id.menu_bluetooth)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) !is BluetoothFragment)
    }
}
