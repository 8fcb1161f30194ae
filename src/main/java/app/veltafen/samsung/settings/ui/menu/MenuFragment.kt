/*
 * Shows the main settings menu, where each row mirrors a service's live state, forwards its toggle
 * to that service and opens a detail screen when tapped. onCreateView inflates the binding, and
 * onViewCreated then uses it: it takes the shared services from the application's di container and
 * wires the observers and callbacks. Every observer is bound to the view lifecycle, so it stops
 * when a detail screen replaces this fragment and is registered again when the view is recreated.
 * openMenu swaps the detail screen into the activity container and sets the title, and onResume
 * restores the app name on return.
 */
package app.veltafen.samsung.settings.ui.menu

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import app.veltafen.samsung.settings.AboutFragment
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.R
import app.veltafen.samsung.settings.databinding.MenuFragmentBinding
import app.veltafen.samsung.settings.services.BluetoothService
import app.veltafen.samsung.settings.services.LocaleService
import app.veltafen.samsung.settings.services.LocationService
import app.veltafen.samsung.settings.services.WifiService
import app.veltafen.samsung.settings.ui.bluetooth.BluetoothFragment
import app.veltafen.samsung.settings.ui.display.DisplayFragment
import app.veltafen.samsung.settings.ui.global.DateTimeFragment
import app.veltafen.samsung.settings.ui.global.LocaleFragment
import app.veltafen.samsung.settings.ui.location.LocationFragment
import app.veltafen.samsung.settings.ui.wifi.WifiFragment

class MenuFragment : Fragment() {

    private val KNOX_CONFIGURE_PACKAGE = "com.sec.knox.kccagent"
    private lateinit var viewModel: MenuViewModel
    private lateinit var wifiService: WifiService
    private lateinit var localeService: LocaleService
    private lateinit var locationService: LocationService
    private lateinit var bluetoothService: BluetoothService
    private lateinit var packageManager: PackageManager
    private lateinit var binding: MenuFragmentBinding


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself, and
        // binding must be set here before onViewCreated reads it.
        binding = MenuFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(MenuViewModel::class.java)

        // The cast throws ClassCastException if the activity's application is not this app's
        // Application class.
        wifiService = (requireActivity().application as Application).di.wifiService
        locationService = (requireActivity().application as Application).di.locationService
        localeService = (requireActivity().application as Application).di.localeService
        bluetoothService = (requireActivity().application as Application).di.bluetoothService
        packageManager = requireActivity().packageManager

        // WIFI
        wifiService.state.asLiveData().observe(viewLifecycleOwner) {
            // This runs on each emission of the state flow, but only while the view exists.
            binding.menuWifi.setIsActive(it)
        }

        wifiService.currentNetwork.asLiveData().observe(viewLifecycleOwner) {
            binding.menuWifi.setAdditionalText(it)
        }

        // The row's requested value is handed straight to the service.
        binding.menuWifi.onActivateClick = {
            wifiService.enableWifi(it)
        }

        // LOCATION
        locationService.state.asLiveData().observe(viewLifecycleOwner) {
            binding.menuLocation.setIsActive(it)
        }

        binding.menuLocation.onActivateClick = {
            locationService.enableLocation(it)
        }

        // LOCALE
        localeService.currentLocale.asLiveData().observe(viewLifecycleOwner) {
            // capitalize upper-cases only the first character, so a name such as "français" is
            // shown as "Français".
            binding.menuLocale.setAdditionalText(
                    it.displayName.capitalize()
            )
        }

        // BLUETOOTH
        binding.menuBluetooth.setMenuEnabled(bluetoothService.bluetoothAvailable)

        // Availability was read only once, above, at view creation; only the state is observed for
        // later changes.
        bluetoothService.state.asLiveData().observe(viewLifecycleOwner) {
            binding.menuBluetooth.setIsActive(it)
        }

        binding.menuBluetooth.onActivateClick = {
            bluetoothService.enableBluetooth(it)
        }

        // MENU
        binding.menuWifi.onOpen = { openMenu(MenuEntry.WIFI) }
        // Every row's open callback goes through openMenu, which picks the screen and the title by
        // entry.
        binding.menuLocation.onOpen = { openMenu(MenuEntry.LOCATION) }
        binding.menuDisplay.onOpen = { openMenu(MenuEntry.DISPLAY) }
        binding.menuLocale.onOpen = { openMenu(MenuEntry.LOCALE) }
        binding.menuDatetime.onOpen = { openMenu(MenuEntry.DATETIME)}
        binding.menuBluetooth.onOpen = { openMenu(MenuEntry.BLUETOOTH) }
        binding.menuAbout.onOpen = { openMenu(MenuEntry.ABOUT) }
    }

    /**
     * The when is exhaustive over MenuEntry, so a new entry won't compile until a screen and title
     * are paired here, and each call builds a fresh fragment.
     */
    private fun openMenu(menu: MenuEntry) {
        val (fragment, title) = when (menu) {
            MenuEntry.WIFI -> Pair(WifiFragment(), getString(R.string.menu_wifi))
            MenuEntry.LOCATION -> Pair(LocationFragment(), getString(R.string.menu_location))
            MenuEntry.DISPLAY -> Pair(DisplayFragment(), getString(R.string.menu_display))
            MenuEntry.LOCALE -> Pair(LocaleFragment(), getString(R.string.menu_language))
            MenuEntry.DATETIME -> Pair(DateTimeFragment(), getString(R.string.menu_datetime))
            MenuEntry.BLUETOOTH -> Pair(BluetoothFragment(), getString(R.string.menu_bluetooth))
            MenuEntry.ABOUT -> Pair(AboutFragment(), getString(R.string.menu_about))
        }

        (requireActivity() as AppCompatActivity).supportActionBar?.title = title

        // Replacing the container destroys this view and stops its observers, while the back-stack
        // entry lets Back restore the menu.
        val fm = requireActivity().supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.container, fragment)
        ft.setReorderingAllowed(true)
        ft.addToBackStack(null)
        ft.commit()
    }

    /**
     * This undoes the title set by openMenu after returning via Back. The ?. skips it if there is
     * no action bar, and the cast throws if the host is not an AppCompatActivity.
     */
    override fun onResume() {
        super.onResume()

        (requireActivity() as AppCompatActivity).supportActionBar?.title = getString(R.string.app_name)
    }


}
