/*
 * Lists locales in a RecyclerView and reports the tapped one through itemClick. Each name is shown
 * in its own language through getDisplayName(model), with the first letter capitalized. The list
 * is read-only, and the adapter has no update methods.
 */
package app.veltafen.samsung.settings.ui.adapater

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.veltafen.samsung.settings.databinding.LocaleItemBinding
import java.util.Locale

class LocaleAdapter(private val context: Activity, private val dataList: List<Locale>) :
    RecyclerView.Adapter<LocaleAdapter.ViewHolder>() {
    var itemClick: ((item: Locale) -> Unit)? = null

    inner class ViewHolder(private val item: LocaleItemBinding) :
        RecyclerView.ViewHolder(item.root) {

        fun bind(model: Locale) {
            item.localeName.text = model.getDisplayName(model).capitalize()
            // The whole row is clickable, not only a button.
            item.root.setOnClickListener {
                itemClick?.invoke(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LocaleItemBinding.inflate(context.layoutInflater, parent, false))
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(dataList[position])
    }
}
