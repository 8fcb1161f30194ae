/*
 * Exercises Knox licence activation through the main screen. A tap on the activation button starts
 * unique work that waits for the device admin answer and the licence server's broadcast; the tests
 * fake both and then read the card, the stored status and the reported feedback. answerPrompt()
 * plays the admin prompt, admin() sends the enable or disable broadcast straight to AdminReceiver,
 * and attempt() reads the work so that a retry can be told apart from the first try. Because the
 * work runs off the main thread, checks wait with Device.settle().
 */
package app.veltafen.samsung.settings

import android.Manifest
import android.app.Activity
import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkInfo
import app.veltafen.samsung.settings.license.AdminReceiver
import app.veltafen.samsung.settings.license.KnoxActivationStatus
import app.veltafen.samsung.settings.license.KnoxLicenseReceiver
import app.veltafen.samsung.settings.ui.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyLoad.ON)
class LicenseTest {
    /** The activation screen with its button just clicked. */
    private fun activating(): MainActivity {
        // The licence is set before start(), so the button is enabled when it is clicked.
        Device.samsung("KEY-1")
        return Device.start().also { it.findViewById<Button>(R.id.licenseActivationButton)!!.performClick() }
    }
    private fun MainActivity.text(id: Int) = findViewById<TextView>(id)!!

    private fun admin(action: String) {
        // Uses an explicit component, so the broadcast reaches AdminReceiver, whose callbacks
        // store GRANTED or DENIED.
        Device.app().sendBroadcast(Intent(action).setComponent(ComponentName(Device.app(), AdminReceiver::class.java)))
    }

    /**
     * The admin prompt's answer as Android gives it: an accepted one makes the admin active and
     * sends its broadcast; then the prompt's activity result.
     */
    private fun answerPrompt(activity: MainActivity, accepted: Boolean) {
        // Taking the next started activity removes it from the shadow's queue, so a retry must
        // start its own prompt before this is called again.
        val prompt = shadowOf(activity).nextStartedActivity
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, prompt.action)
        if (accepted) {
            // The admin is made active before the broadcast and the result, so the app finds it
            // active when it queries on receiving them.
            shadowOf(Device.app().getSystemService(DevicePolicyManager::class.java))
                .setActiveAdmin(ComponentName(Device.app(), AdminReceiver::class.java))
            admin(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
        }
        shadowOf(activity).receiveResult(prompt, if (accepted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
        Device.idle()
    }

    /** The activation work of the last tap, as WorkManager holds it. */
    private fun attempt(): WorkInfo? =
        Device.app().di.workManager.getWorkInfosForUniqueWork("Knox activation").get().singleOrNull()

    private fun feedback() = ShadowLog.getLogsForTag("KeyedAppStatesReporter").map { it.msg }

    @Test
    fun withoutLicenceTheButtonIsDisabled() {
        // With no licence in the restrictions, the card shows the no-licence error and the button
        // cannot be tapped.
        Device.samsung()
        val activity = Device.start()
        assertEquals(activity.getString(R.string.no_knox_license), activity.text(R.id.licenseActivationError).text)
        assertFalse(activity.findViewById<Button>(R.id.licenseActivationButton)!!.isEnabled)
    }

    @Test
    fun withLicenceTheCardNamesItAndAsksForLocation() {
        Device.samsung("KEY-1")
        val activity = Device.start()
        assertEquals(activity.getString(R.string.knox_license_inactive) + " KEY-1", activity.text(R.id.licenseActivationText).text)
        // A location dialog is shown at start, and its positive button asks for fine location.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Device.idle()
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun refusedActivationShowsTheServersErrorOnEveryTry() {
        val activity = activating()
        // With the admin accepted but no licence broadcast sent, the work ends with the
        // invalid-licence error, sets the status to ERROR and reports it with severity 2.
        answerPrompt(activity, accepted = true)
        val invalid = activity.getString(R.string.err_kpe_licence_invalid_license)
        Device.settle { activity.text(R.id.licenseActivationError).text == invalid }
        assertEquals(invalid, activity.text(R.id.licenseActivationError).text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.licenseActivationButton)!!.visibility)
        assertEquals(KnoxActivationStatus.ERROR, Device.app().di.configurationService.knoxStatus)
        assertTrue(feedback().contains("knox_license, 2, License activation error, $invalid"))

        // The second tap, with the admin now active, waits for the server's answer again.
        val first = attempt()!!.id
        activity.findViewById<Button>(R.id.licenseActivationButton)!!.performClick()
        Device.settle { attempt()?.run { id != first && state.isFinished } == true }
        // The retry's own output carries the same error under ERROR_KEY.
        assertEquals(invalid, attempt()!!.outputData.getString(Constants.ERROR_KEY))
    }

    @Test
    fun answerWithCodeZeroActivatesAndHidesTheCard() {
        val activity = activating()
        // The licence answer comes before the admin broadcast. With both received, the card is
        // hidden, the menu replaces the activation screen as the only back stack entry, and the
        // status is ACTIVE.
        Device.licenseAnswer(0)
        admin(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
        Device.settle { activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.licenseActivationCard)!!.visibility)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertEquals(KnoxActivationStatus.ACTIVE, Device.app().di.configurationService.knoxStatus)
        // Activation is reported with severity 1 and empty data.
        assertTrue(feedback().contains("knox_license, 1, License activated, "))
    }

    @Test
    fun deniedAdminEndsTheActivation() {
        val activity = activating()
        // A disable broadcast stores DENIED, which ends the work with the denied message.
        admin(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED)
        Device.settle { activity.text(R.id.licenseActivationError).text == "Device admin permission denied!" }
        assertEquals("Device admin permission denied!", activity.text(R.id.licenseActivationError).text)
    }

    @Test
    fun cancelledPromptEndsTheActivationAndARetryWaitsForItsPrompt() {
        val activity = activating()
        // A cancelled prompt also ends in the denied message, and the button stays visible for a
        // retry.
        answerPrompt(activity, accepted = false)
        Device.settle { activity.text(R.id.licenseActivationError).text == "Device admin permission denied!" }
        assertEquals("Device admin permission denied!", activity.text(R.id.licenseActivationError).text)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.licenseActivationButton)!!.visibility)

        activity.findViewById<Button>(R.id.licenseActivationButton)!!.performClick()
        // Waiting for the progress bar makes sure the retry has started before its prompt is
        // answered.
        Device.settle { activity.findViewById<View>(R.id.progressBar)!!.visibility == View.VISIBLE }
        answerPrompt(activity, accepted = true)
        val invalid = activity.getString(R.string.err_kpe_licence_invalid_license)
        Device.settle { activity.text(R.id.licenseActivationError).text == invalid }
        assertEquals(invalid, activity.text(R.id.licenseActivationError).text)
    }

    @Test
    fun licenceReceiverMapsUnknownCodesAndToastsWithoutAction() {
        Device.samsung("KEY-1")
        // An unknown code is stored as the unknown-code text followed by the code and the status,
        // here ": 999, fail".
        Device.licenseAnswer(999, "fail")
        assertEquals(Device.app().getString(R.string.err_kpe_code_unknown) + ": 999, fail", Device.app().di.configurationService.knoxError)

        // An intent without an action makes the receiver toast, and the status reads ERROR
        // afterwards.
        KnoxLicenseReceiver().onReceive(Device.app(), Intent())
        assertEquals(Device.app().getString(R.string.no_intent_action), ShadowToast.getTextOfLatestToast())
        assertEquals(KnoxActivationStatus.ERROR, Device.app().di.configurationService.knoxStatus)
    }

    @Test
    fun backSendsTheMenuToTheBackgroundAndPopsADetailScreen() {
        Device.active()
        val activity = Device.start()
        // Opening Display adds a second back stack entry on top of the menu.
        Device.open(activity, R.id.menuDisplay)
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
        activity.onBackPressed()
        Device.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.container) is MenuFragment)
        // Back pressed on the menu keeps its entry and leaves the activity running.
        activity.onBackPressed()
        Device.idle()
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(activity.isFinishing)
    }
}
