/*
 * Checks how managed configuration reaches the app. emmSets() writes restrictions as an EMM would,
 * broadcasts the change and idles. The tests then read the main screen, the About screen, the
 * stored licence and the keyed app state reports, which feedback() collects from the log as key,
 * severity, message and data.
 */
package app.veltafen.samsung.settings

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.veltafen.companionapp.feedback.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowRestrictionsManager
import org.robolectric.shadows.ShadowToast

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ConfigurationTest {
    /**
     * Writes every pair as a string restriction and replaces the whole bundle, so any key left out
     * is absent afterwards.
     */
    private fun emmSets(vararg values: Pair<String, String>) {
        ShadowRestrictionsManager().setApplicationRestrictions(Bundle().apply { values.forEach { putString(it.first, it.second) } })
        Device.app().sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        Device.idle()
    }

    private fun feedback() = ShadowLog.getLogsForTag("KeyedAppStatesReporter").map { it.msg }

    private fun MainActivity.additional(row: Int) = findViewById<View>(row)!!.findViewById<TextView>(R.id.menuAdditional)!!

    @Test
    fun changedConfigurationReachesTheMainScreenAndAbout() {
        Device.samsung("KEY-1")
        // Creates the Application with KEY-1 before the change, so KEY-2 can only arrive through
        // the change broadcast.
        Device.app()
        emmSets("knoxLicenseKey" to "KEY-2", "serialNumber" to "R58N", "imei" to "352000", "model" to "SM-T575")
        val activity = Device.start()
        assertEquals(activity.getString(R.string.knox_license_inactive) + " KEY-2",
            activity.findViewById<TextView>(R.id.licenseActivationText)!!.text)

        // Code 0 activates the licence, so a new activity opens on the menu and About shows the
        // configured values.
        Device.licenseAnswer(0)
        val menu = Device.start()
        Device.open(menu, R.id.menu_about)
        assertEquals(menu.getString(R.string.menu_about), menu.supportActionBar!!.title)
        assertEquals("SM-T575", menu.additional(R.id.aboutModel).text)
        assertEquals("R58N", menu.additional(R.id.aboutSerial).text)
        assertEquals("352000", menu.additional(R.id.aboutImei).text)
    }

    @Test
    fun missingLicenceIsReportedAndTheStoredOneKept() {
        Device.samsung("KEY-1")
        Device.app()
        // Without knoxLicenseKey, the configuration is reported as incomplete with severity 2, and
        // the earlier KEY-1 is kept.
        emmSets("model" to "SM-T575")
        assertTrue(feedback().contains("managed_config, 2, Configuration incomplete, Missing: knoxLicenseKey"))
        assertEquals("KEY-1", Device.app().di.configurationService.knoxLicense)
    }

    @Test
    fun aboutHidesBlankCardsAndToastsWithoutValues() {
        Device.active()
        val activity = Device.start()
        Device.open(activity, R.id.menu_about)
        assertEquals("No values", ShadowToast.getTextOfLatestToast())

        // A blank imei counts as missing, like the absent serial, so only the model card stays
        // visible.
        emmSets("knoxLicenseKey" to "KEY-1", "model" to "SM-T575", "imei" to " ")
        activity.onBackPressed()
        Device.idle()
        Device.open(activity, R.id.menu_about)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.aboutModelCard)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aboutSerialCard)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.aboutImeiCard)!!.visibility)
    }

    @Test
    fun feedbackCutsOverLongMessageAndData() {
        Device.samsung("KEY-1")
        // A message and data of 1500 characters each come out as their first 1000, with severity 1
        // for an info state.
        Device.app().di.feedbackService.reportInfoState(State.KNOX_LICENSE, "m".repeat(1500), "d".repeat(1500))
        assertTrue(feedback().contains("knox_license, 1, ${"m".repeat(1000)}, ${"d".repeat(1000)}"))
    }
}
