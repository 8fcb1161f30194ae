/*
 * Lists the device's available locales for selection and switches the system locale through the
 * Knox SettingsManager, re-reading the active locale from the context configuration 500 ms later.
 */
package app.veltafen.samsung.settings.services

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.samsung.android.knox.custom.CustomDeviceManager
import com.samsung.android.knox.custom.SettingsManager

import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LocaleService(private val context: Context) {
    private val settingsManager: SettingsManager =
        CustomDeviceManager.getInstance().settingsManager

    private val _currentLocale = MutableStateFlow(readCurrentLocale())
    val currentLocale: StateFlow<Locale> = _currentLocale

    /**
     * Built once: country XA is dropped, entries sort by language then country name in their own
     * locale, and groupBy keeps that order for both keys and lists.
     */
    val locales: Map<String, List<Locale>> = Locale.getAvailableLocales()
        .filter { it.country != "XA" }
        .sortedWith(
            compareBy(
                { it.getDisplayLanguage(it).lowercase(Locale.getDefault()) },
                { it.getDisplayCountry(it).lowercase(Locale.getDefault()) }
            )
        )
        .groupBy { it.language }

    fun setLocale(language: String, country: String) {
        settingsManager.setSystemLocale(
            language,
            country
        )
        Handler(Looper.getMainLooper()).postDelayed({
            _currentLocale.value = readCurrentLocale()
        }, 500)
    }

    /**
     * The !! throws if the first configuration locale is null.
     */
    private fun readCurrentLocale() = context.resources.configuration.locales[0]!!
}
