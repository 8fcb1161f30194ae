/*
 * Drives the Bluetooth settings screen against Robolectric's shadow adapter and devices. Each test
 * activates the licence, seeds an enabled adapter named Tablet with two bonded devices, opens the
 * screen and then fakes the system broadcasts the app listens for. broadcast() sends an intent and
 * idles the main looper, so every assertion after it sees the receivers' effect. Discovery,
 * bonding, connecting and switching the adapter off are checked through the visible rows, the
 * location provider and the service's state lists. escaped() catches failures on the app's connect
 * and accept threads, which a click would otherwise lose.
 */
package app.veltafen.samsung.settings

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.ParcelUuid
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import app.veltafen.samsung.settings.services.BluetoothService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowAlertDialog
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BluetoothTest {
    /**
     * Read on each use rather than stored, so it always returns whatever default adapter the
     * current test's environment provides.
     */
    private val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()

    /**
     * Builds a shadow remote device with a fixed class and one service UUID. bonded chooses
     * between BOND_BONDED and BOND_NONE, and the same address yields a device equal to an earlier
     * one.
     */
    private fun device(address: String, name: String, type: Int, bonded: Boolean) =
        adapter.getRemoteDevice(address).also {
            shadowOf(it).setName(name)
            shadowOf(it).setType(type)
            shadowOf(it).setBondState(if (bonded) BluetoothDevice.BOND_BONDED else BluetoothDevice.BOND_NONE)
            shadowOf(it).setBluetoothClass(BluetoothClass(0x0400))
            shadowOf(it).setUuids(arrayOf(ParcelUuid(UUID.fromString("00001101-0000-1000-8000-00805f9b34fb"))))
        }

    /** The device: Bluetooth on, named Tablet, with a bonded headset and speaker. */
    private fun bluetoothDevice(): Pair<BluetoothDevice, BluetoothDevice> {
        // The adapter is switched on and named before the screen starts, and the bonded set
        // becomes what the screen lists as known devices.
        adapter.enable()
        adapter.name = "Tablet"
        val headset = device("00:11:22:33:44:01", "Headset", BluetoothDevice.DEVICE_TYPE_CLASSIC, true)
        val speaker = device("00:11:22:33:44:02", "Speaker", BluetoothDevice.DEVICE_TYPE_DUAL, true)
        shadowOf(adapter).setBondedDevices(setOf(headset, speaker))
        return headset to speaker
    }

    /**
     * EXTRA_STATE is added only when a state is given; the device extra is always put, and it is
     * null when no device is passed.
     */
    private fun broadcast(action: String, device: BluetoothDevice? = null, state: Int? = null) {
        Device.app().sendBroadcast(Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device).apply {
            state?.let { putExtra(BluetoothAdapter.EXTRA_STATE, it) }
        })
        Device.idle()
    }

    /**
     * Starts MainActivity and taps the Bluetooth row's title, so the activity comes back with the
     * Bluetooth screen open.
     */
    private fun screen() = Device.start().also { Device.open(it, R.id.menu_bluetooth) }

    /**
     * These helpers use !!, so a missing view fails the test at once with a NullPointerException.
     */
    private fun MainActivity.view(id: Int) = findViewById<View>(id)!!
    private fun MainActivity.rows(id: Int) = Device.rows(findViewById(id)!!)
    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()
    /** What the connect threads that the action starts let escape: on a device, it kills the app. */
    private fun escaped(action: () -> Unit): List<Throwable> {
        // A thread-safe list, because the handler runs on the threads that fail rather than on the
        // test thread.
        val escaped = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> escaped += e }
        // Snapshot of the live threads, so only threads started by the action are joined
        // afterwards; each gets up to five seconds to finish and report.
        val before = Thread.getAllStackTraces().keys
        action()
        (Thread.getAllStackTraces().keys - before)
            .filter { it is BluetoothService.ConnectThread || it is BluetoothService.AcceptThread }
            .forEach { it.join(5000) }
        // Restores the previous handler so that later tests keep their usual crash behaviour.
        Thread.setDefaultUncaughtExceptionHandler(handler)
        return escaped
    }

    /**
     * Whether the GPS provider is on; the tests use it as the sign that the app has switched
     * location on.
     */
    private fun gps() = (Device.app().getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

    @Test
    fun bluetoothScreenListsDiscoversAndConnects() {
        // The licence is activated before the screen starts. Location is switched off so the test
        // can see discovery turn it on and then back off.
        Device.active()
        val (headset, speaker) = bluetoothDevice()
        (Device.app().getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabledForUser(false, android.os.Process.myUserHandle())
        val activity = screen()
        // Marks the headset connected; the known list then shows it as Connected with its button
        // hidden.
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, headset)
        assertEquals("Tablet", activity.findViewById<TextView>(R.id.bluetoothName)!!.text)
        val known = activity.rows(R.id.knownDevices)
        assertEquals(listOf("Headset", "Speaker"), known.map { it.text(R.id.item_name) }.sorted())
        val headsetRow = known.single { it.text(R.id.item_name) == "Headset" }
        assertEquals("Connected", headsetRow.text(R.id.item_subtext))
        assertEquals(View.INVISIBLE, headsetRow.findViewById<View>(R.id.button)!!.visibility)

        // Location is switched on at once by the tap, while discovery starts only after the main
        // looper runs its delayed work, hence the 500 ms idle.
        activity.findViewById<Button>(R.id.addDeviceButton)!!.performClick()
        assertTrue(gps())
        Device.idle(500)
        assertTrue(adapter.isDiscovering)
        // The started and finished broadcasts drive the discovering indicator, and the unbonded
        // classic phone found in between becomes the single found row.
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        assertEquals(View.VISIBLE, activity.view(R.id.discovering).visibility)
        val phone = device("00:11:22:33:44:03", "Phone", BluetoothDevice.DEVICE_TYPE_CLASSIC, false)
        broadcast(BluetoothDevice.ACTION_FOUND, phone)
        broadcast(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        assertEquals(View.GONE, activity.view(R.id.discovering).visibility)
        // Once discovery has finished, location goes back off after a delay, because the user had
        // it off before.
        Device.idle(500)
        assertFalse(gps())

        // The shadow now lets createBond succeed, and the phone reports no UUIDs, which the
        // connect step has to handle.
        shadowOf(phone).setCreatedBond(true)
        shadowOf(phone).setUuids(null)
        // A lambda because rows() binds fresh row views on each call, so the button is looked up
        // again after the bond state changes.
        val phoneButton = { activity.rows(R.id.foundDevices).single().findViewById<Button>(R.id.button)!! }
        // The first click bonds the phone; the second, with the phone now bonded, connects and
        // must let no exception escape its threads.
        phoneButton().performClick()
        assertEquals(BluetoothDevice.BOND_BONDED, phone.bondState)
        assertEquals(emptyList<Throwable>(), escaped { phoneButton().performClick() })

        // Connecting to a known device stops any discovery that is still running.
        activity.rows(R.id.knownDevices).single { it.text(R.id.item_name) == "Speaker" }.findViewById<Button>(R.id.button)!!.performClick()
        assertFalse(adapter.isDiscovering)

        // The banner switch turns the adapter off; the STATE_OFF broadcast that follows then hides
        // the device name card.
        activity.view(R.id.bluetooth_banner).findViewById<Switch>(R.id.activationSwitch)!!.performClick()
        assertFalse(adapter.isEnabled)
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, state = BluetoothAdapter.STATE_OFF)
        assertEquals(View.GONE, activity.view(R.id.deviceNameCard).visibility)
    }

    @Test
    fun connectingWithoutDiscoveryLeavesLocationAsTheUserSetIt() {
        // Location switched on by the user through the menu switch before a connect must still be
        // on after it, because no discovery ran.
        Device.active()
        bluetoothDevice()
        (Device.app().getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabledForUser(false, android.os.Process.myUserHandle())
        val activity = Device.start()
        Device.touch(activity, activity.view(R.id.menuLocation).findViewById(R.id.menu_active)!!)
        Device.idle(500)
        assertTrue(gps())
        Device.open(activity, R.id.menu_bluetooth)
        activity.rows(R.id.knownDevices).single { it.text(R.id.item_name) == "Speaker" }.findViewById<Button>(R.id.button)!!.performClick()
        Device.idle(500)
        assertTrue(gps())
    }

    @Test
    fun onlyClassicAndDualDevicesAreListedOnce() {
        Device.active()
        bluetoothDevice()
        val activity = screen()
        // Of the four found broadcasts, only the classic and dual devices are listed. The second
        // Phone broadcast has the same address and adds no second row.
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:03", "Phone", BluetoothDevice.DEVICE_TYPE_CLASSIC, false))
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:04", "Watch", BluetoothDevice.DEVICE_TYPE_DUAL, false))
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:05", "Tag", BluetoothDevice.DEVICE_TYPE_LE, false))
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:03", "Phone", BluetoothDevice.DEVICE_TYPE_CLASSIC, false))
        assertEquals(listOf("Phone", "Watch"), activity.rows(R.id.foundDevices).map { it.text(R.id.item_name) }.sorted())
    }

    @Test
    fun stateOffClearsEveryList() {
        Device.active()
        val (headset, _) = bluetoothDevice()
        val activity = screen()
        broadcast(BluetoothDevice.ACTION_ACL_CONNECTED, headset)
        broadcast(BluetoothDevice.ACTION_FOUND, device("00:11:22:33:44:03", "Phone", BluetoothDevice.DEVICE_TYPE_CLASSIC, false))
        // The adapter is disabled first so its state agrees with the STATE_OFF broadcast. The
        // service then empties its known, discovered and connected lists, and the screen hides
        // both cards and unchecks the switch.
        adapter.disable()
        broadcast(BluetoothAdapter.ACTION_STATE_CHANGED, state = BluetoothAdapter.STATE_OFF)
        val service = Device.app().di.bluetoothService
        assertTrue(service.knownDevices.value.isEmpty() && service.discoveredDevices.value.isEmpty() && service.connectedDevices.value.isEmpty())
        assertEquals(View.GONE, activity.view(R.id.knownDevicesCard).visibility)
        assertEquals(View.GONE, activity.view(R.id.foundDevicesCard).visibility)
        assertFalse(activity.view(R.id.bluetooth_banner).findViewById<Switch>(R.id.activationSwitch)!!.isChecked)
    }

    @Test
    fun renameDialogSetsTheNameOnOkOnly() {
        Device.active()
        bluetoothDevice()
        val activity = screen()
        // Cancel comes first: it must leave the name as Tablet, and then OK sets Lab tablet. In
        // the other order, the cancel round would already see the new name.
        for ((button, expected) in listOf(android.app.AlertDialog.BUTTON_NEGATIVE to "Tablet", android.app.AlertDialog.BUTTON_POSITIVE to "Lab tablet")) {
            activity.findViewById<Button>(R.id.bluetoothNameButton)!!.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // The same text is typed in each round, so only the pressed button decides the result.
            dialog.findViewById<EditText>(R.id.bluetoothChangeName)!!.setText("Lab tablet")
            dialog.getButton(button).performClick()
            // Idles so the rename and the label update have both run before they are checked.
            Device.idle()
            assertEquals(expected, adapter.name)
            assertEquals(expected, activity.findViewById<TextView>(R.id.bluetoothName)!!.text)
        }
    }
}
