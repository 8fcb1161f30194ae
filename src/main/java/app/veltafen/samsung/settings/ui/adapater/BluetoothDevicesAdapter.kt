/*
 * Shows Bluetooth devices in a RecyclerView, each row with a name, an icon chosen from the
 * device's major class and a connect button. The adapter keeps references to the two lists it is
 * given and mutates them. devices supplies the rows, and connectedDevices marks which rows show
 * Connected and hide the button. Every change redraws all rows through notifyDataSetChanged.
 */
package app.veltafen.samsung.settings.ui.adapater

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.veltafen.samsung.settings.R
import app.veltafen.samsung.settings.databinding.ConnectableItemBinding
import app.veltafen.samsung.settings.ui.VectorDrawableUtils

class BluetoothDevicesAdapter(
    private val context: Activity,
    private val devices: MutableList<BluetoothDevice>,
    private val connectedDevices: MutableList<BluetoothDevice>
) :
    RecyclerView.Adapter<BluetoothDevicesAdapter.ViewHolder>() {
    /**
     * The callback is read when a button is clicked, not when a row is bound, so it may be set
     * after rows are shown; while it is null, clicks do nothing.
     */
    var itemClick: ((item: BluetoothDevice) -> Unit)? = null

    @SuppressLint("MissingPermission")
    inner class ViewHolder(private val item: ConnectableItemBinding) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(model: BluetoothDevice) {
            // A null or empty name falls back to the device address.
            item.itemName.text = model.name?.ifEmpty { model.address } ?: model.address
            item.itemSubtext.text =
                if (model in connectedDevices) "Connected" else ""
            item.itemImage.setImageDrawable(
                VectorDrawableUtils.getDrawable(
                    context,
                    majorClassToIcon(model.bluetoothClass.majorDeviceClass)
                )
            )
            // INVISIBLE hides the button of a connected device but keeps its space, so rows stay
            // aligned.
            item.button.visibility = if (model in connectedDevices) View.INVISIBLE else View.VISIBLE
            item.button.setOnClickListener {
                itemClick?.invoke(model)
            }
        }
    }

    /**
     * Any other major class falls back to the generic Bluetooth icon.
     */
    private fun majorClassToIcon(majorClass: Int): Int {
        return when (majorClass) {
            BluetoothClass.Device.Major.COMPUTER -> R.drawable.ic_baseline_computer_24
            BluetoothClass.Device.Major.PHONE -> R.drawable.ic_baseline_phone_android_24
            BluetoothClass.Device.Major.AUDIO_VIDEO -> R.drawable.ic_baseline_music_video_24
            BluetoothClass.Device.Major.WEARABLE -> R.drawable.ic_baseline_watch_24
            BluetoothClass.Device.Major.TOY -> R.drawable.ic_baseline_toys_24
            BluetoothClass.Device.Major.HEALTH -> R.drawable.ic_baseline_local_hospital_24
            else -> R.drawable.ic_baseline_bluetooth_24
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ConnectableItemBinding.inflate(context.layoutInflater, parent, false))
    }

    override fun getItemCount(): Int = devices.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(devices[position])
    }

    fun clear() {
        devices.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<BluetoothDevice>) {
        // Devices are appended without removing duplicates; call clear first to replace the list.
        devices.addAll(list)
        notifyDataSetChanged()
    }

    fun updateConnected(list: List<BluetoothDevice>) {
        // The connected set is replaced as a whole and every row is rebound, since any row's
        // subtext and button may change.
        connectedDevices.clear()
        connectedDevices.addAll(list)
        notifyDataSetChanged()
    }
}
