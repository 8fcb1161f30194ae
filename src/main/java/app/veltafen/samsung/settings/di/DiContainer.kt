package app.veltafen.samsung.settings.di

import android.app.admin.DevicePolicyManager
import android.content.Context

import androidx.enterprise.feedback.KeyedAppStatesReporter
import androidx.work.WorkManager

import app.veltafen.companionapp.feedback.FeedbackService
import app.veltafen.companionapp.feedback.KeyedAppStatesFeedbackService
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.configuration.ConfigurationService
import app.veltafen.samsung.settings.configuration.ManagedConfigurationService
import app.veltafen.samsung.settings.services.BluetoothService
import app.veltafen.samsung.settings.services.DateTimeService
import app.veltafen.samsung.settings.services.DisplayService
import app.veltafen.samsung.settings.services.LocaleService
import app.veltafen.samsung.settings.services.LocationService
import app.veltafen.samsung.settings.services.WifiService

/**
 * Plain properties are built once, when the container is created, and shared. Getter-backed
 * properties build a new instance on every access.
 */
internal class DiContainer(val context: Application) {
    val displayService: DisplayService = DisplayService(context)

    val devicePolicyManager: DevicePolicyManager =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    /**
     * Each access creates a new KeyedAppStatesReporter and service. A caller that reports
     * repeatedly should keep one reference.
     */
    val feedbackService: FeedbackService
        get() {
            val keyedAppStatesReporter = KeyedAppStatesReporter.create(context)
            return KeyedAppStatesFeedbackService(
                reporter = keyedAppStatesReporter
            )
        }

    /**
     * A single instance, so every caller reads and writes through the same preferences handle.
     */
    val configurationService: ConfigurationService = ConfigurationService(context)

    val workManager: WorkManager = WorkManager.getInstance(context)

    /**
     * A new instance per access, but it wraps the shared configurationService.
     */
    val managedConfigurationService: ManagedConfigurationService
        get() {
            return ManagedConfigurationService(
                context = context,
                configurationService = configurationService,
                feedbackService = feedbackService
            )
        }

    /**
     * One LocationService, created on first use, so the screens, WifiService and BluetoothService
     * share one location state.
     */
    val locationService: LocationService by lazy { LocationService(context) }

    /**
     * One WifiService, created on first use with the shared LocationService, so the screens
     * observe the instance that the Application's Wi-Fi receivers update.
     */
    val wifiService: WifiService by lazy {
        WifiService(
            context = context,
            locationService = locationService
        )
    }

    val localeService: LocaleService
        get() = LocaleService(context)

    val dateTimeService: DateTimeService
        get() = DateTimeService(context)

    /**
     * One BluetoothService, created on first use, so the screens observe the instance that the
     * Application's Bluetooth receivers update.
     */
    val bluetoothService: BluetoothService by lazy { BluetoothService(locationService) }
}
