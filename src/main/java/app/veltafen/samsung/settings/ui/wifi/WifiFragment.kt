/*
 * Shows a Wi-Fi settings screen with an on/off banner, the connected network's name, a
 * pull-to-refresh list of scan results and a dialog for joining a chosen network. onViewCreated
 * turns three flows from the shared WifiService into LiveData tied to the view lifecycle, and each
 * new value switches which views are visible. User actions (banner toggle, swipe, list tap, dialog
 * Connect) go back to the service, and its flows then update the screen. The wifiError text view
 * is shared: disabled Wi-Fi and an empty scan each put their own message in it.
 */
package app.veltafen.samsung.settings.ui.wifi

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.net.wifi.ScanResult
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.veltafen.samsung.settings.R
import app.veltafen.samsung.settings.databinding.WifiFormBinding
import app.veltafen.samsung.settings.databinding.WifiFragmentBinding
import app.veltafen.samsung.settings.services.WifiService
import app.veltafen.samsung.settings.ui.adapater.WifiAdapter

class WifiFragment : Fragment()
{
    /**
     * Set in onCreateView; the observers below use it only while the view lifecycle is alive.
     */
    private lateinit var binding: WifiFragmentBinding
    private lateinit var wifiAdapter: WifiAdapter
    private lateinit var wifiService: WifiService
    private lateinit var activity: Activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = WifiFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        activity = requireActivity()
        // The cast throws ClassCastException if the host application is not the app's own
        // Application class.
        wifiService = (activity.application as app.veltafen.samsung.settings.Application).di.wifiService
        binding.wifiList.layoutManager = LinearLayoutManager(activity)

        // Starts empty; scan results fill it later through scanSuccess.
        wifiAdapter = WifiAdapter(requireActivity(), arrayListOf())

        wifiService.state.asLiveData().observe(viewLifecycleOwner, Observer { enabled ->
            binding.wifiBanner.updateState(enabled)
            // Turning Wi-Fi off hides the whole list and shows the disabled message, whatever scan
            // state came before.
            if (enabled) showNetworkList() else hideNetworkList()
        })

        wifiService.currentNetwork.asLiveData().observe(viewLifecycleOwner, Observer { name ->
            binding.currentNetworkName.text = name
            // A blank name, including whitespace only, hides the current-network row.
            if (name.isNotBlank()) showCurrentNetwork() else hideCurrentNetwork()
        })

        // Each ended scan ends the refresh spinner. An empty list shows the error text and leaves
        // the current adapter items in place.
        wifiService.availableNetworks.asLiveData().observe(viewLifecycleOwner, Observer { results ->
            binding.swipeLayout.isRefreshing = false
            if (results.isNotEmpty()) scanSuccess(results) else scanFailure()
        })

        // Runs one scan at view creation only if Wi-Fi is already on, and shows the spinner at
        // once; the availableNetworks observer clears it when results arrive.
        if (wifiService.state.value) {
            wifiService.startNetworkScan()
            binding.swipeLayout.isRefreshing = true
        }

        binding.wifiBanner.onChange = { enabled ->
            wifiService.enableWifi(enabled)
        }
        binding.wifiList.adapter = wifiAdapter

        binding.swipeLayout.setOnRefreshListener {
            wifiService.startNetworkScan()
        }
        // Each list tap opens the connect dialog for that ScanResult.
        wifiAdapter.itemClick = ::onConnectClick
    }

    fun onConnectClick(network: ScanResult)
    {
        val builder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater

        val alertBinding = WifiFormBinding.inflate(inflater)

        alertBinding.networkName.setText(network.SSID)

        // Checked shows the password in clear text, unchecked masks it
        alertBinding.checkBox.setOnCheckedChangeListener { _, checked ->
            alertBinding.networkPassword.inputType =
                if (checked) InputType.TYPE_TEXT_VARIATION_PASSWORD
                else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        }

        // Connect passes the typed password to the service, then dismisses; Cancel does nothing
        // else.
        val dialog = builder
            .setView(alertBinding.root)
            .setPositiveButton("Connect") { dialog, _ ->
                wifiService.connect(network, alertBinding.networkPassword.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.cancel()
            }
            .create()

        dialog.show()

        val connectButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Connect stays disabled until the password has a non-blank character; typing only spaces
        // keeps it off.
        connectButton.isEnabled = false
        alertBinding.networkPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                connectButton.isEnabled = alertBinding.networkPassword.text.isNotBlank()
            }
        })
    }

    private fun hideNetworkList() {
        binding.swipeLayout.visibility = View.GONE
        // Overwrites any "No networks found" text left from an earlier empty scan.
        binding.wifiError.text = getString(R.string.wifi_disabled_networks)
        binding.wifiError.visibility = View.VISIBLE
    }

    private fun showNetworkList() {
        binding.swipeLayout.visibility = View.VISIBLE
        binding.wifiError.visibility = View.GONE
    }

    private fun showCurrentNetwork() {
        binding.currentNetwork.visibility = View.VISIBLE
    }

    private fun hideCurrentNetwork() {
        binding.currentNetwork.visibility = View.GONE }

    private fun scanSuccess(results: List<ScanResult>) {
        binding.wifiError.visibility = View.GONE
        // Clearing first replaces the list rather than appending, so networks missing from the new
        // scan drop out.
        wifiAdapter.clear()
        wifiAdapter.addAll(results)
    }

    private fun scanFailure() {
        binding.wifiError.text = "No networks found !"
        binding.wifiError.visibility = View.VISIBLE
    }
}
