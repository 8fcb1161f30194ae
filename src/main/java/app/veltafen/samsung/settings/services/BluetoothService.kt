/*
 * Wraps the default Bluetooth adapter and publishes its name, on/off state, bonded, connected and
 * discovered devices, and discovery state as StateFlows. Callers push adapter events in through
 * the notify and update methods, which replace the flow values with new sets. Discovery forces
 * location on through LocationService, and the saved state comes back when discovery ends or a
 * connection starts. Connecting a bonded device starts accept and connect threads on RFCOMM
 * sockets keyed by the device's first UUID.
 */
package app.veltafen.samsung.settings.services

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothServerSocket
import android.bluetooth.BluetoothSocket
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.SettingsManager
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BluetoothService(private val locationService: LocationService) {

    /**
     * enableBluetooth goes through this Knox manager and does not touch _state; that flow only
     * changes when notifyStateChanged is called.
     */
    private val settingsManager: SettingsManager = CustomDeviceManager.getInstance().settingsManager
    /**
     * Only the most recent ConnectThread is kept; each connect to a bonded device overwrites it.
     */
    private var connectThread: ConnectThread? = null
    /**
     * Snapshot of the location state, used once to restore it after discovery turns location on;
     * null while no discovery waits for it.
     */
    private var locationStatus: Boolean? = null
    /**
     * Null when the device has no Bluetooth adapter, which bluetoothAvailable records once at
     * construction.
     */
    internal val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    val bluetoothAvailable: Boolean = bluetoothAdapter != null

    private val _bluetoothName: MutableStateFlow<String> = MutableStateFlow(bluetoothAdapter?.name ?: "")
    val bluetoothName: StateFlow<String> = _bluetoothName

    private val _knownDevices: MutableStateFlow<Set<BluetoothDevice>> = MutableStateFlow(emptySet())
    val knownDevices: StateFlow<Set<BluetoothDevice>> = _knownDevices

    private val _connectedDevices: MutableStateFlow<Set<BluetoothDevice>> = MutableStateFlow(emptySet())
    val connectedDevices: StateFlow<Set<BluetoothDevice>> = _connectedDevices

    private val _discoveredDevices: MutableStateFlow<Set<BluetoothDevice>> = MutableStateFlow(emptySet())
    val discoveredDevices: StateFlow<Set<BluetoothDevice>> = _discoveredDevices

    /**
     * Starts false without an adapter, because a null isEnabled is not equal to true.
     */
    private val _state: MutableStateFlow<Boolean> = MutableStateFlow(bluetoothAdapter?.isEnabled == true)
    val state: StateFlow<Boolean> = _state

    private val _discoveryRunning: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val discoveryRunning: StateFlow<Boolean> = _discoveryRunning

    /**
     * Bonded devices are loaded here only if the adapter is already on; otherwise the STATE_ON
     * branch of notifyStateChanged fills them.
     */
    init{
        if(bluetoothAvailable && bluetoothAdapter.isEnabled){
            _knownDevices.value = bluetoothAdapter.bondedDevices
        }
    }

    fun setBluetoothName(name: String){
        bluetoothAdapter.name = name
        _bluetoothName.value = name
    }
    fun enableBluetooth(enable: Boolean){
        settingsManager.setBluetoothState(enable)
    }

    /**
     * Only STATE_OFF and STATE_ON are handled, so transitional states such as STATE_TURNING_ON
     * change nothing. Turning off clears all three device sets, while turning on reloads only the
     * bonded ones.
     */
    fun notifyStateChanged(state: Int){
        when(state){
            BluetoothAdapter.STATE_OFF -> {
                _state.value = bluetoothAdapter.isEnabled
                _knownDevices.value = emptySet()
                _discoveredDevices.value = emptySet()
                _connectedDevices.value = emptySet()
            }
            BluetoothAdapter.STATE_ON -> {
                _state.value = bluetoothAdapter.isEnabled
                _knownDevices.value = bluetoothAdapter.bondedDevices
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startDiscovery(){
        locationStatus = locationService.state.value
        locationService.enableLocation(true)
        // Give location a moment to turn on before discovery starts
        Handler(Looper.getMainLooper()).postDelayed({
            bluetoothAdapter.startDiscovery()
        }, 500)
    }

    @SuppressLint("MissingPermission")
    fun notifyDeviceFound(device: BluetoothDevice){

        // LE-only and unknown-type devices are dropped. A copy is reassigned so the flow sees a
        // new set, and a device reported twice is stored once.
        if (device.type == BluetoothDevice.DEVICE_TYPE_DUAL || device.type == BluetoothDevice.DEVICE_TYPE_CLASSIC) {
            val devices = _discoveredDevices.value.toMutableSet()
            devices.add(device)
            _discoveredDevices.value = devices
        }
    }


    @SuppressLint("MissingPermission")
    private fun stopDiscovery(){
        // Location is restored only if a discovery saved a snapshot. Clearing the snapshot means a
        // later updateDiscoveryStatus(false) does not restore it a second time.
        locationStatus?.let { locationService.enableLocation(it) }
        locationStatus = null
        bluetoothAdapter.cancelDiscovery()
    }

    fun updateDiscoveryStatus(status: Boolean){
        _discoveryRunning.value = status
        // A false status restores the saved location state once, the same way stopDiscovery does.
        if(!status){
            locationStatus?.let { locationService.enableLocation(it) }
            locationStatus = null
        }
    }

    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice){
        stopDiscovery()

        // A bonded device gets both a listening AcceptThread and an outgoing ConnectThread. An
        // unbonded device is only asked to bond, and nothing in this call connects it afterwards.
        if(device.bondState == BluetoothDevice.BOND_BONDED){
            AcceptThread(device).start()
            connectThread = ConnectThread(device)
            connectThread?.start()
        }else{
            device.createBond()
        }
    }

    /**
     * On either outcome, bonded devices are reloaded from the adapter and the discovered set is
     * emptied.
     */
    fun deviceConnectionUpdate(device: BluetoothDevice, connected: Boolean){
        val list = _connectedDevices.value.toMutableSet()
        if(connected){
            list.add(device)
        }else{
            list.remove(device)
        }
        _connectedDevices.value = list
        _knownDevices.value = bluetoothAdapter.bondedDevices
        _discoveredDevices.value = emptySet()
    }

    /**
     * Opens an insecure RFCOMM client socket on its own thread, because connect() blocks. A
     * failure is only logged, and the connected set is not updated here.
     */
    @SuppressLint("MissingPermission")
    inner class ConnectThread(device: BluetoothDevice) : Thread() {

        private val mmSocket: BluetoothSocket? by lazy(LazyThreadSafetyMode.NONE) {
            // Created lazily on the first connect() in run(). It uses the device's first
            // advertised UUID; a device that advertises none gets no socket.
            device.uuids?.firstOrNull()?.let { device.createInsecureRfcommSocketToServiceRecord(it.uuid) }
        }

        override fun run() {
            try {
                mmSocket?.connect()
            } catch (e: IOException) {
                Log.e("BT", "Socket's connect() method failed", e)
            }
        }

        /**
         * Closing from another thread aborts a blocked connect(). If run never executed, this call
         * creates the socket first.
         */
        fun cancel() {
            try {
                mmSocket?.close()
            } catch (e: IOException) {
                Log.e("BT", "Could not close the client socket", e)
            }
        }
    }

    /**
     * Listens for one incoming RFCOMM connection under the service name BT_WIZY and the device's
     * first UUID.
     */
    @SuppressLint("MissingPermission")
    inner class AcceptThread(device: BluetoothDevice) : Thread() {

        private val mmServerSocket: BluetoothServerSocket? by lazy(LazyThreadSafetyMode.NONE) {
            device.uuids?.firstOrNull()?.let { bluetoothAdapter?.listenUsingRfcommWithServiceRecord("BT_WIZY", it.uuid) }
        }

        override fun run() {
            // Without a server socket (a device with no UUID) there is nothing to accept.
            var shouldLoop = mmServerSocket != null
            // accept() blocks until a client connects or the socket is closed; a close from
            // cancel() surfaces as an IOException and ends the loop.
            while (shouldLoop) {
                val socket: BluetoothSocket? = try {
                    mmServerSocket?.accept()
                } catch (e: IOException) {
                    Log.e("BT", "Socket's accept() method failed", e)
                    shouldLoop = false
                    null
                }
                // The first accepted connection closes the server socket, so no further clients
                // are accepted.
                socket?.also {
                    mmServerSocket?.close()
                    shouldLoop = false
                }
            }
        }
        fun cancel() {
            try {
                mmServerSocket?.close()
            } catch (e: IOException) {
                Log.e("BT", "Could not close the connect socket", e)
            }
        }
    }

}
