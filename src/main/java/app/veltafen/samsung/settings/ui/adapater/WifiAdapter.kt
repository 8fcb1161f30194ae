/*
 * Lists Wi-Fi scan results in a RecyclerView. Each row shows the SSID, a fixed Wi-Fi icon and a
 * button that passes the result to itemClick. The adapter mutates the list it is given, and clear
 * and addAll redraw all rows.
 */
package app.veltafen.samsung.settings.ui.adapater

import android.app.Activity
import android.net.wifi.ScanResult
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.veltafen.samsung.settings.R
import app.veltafen.samsung.settings.databinding.ConnectableItemBinding
import app.veltafen.samsung.settings.ui.VectorDrawableUtils

class WifiAdapter(private val context: Activity, private val dataList: MutableList<ScanResult>) :
    RecyclerView.Adapter<WifiAdapter.ViewHolder>() {
    /**
     * The callback is looked up at click time; while it is null, clicks are ignored.
     */
    var itemClick: ((item: ScanResult) -> Unit)? = null

    inner class ViewHolder(private val item: ConnectableItemBinding) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(model: ScanResult) {
            item.itemName.text = model.SSID
            // GONE removes the subtext along with its space, unlike the connected label in the
            // Bluetooth rows.
            item.itemSubtext.visibility = View.GONE
            item.itemImage.setImageDrawable(
                VectorDrawableUtils.getDrawable(
                    context,
                    R.drawable.ic_baseline_network_wifi_24
                )
            )
            item.button.setOnClickListener {
                itemClick?.invoke(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ConnectableItemBinding.inflate(context.layoutInflater, parent, false))
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }

    fun clear() {
        dataList.clear()
        notifyDataSetChanged()
    }

    fun addAll(list: List<ScanResult>) {
        // Results are appended without removing duplicates, so a new scan needs clear first or
        // rows repeat.
        dataList.addAll(list)
        notifyDataSetChanged()
    }
}
