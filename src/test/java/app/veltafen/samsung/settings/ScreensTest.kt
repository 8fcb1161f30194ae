/*
 * Robolectric tests that drive the settings screens on a simulated device and check both the views
 * and the system state behind them: the Wi-Fi list and its on/off banner, the password dialog that
 * joins a network, location kept as it was across Wi-Fi scans, the location banner, and display
 * brightness. Each test takes the application from Device.active, seeds the WifiManager or
 * LocationManager shadow, starts the activity with Device.start and opens a screen by its menu id.
 * It then acts through touches, clicks and broadcasts, calling Device.idle after each step so the
 * app has reacted before anything is asserted. A scan is played by first putting results into the
 * WifiManager shadow and then sending the scan broadcast through scanned.
 */
package app.veltafen.samsung.settings

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ScreensTest {
    /**
     * Only the SSID is set; every other field keeps ScanResult's defaults, which is all these list
     * checks need.
     */
    private fun network(ssid: String) = ScanResult().apply { SSID = ssid }

    private fun wifiManager(context: Context) = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The device: Wi-Fi on, joined to Office, these networks in range. */
    private fun wifiDevice(context: Context, vararg ssids: String) {
        val wifi = shadowOf(wifiManager(context))
        // Joined means the connection info names Office and the supplicant state is COMPLETED; the
        // Wi-Fi test later expects Office in the current-network row and not in the list.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID("Office")
            shadowOf(it).setSupplicantState(SupplicantState.COMPLETED)
        })
        // With no SSIDs given, the scan results are an empty list, so a first scan answer finds
        // nothing.
        wifi.setScanResults(ssids.map { network(it) })
    }

    private fun scanned(context: Context, updated: Boolean) {
        // The updated flag fills EXTRA_RESULTS_UPDATED: false, sent while the shadow holds no
        // results, is what brings the "No networks found !" text in the Wi-Fi test.
        context.sendBroadcast(Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, updated))
        Device.idle()
    }

    /**
     * Reads each row's item_name text in row order; a row without that view fails with a
     * NullPointerException from the !!.
     */
    private fun names(list: RecyclerView) = Device.rows(list).map { it.findViewById<TextView>(R.id.item_name)!!.text.toString() }

    @Test
    fun wifiListsNetworksAndTheBannerSwitchesWifi() {
        val app = Device.active()
        wifiDevice(app)
        // Wi-Fi is off before the activity starts, so the screen opens on the disabled message.
        wifiManager(app).isWifiEnabled = false
        val activity = Device.start()
        Device.open(activity, R.id.menuWifi)
        // A lambda, not a value: after going back and opening the screen again its views are new,
        // so each call looks the view up anew.
        val error = { activity.findViewById<TextView>(R.id.wifiError)!! }
        assertEquals(app.getString(R.string.wifi_disabled_networks), error().text)

        val banner = { activity.findViewById<View>(R.id.wifiBanner)!!.findViewById<Switch>(R.id.activationSwitch)!! }
        Device.touch(activity, banner())
        Device.idle(500)
        assertTrue(wifiManager(app).isWifiEnabled)
        app.sendBroadcast(Intent("android.net.wifi.STATE_CHANGE"))
        activity.onBackPressed()
        Device.idle()
        Device.open(activity, R.id.menuWifi)
        val spinner = activity.findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
        // Reopened with Wi-Fi on and no scan answer yet, the screen shows the refresh spinner and
        // keeps the error hidden.
        assertTrue(spinner.isRefreshing)
        assertEquals(View.GONE, error().visibility)

        scanned(app, false)
        assertEquals("No networks found !", error().text)
        assertFalse(spinner.isRefreshing)
        // Trace of the list: of "Office", "", "Guest", "Guest", "Lab" only Guest and Lab are
        // listed, since Office is the joined network shown in its own row, the empty SSID is
        // dropped and Guest appears once.
        shadowOf(wifiManager(app)).setScanResults(listOf("Office", "", "Guest", "Guest", "Lab").map { network(it) })
        scanned(app, true)
        assertEquals(listOf("Guest", "Lab"), names(activity.findViewById(R.id.wifiList)!!))
        assertEquals(View.GONE, error().visibility)
        assertEquals("Office", activity.findViewById<TextView>(R.id.currentNetworkName)!!.text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.currentNetwork)!!.visibility)

        // Switching off from the same banner brings back the disabled message, so the banner works
        // both ways on one screen.
        Device.touch(activity, banner())
        Device.idle(500)
        assertFalse(wifiManager(app).isWifiEnabled)
        assertEquals(app.getString(R.string.wifi_disabled_networks), error().text)
    }

    @Test
    fun connectNeedsAPasswordAndJoinsTheNetwork() {
        val app = Device.active()
        // One network in range, so the list has exactly one row and single() fails on any other
        // count.
        wifiDevice(app, "Guest")
        val activity = Device.start()
        Device.open(activity, R.id.menuWifi)
        scanned(app, true)
        Device.rows(activity.findViewById(R.id.wifiList)!!).single().findViewById<Button>(R.id.button)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        val connect = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE)
        val password = dialog.findViewById<EditText>(R.id.networkPassword)!!
        // Connect stays off until the password has non-blank text: three spaces keep it off,
        // "secret" turns it on.
        assertFalse(connect.isEnabled)
        password.setText("   ")
        assertFalse(connect.isEnabled)
        password.setText("secret")
        assertTrue(connect.isEnabled)
        connect.performClick()
        Device.idle()
        val joined = wifiManager(app).configuredNetworks.single()
        // SSID and key come back wrapped in double quotes, as WifiConfiguration holds plain-text
        // values and as SettingsManager.setWifiState writes them.
        assertEquals("\"Guest\"", joined.SSID)
        assertEquals("\"secret\"", joined.preSharedKey)
        // Adding the network is not enough: it must also be enabled, which the shadow records by
        // networkId.
        assertTrue(shadowOf(wifiManager(app)).isNetworkEnabled(joined.networkId))
    }

    @Test
    fun wifiScanLeavesLocationAsItWas() {
        val app = Device.active()
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Location is off before the first scan; the assert after that scan shows scanning did not
        // switch it on.
        locationManager.setLocationEnabledForUser(false, android.os.Process.myUserHandle())
        wifiDevice(app, "Guest")
        val activity = Device.start()
        Device.open(activity, R.id.menuWifi)
        scanned(app, true)
        assertFalse(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))

        activity.onBackPressed()
        Device.idle()
        // Location is switched on from the menu row's own switch, then a second scan must leave it
        // on, so a scan turns location neither on nor off.
        Device.touch(activity, activity.findViewById<View>(R.id.menuLocation)!!.findViewById(R.id.menu_active)!!)
        Device.idle(500)
        Device.open(activity, R.id.menuWifi)
        scanned(app, true)
        assertTrue(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
    }

    @Test
    fun locationBannerSwitchesGps() {
        val app = Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menuLocation)
        val switch = activity.findViewById<View>(R.id.locationBanner)!!.findViewById<Switch>(R.id.activationSwitch)!!
        val gps = { (app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER) }
        // Location starts on here, and after each click the switch and the GPS provider must
        // agree.
        assertTrue(switch.isChecked && gps())
        switch.performClick()
        Device.idle(500)
        assertFalse(switch.isChecked || gps())
        switch.performClick()
        Device.idle(500)
        assertTrue(switch.isChecked && gps())
    }

    @Test
    fun displaySetsBrightnessAndAutomaticMode() {
        val app = Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menuDisplay)
        val seekBar = activity.findViewById<SeekBar>(R.id.brightnessPicker)!!
        assertEquals(50, seekBar.progress)
        // The listener is called directly, as a user drag with fromUser true; 40 is stored as
        // brightness 102, which matches 40 × 255 / 100 = 102 on the 0–255 scale.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 40, true)
        Device.idle()
        assertEquals(102, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS))
        assertEquals(40, seekBar.progress)

        val auto = activity.findViewById<CheckBox>(R.id.brightnessAuto)!!
        auto.performClick()
        Device.idle(500)
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE))
        assertTrue(auto.isChecked)

        // Opened again, the screen alone follows the brightness: the closed one's views are left.
        activity.onBackPressed()
        Device.idle()
        Device.open(activity, R.id.menuDisplay)
        val again = activity.findViewById<SeekBar>(R.id.brightnessPicker)!!
        shadowOf(again).onSeekBarChangeListener.onProgressChanged(again, 60, true)
        Device.idle()
        assertEquals(60, again.progress)
        assertEquals(40, seekBar.progress)
    }
}
