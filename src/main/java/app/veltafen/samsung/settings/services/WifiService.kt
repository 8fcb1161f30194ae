/*
 * Wraps Wi-Fi control and status for screens. Switching Wi-Fi on or off and connecting go through
 * the Knox settings manager. Status and scan results are read from the platform WifiManager and
 * published as flows. Callers feed platform events in through notifyNetworkChanged and
 * notifyScanCompleted, which refresh the connected network name and then the list of other
 * networks. Reading the network name, starting a scan and reading scan results all run inside
 * locationService.maybeUseLocation.
 */
package app.veltafen.samsung.settings.services

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.SettingsManager
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class WifiService(
    private val context: Context,
    private val locationService: LocationService
) {
    private val settingsManager = CustomDeviceManager.getInstance().settingsManager
    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val _state = MutableStateFlow(wifiManager.isWifiEnabled)
    val state: StateFlow<Boolean> get() = _state

    private val _currentNetwork = MutableStateFlow("")
    val currentNetwork: StateFlow<String> get() = _currentNetwork

    /**
     * Emits once for each ended scan or network change, even with the same results as before, and
     * holds no value for a new collector: a screen hears only the scans that end while it shows.
     */
    private val _availableNetworks =
        MutableSharedFlow<List<ScanResult>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val availableNetworks: SharedFlow<List<ScanResult>> get() = _availableNetworks

    init {
        // The name is loaded here only when Wi-Fi is already on at construction; otherwise
        // currentNetwork stays empty until a network change is reported.
        if (_state.value) {
            setCurrentNetworkName()
        }
    }

    @SuppressLint("MissingPermission")
    fun enableWifi(enable: Boolean) {
        // A request that matches the current state returns without calling the settings manager,
        // so repeated toggles start no extra scans.
        if (state.value && enable) return
        if (!state.value && !enable) return
        settingsManager.setWifiState(enable, null, null)
        // The state is set to the requested value at once so a switch reacts without waiting. The
        // check posted to the main thread 500 ms later replaces it with what WifiManager reports,
        // which corrects it if the change did not take.
        _state.value = enable
        Handler(Looper.getMainLooper()).postDelayed(
            { _state.value = wifiManager.isWifiEnabled },
            500
        )
        // state.value here is still the value just set, so a scan starts whenever Wi-Fi was asked
        // to turn on, even before the radio reports that it is on.
        if (state.value)
            startNetworkScan()
    }

    fun connect(network: ScanResult, password: String) {
        settingsManager.setWifiState(true, network.SSID, password)
    }

    fun notifyNetworkChanged() {
        val connectionInfo = wifiManager.connectionInfo
        // A null connection info and any other supplicant state are ignored; only a finished
        // connection or a disconnect refreshes the name and the list.
        if (connectionInfo?.supplicantState == SupplicantState.COMPLETED
            || connectionInfo?.supplicantState == SupplicantState.DISCONNECTED
        ) {
            // The name is refreshed first because setAvailableNetworks drops the entry whose SSID
            // matches currentNetwork.
            setCurrentNetworkName()
            setAvailableNetworks()
        }
    }

    fun notifyScanCompleted(success: Boolean) {
        if (success) {
            setAvailableNetworks()
        } else {
            // A failed scan emits an empty list, so a screen that is showing clears its list
            // rather than keeping old results.
            _availableNetworks.tryEmit(listOf())
        }
    }

    fun startNetworkScan(): Boolean {
        return locationService.maybeUseLocation {
            wifiManager.startScan()
        }
    }

    private fun setCurrentNetworkName() {
        _currentNetwork.value = locationService.maybeUseLocation {
            val ssid = wifiManager.connectionInfo?.ssid ?: ""
            // Surrounding double quotes are stripped, so "Home" in quotes becomes Home. The
            // placeholder <unknown ssid> maps to an empty name, as does a null connection info.
            val trimmedSsid = ssid.trim('"')
            if (trimmedSsid != "<unknown ssid>") {
                trimmedSsid
            } else {
                ""
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun setAvailableNetworks() {
        val list = locationService.maybeUseLocation { wifiManager.scanResults } ?: listOf()
        // The list drops empty SSIDs, keeps the first result for each SSID and removes the
        // connected network. For example, [A, A, (empty), B] with B connected emits [A]. With one
        // extra buffer slot and DROP_OLDEST, tryEmit never suspends.
        _availableNetworks.tryEmit(list
            .filter { it.SSID.isNotEmpty() } // Filter out empty SSIDs
            .distinctBy { it.SSID } // Remove duplicate SSIDs
            .toMutableList()
            .apply {
                find { network -> network.SSID == currentNetwork.value }
                    ?.let { connectedNetwork -> remove(connectedNetwork) }
            })
    }
}
