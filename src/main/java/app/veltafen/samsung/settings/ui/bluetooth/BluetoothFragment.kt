/*
 * Runs the Bluetooth settings screen. It gets a BluetoothService from the application's dependency
 * container and turns the service's flows into LiveData observers bound to the view lifecycle.
 * Those observers drive the on/off banner, the device name, the discovery indicator and two device
 * lists. User actions go back into the service: the banner toggle, a rename dialog, the add-device
 * button and taps on list items. Two BluetoothDevicesAdapter instances back the known and found
 * lists; each starts from the service's current values and is then refreshed by its observers.
 */
package app.veltafen.samsung.settings.ui.bluetooth

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.databinding.BluetoothChangeNameBinding
import app.veltafen.samsung.settings.databinding.BluetoothFragmentBinding
import app.veltafen.samsung.settings.services.BluetoothService
import app.veltafen.samsung.settings.ui.adapater.BluetoothDevicesAdapter

class BluetoothFragment : Fragment() {

    private lateinit var binding : BluetoothFragmentBinding
    private lateinit var bluetoothService : BluetoothService

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, since the fragment manager adds the returned root;
        // onViewCreated relies on this lateinit binding being set first.
        binding = BluetoothFragmentBinding.inflate(layoutInflater, container, false);
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched only here, so the service field is unset until the view exists.
        bluetoothService = (requireActivity().application as Application).di.bluetoothService;
        // Using viewLifecycleOwner stops these callbacks when the view is destroyed, and a
        // recreated view registers fresh ones.
        bluetoothService.state.asLiveData().observe(this.viewLifecycleOwner) {
            binding.bluetoothBanner.updateState(it);
            // The device name card is visible only while the service reports true.
            if(it) {
                binding.deviceNameCard.visibility = View.VISIBLE;
            } else {
                binding.deviceNameCard.visibility = View.GONE;
            }
        };

        binding.bluetoothBanner.onChange = {
            bluetoothService.enableBluetooth(it);
        }

        bluetoothService.bluetoothName.asLiveData().observe(this.viewLifecycleOwner) {
            binding.bluetoothName.text = it;
        }

        bluetoothService.discoveryRunning.asLiveData().observe(this.viewLifecycleOwner) {
            if(it) {
                binding.discovering.visibility = View.VISIBLE;
            } else {
                binding.discovering.visibility = View.GONE;
            }
        };

        binding.bluetoothNameButton.setOnClickListener {
            val bluetoothNameBinding = BluetoothChangeNameBinding.inflate(this.layoutInflater);
            // The dialog is pre-filled with the name held by the service when the button is
            // clicked.
            bluetoothNameBinding.bluetoothChangeName.setText(bluetoothService.bluetoothName.value);
            val builder = AlertDialog.Builder(this.requireContext());
            builder.setView(bluetoothNameBinding.root);
            // The new name goes to the service only on Ok; Cancel just closes the dialog.
            builder.setPositiveButton("Ok") { _, _ -> bluetoothService.setBluetoothName(bluetoothNameBinding.bluetoothChangeName.text.toString()); }
            builder.setNegativeButton("Cancel") { _, _ -> };
            builder.create().show();
        };

        // Starts from copies of the current known and connected values, and the observers below
        // keep it current afterwards.
        val knownDevices = BluetoothDevicesAdapter(this.requireActivity(), bluetoothService.knownDevices.value.toMutableList(), bluetoothService.connectedDevices.value.toMutableList());
        knownDevices.itemClick = {
            bluetoothService.connect(it);
        }
        // This only starts discovery; results arrive through the discoveredDevices observer.
        binding.addDeviceButton.setOnClickListener {
            bluetoothService.startDiscovery();
        }
        bluetoothService.knownDevices.asLiveData().observe(this.viewLifecycleOwner) { devices ->
            if(devices.isEmpty()) {
                binding.knownDevicesCard.visibility = View.GONE;
            } else {
                binding.knownDevicesCard.visibility = View.VISIBLE;
                knownDevices.clear();
                knownDevices.addAll(devices.toList())
            }
        }
        bluetoothService.connectedDevices.asLiveData().observe(this.viewLifecycleOwner) {
            knownDevices.updateConnected(it.toMutableList());
        }
        binding.knownDevices.adapter = knownDevices;
        binding.knownDevices.layoutManager = LinearLayoutManager(this.activity);

        // Starts with the known devices as its rows and no connected set, until a non-empty
        // discovery result replaces those rows.
        val foundDevices = BluetoothDevicesAdapter(this.requireActivity(), bluetoothService.knownDevices.value.toMutableList(), mutableListOf());
        foundDevices.itemClick = {
            bluetoothService.connect(it);
        }
        bluetoothService.discoveredDevices.asLiveData().observe(this.viewLifecycleOwner) { devices ->
            if(devices.isEmpty()) {
                binding.foundDevicesCard.visibility = View.GONE;
            } else {
                binding.foundDevicesCard.visibility = View.VISIBLE;
                foundDevices.clear();
                foundDevices.addAll(devices.toList())
            }
        }

        binding.foundDevices.adapter = foundDevices;
        binding.foundDevices.layoutManager = LinearLayoutManager(this.activity);
    }
}
