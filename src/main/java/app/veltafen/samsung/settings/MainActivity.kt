/*
 * Runs the start screen, which shows the menu only when the stored Knox status is already ACTIVE
 * or once a licence activation attempt succeeds. onCreate clears earlier activation work, asks
 * Samsung devices for fine location, and fills the licence card from the stored Knox status and
 * licence. On Samsung, the button enqueues a LicenseActivationWorker under LICENSE_TAG, and an
 * observer on that tag turns the work's state into a progress bar, error text or the menu.
 * showMenu and onBackPressed share the fragment back stack, where the menu is the first entry.
 */
package app.veltafen.samsung.settings

import android.Manifest
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.veltafen.samsung.settings.databinding.MainActivityBinding
import app.veltafen.samsung.settings.di.DiContainer
import app.veltafen.samsung.settings.license.AdminReceiver
import app.veltafen.samsung.settings.license.DeviceAdminStatus
import app.veltafen.samsung.settings.license.KnoxActivationStatus
import app.veltafen.samsung.settings.license.LicenseActivationWorker
import app.veltafen.samsung.settings.ui.menu.MenuFragment

class MainActivity : AppCompatActivity() {
    private lateinit var binding: MainActivityBinding
    private lateinit var di: DiContainer
    /**
     * One tag links the cancel and prune at start, the enqueued request and the LiveData query, so
     * all three must use the same value.
     */
    private val LICENSE_TAG = "license-activation"
    /**
     * The worker is enqueued regardless of the user's choice. An accepted prompt reaches
     * AdminReceiver; any other answer is a denial, which ends the worker's wait.
     */
    private val registrationActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Only a non-OK result writes a status here; RESULT_OK writes nothing in this callback.
        if (it.resultCode != RESULT_OK) di.configurationService.deviceAdminStatus = DeviceAdminStatus.DENIED
    }

    /**
     * The callback is empty, so the grant is not read here; it only changes the result of later
     * permission checks.
     */
    private val registrationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        di = (application as Application).di
        binding = MainActivityBinding.inflate(layoutInflater)
        // Cancelling and then pruning before the observer is attached means results from an
        // earlier run, such as a stale FAILED or SUCCEEDED, are not shown as if they came from
        // this launch.
        di.workManager.cancelAllWorkByTag(LICENSE_TAG)
        di.workManager.pruneWork()
        setContentView(binding.root)

        // The dialog appears only when both hold: the device is Samsung and fine location is not
        // yet granted.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            Build.MANUFACTURER.lowercase() == "samsung"
        ) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.location_permission_message))
                .setPositiveButton(getString(R.string.ok)) { dialog, which ->
                    registrationPermission.launch(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, which -> }
            builder.create().show()
        }


        // Lowercasing the manufacturer lets "Samsung" and "SAMSUNG" both match.
        if (Build.MANUFACTURER.lowercase() == "samsung") {
            if (di.configurationService.knoxStatus != KnoxActivationStatus.ACTIVE) {
                // An empty licence leaves nothing to activate, so the button is disabled and the
                // error replaces the status text. With a licence such as "ABC", the text reads as
                // the inactive message, a space, then ABC.
                if (di.configurationService.knoxLicense.isEmpty()) {
                    binding.licenseActivationError.text = getString(R.string.no_knox_license)
                    binding.licenseActivationError.isVisible = true
                    binding.licenseActivationText.isVisible = false
                    binding.licenseActivationButton.isEnabled = false
                } else {
                    binding.licenseActivationText.text =
                        getString(R.string.knox_license_inactive) + " " + di.configurationService.knoxLicense
                }
                // The card is only made visible here; with ACTIVE, these lines leave it untouched.
                binding.licenseActivationCard.isVisible = true
            }
        } else {
            // Off Samsung, the card shows a message without a button, and no observer or click
            // listener is set further down.
            binding.licenseActivationText.text = getString(R.string.not_samsung)
            binding.licenseActivationText.isVisible = true
            binding.licenseActivationButton.isVisible = false
            binding.licenseActivationCard.isVisible = true
        }

        if (Build.MANUFACTURER.lowercase() == "samsung") {
            val workInfo = di.workManager.getWorkInfosByTagLiveData(LICENSE_TAG)
            workInfo.observe(this) { info ->
                when (info.firstOrNull()?.state) {
                    WorkInfo.State.RUNNING -> {
                        binding.progressBar.isVisible = true
                        binding.licenseActivationButton.isVisible = false
                    }

                    WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                        binding.progressBar.isVisible = false
                        binding.licenseActivationButton.isVisible = true
                        binding.licenseActivationError.isVisible = true
                        // The error comes from the worker's output under Constants.ERROR_KEY, with
                        // a fixed message when that key is absent.
                        binding.licenseActivationError.text =
                            info.firstOrNull()?.outputData?.getString(Constants.ERROR_KEY)
                                ?: "An unknown error occurred."
                    }

                    // LiveData can deliver SUCCEEDED again, for example after recreation, and
                    // showMenu's guard keeps this from adding a second menu.
                    WorkInfo.State.SUCCEEDED -> {
                        binding.licenseActivationCard.isVisible = false
                        showMenu()
                    }

                    else -> {}
                }
            }
            binding.licenseActivationButton.setOnClickListener {
                // Every tap is a fresh attempt that waits for the licence server's answer.
                di.configurationService.knoxStatus = KnoxActivationStatus.UNKNOWN

                // The admin prompt is launched only when the receiver is not yet an active admin.
                // The work is then enqueued in the same tap, without waiting for the prompt's
                // answer.
                if (!di.devicePolicyManager.isAdminActive(
                        ComponentName(
                            applicationContext, AdminReceiver::class.java
                        )
                    )
                ) {
                    val profileIntent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    profileIntent.putExtra(
                        DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                        ComponentName(this, AdminReceiver::class.java)
                    )

                    // Optional: Description that explains why your app needs this permission
                    profileIntent.putExtra(
                        DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                        "Permissions required to install apps silently and to enable remote control",
                    )
                    // Only the answer to this prompt decides the admin status.
                    di.configurationService.deviceAdminStatus = DeviceAdminStatus.UNKNOWN

                    registrationActivityLauncher.launch(profileIntent)
                }
                // REPLACE under a single unique name cancels any unfinished earlier attempt, so
                // repeated taps restart the work instead of stacking copies.
                di.workManager
                    .beginUniqueWork(
                        "Knox activation",
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(LicenseActivationWorker::class.java)
                            .addTag(LICENSE_TAG)
                            .build()
                    )
                    .enqueue()
            }
        }
        // This runs only on a fresh start; after recreation, the FragmentManager restores the menu
        // fragment itself.
        if (savedInstanceState == null) {
            if (di.configurationService.knoxStatus == KnoxActivationStatus.ACTIVE) {
                showMenu()
            }
        }
    }

    /**
     * Adds the menu once: at a start with ACTIVE, or when activation succeeds on this screen.
     */
    private fun showMenu() {
        // A fragment already in the container means the menu is present, so nothing is added.
        if (supportFragmentManager.findFragmentById(binding.container.id) != null) return
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(binding.container.id, MenuFragment::class.java, null)
            // Adding to the back stack makes the menu the first entry, which onBackPressed relies
            // on.
            addToBackStack(null)
        }
    }

    override fun onBackPressed() {
        // A count of 0 gives the default behaviour. A count of 1 means only the menu is stacked,
        // so the task goes to the background instead of popping back to the licence card. A higher
        // count pops one level.
        when (supportFragmentManager.backStackEntryCount) {
            0 -> {
                super.onBackPressed()
            }

            1 -> {
                moveTaskToBack(false)
            }

            else -> {
                supportFragmentManager.popBackStack()
            }
        }
    }
}
