/*
 * Starts the app by building the DI container, loading the managed configuration and listening for
 * restriction changes. It also records an already active device admin and sets up locale handling.
 * On Samsung devices it registers Wi-Fi and Bluetooth broadcast receivers that forward events to
 * the Wi-Fi and Bluetooth services, most of them only while Knox is active. The receivers read di
 * only when a broadcast arrives, which is after onCreate has set it.
 */
package app.veltafen.samsung.settings

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Build
import app.veltafen.samsung.settings.configuration.ManagedConfigurationReceiver
import app.veltafen.samsung.settings.di.DiContainer
import app.veltafen.samsung.settings.license.AdminReceiver
import app.veltafen.samsung.settings.license.DeviceAdminStatus
import app.veltafen.samsung.settings.license.KnoxActivationStatus
import com.yariksoffice.lingver.Lingver
import java.util.Locale

class Application: android.app.Application() {

    /**
     * Set once in onCreate; fragments reach services through it, and reading it earlier throws.
     */
    internal lateinit var di: DiContainer

    override fun onCreate() {
        super.onCreate()

        // Must come first, since every later step here and every receiver reads services from this
        // container.
        di = DiContainer(this)
        // Loads the managed configuration into ConfigurationService at startup.
        di.managedConfigurationService.getManagedConfiguration()
        // Android delivers restriction changes only to receivers registered at runtime.
        registerReceiver(ManagedConfigurationReceiver(), IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))

        // The live admin state is checked on each start so that the stored status below can be
        // brought up to date.
        val isActive = di.devicePolicyManager.isAdminActive(ComponentName(this, AdminReceiver::class.java))

        Lingver.init(this).setFollowSystemLocale(this)

        // Only upgrades the stored status to GRANTED; an inactive admin leaves the stored status
        // unchanged.
        if (isActive && di.configurationService.deviceAdminStatus != DeviceAdminStatus.GRANTED) {
            di.configurationService.deviceAdminStatus = DeviceAdminStatus.GRANTED
        }

        // Lower-casing with Locale.ROOT keeps the match independent of the device language, so a
        // manufacturer reported as "Samsung" still matches.
        when (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            "samsung" -> {
                registerReceiver(networkChangedReceiver, networkChangedFilter)
                registerReceiver(wifiScanReceiver, wifiScanFilter)
                registerReceiver(bluetoothChangedReceiver, bluetoothChangedFilter)
                registerReceiver(bluetoothDeviceFoundReceiver, bluetoothDeviceFoundFilter)
                registerReceiver(bluetoothDiscoveryReceiver, bluetoothDiscoveryFilter)
                registerReceiver(bluetoothConnectionReceiver, bluetoothConnectionFilter)
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()

        // Mirrors the registration in onCreate: the same Samsung check decides what gets
        // unregistered, so the two lists must change together.
        when (Build.MANUFACTURER.toLowerCase(Locale.ROOT)) {
            "samsung" -> {
                unregisterReceiver(networkChangedReceiver)
                unregisterReceiver(wifiScanReceiver)
                unregisterReceiver(bluetoothChangedReceiver)
                unregisterReceiver(bluetoothDeviceFoundReceiver)
                unregisterReceiver(bluetoothDiscoveryReceiver)
                unregisterReceiver(bluetoothConnectionReceiver)
            }
        }
    }

    /**
     * Property initializers run when the Application object is constructed, so every receiver and
     * filter exists before onCreate registers them.
     */
    private val networkChangedReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            if (di.configurationService.knoxStatus != KnoxActivationStatus.ACTIVE) return
            di.wifiService.notifyNetworkChanged()
        }
    }

    private val networkChangedFilter = IntentFilter().apply {
        addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
    }

    private val wifiScanFilter = IntentFilter().apply {
        addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
    }

    private val wifiScanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as a failed scan, and this receiver passes results on
            // whatever the Knox status.
            val success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
            di.wifiService.notifyScanCompleted(success)
        }
    }

    private val bluetoothChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (di.configurationService.knoxStatus != KnoxActivationStatus.ACTIVE) return

            // A missing state extra is treated as Bluetooth being off.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
            di.bluetoothService.notifyStateChanged(state)
        }
    }

    private val bluetoothChangedFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
    }

    private val bluetoothDeviceFoundReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.let {
                // The non-null assertion throws if a found-device broadcast carries no device; no
                // Knox check is made here.
                val device = it.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                di.bluetoothService.notifyDeviceFound(device)
            }
        }
    }

    private val bluetoothDeviceFoundFilter = IntentFilter().apply {
        addAction(BluetoothDevice.ACTION_FOUND)
    }

    /**
     * One receiver serves both discovery actions, turning start into true and finish into false;
     * any other action is ignored.
     */
    private val bluetoothDiscoveryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.let {
                when(it.action) {
                    BluetoothAdapter.ACTION_DISCOVERY_STARTED -> {
                        di.bluetoothService.updateDiscoveryStatus(true)
                    }

                    BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                        di.bluetoothService.updateDiscoveryStatus(false)
                    }
                }
            }
        }
    }

    private val bluetoothDiscoveryFilter = IntentFilter().apply {
        addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED)
        addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
    }

    private val bluetoothConnectionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (di.configurationService.knoxStatus != KnoxActivationStatus.ACTIVE) return

            intent.let {
                // The device is read and asserted non-null before the action is matched; a connect
                // reports true and a disconnect reports false.
                val device = it.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
                when(it.action){
                    BluetoothDevice.ACTION_ACL_CONNECTED -> {
                        di.bluetoothService.deviceConnectionUpdate(device, true)
                    }
                    BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                        di.bluetoothService.deviceConnectionUpdate(device, false)
                    }
                }
            }
        }
    }

    private val bluetoothConnectionFilter = IntentFilter().apply {
        addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
    }
}
