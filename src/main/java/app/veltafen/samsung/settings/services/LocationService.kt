package app.veltafen.samsung.settings.services

import android.os.Handler
import android.os.Looper

import app.veltafen.samsung.settings.Application

import com.samsung.android.knox.EnterpriseDeviceManager
import com.samsung.android.knox.location.LocationPolicy

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LocationService(private val context: Application) {
    private val locationPolicy: LocationPolicy =
        EnterpriseDeviceManager.getInstance(context).locationPolicy

    private val _state = MutableStateFlow(getLocationStatus())

    val state: StateFlow<Boolean> = _state

    fun enableLocation(enable: Boolean, silent: Boolean = false) {
        // Calls that ask for the current cached state return early, without querying the policy.
        // Silent calls leave that state untouched, so they always reach the policy.
        if (!silent && state.value && enable) return
        if (!silent && !state.value && !enable) return

        locationPolicy.startGPS(enable)

        // Silent calls start or stop GPS but leave state untouched.
        if (!silent) {
            _state.value = enable
            Handler(Looper.getMainLooper()).postDelayed({
                _state.value = getLocationStatus()
            }, 500)
        }
    }

    private fun getLocationStatus() = locationPolicy.isGPSOn

    /**
     * Runs fn with location enabled, turning it back off afterwards if it was off before
     */
    fun <T> maybeUseLocation(fn: () -> T): T {
        // The state is captured before fn runs. fn runs on the calling thread, and its result is
        // returned unchanged.
        val enabled = state.value
        if (!enabled) {
            enableLocation(true, true)
        }

        val res = fn()

        if (!enabled) {
            enableLocation(false, true)
        }
        return res
    }
}
