/*
 * Shows the current locale and a list with one row per language, and applies the locale the user
 * picks through LocaleService. Each row is the first locale of its language's group; tapping it
 * either applies a locale at once or asks for a country in a dialog, depending on the group's
 * size.
 */
package app.veltafen.samsung.settings.ui.global

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.databinding.LocaleFragmentBinding
import app.veltafen.samsung.settings.services.LocaleService
import app.veltafen.samsung.settings.ui.adapater.LocaleAdapter

class LocaleFragment : Fragment() {

    /**
     * Set from the application's di container in onViewCreated, so reading it any earlier throws.
     */
    lateinit var localeService: LocaleService
    private lateinit var binding: LocaleFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LocaleFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        localeService = (requireActivity().application as Application).di.localeService

        // Bound to viewLifecycleOwner so the label stops updating once the view is destroyed.
        localeService.currentLocale.asLiveData().observe(viewLifecycleOwner) { locale ->
            binding.currentLocale.text = locale.displayName.capitalize()
        }

        val locales = localeService.locales
        val context = requireActivity()
        var adapter = LocaleAdapter(
            context,
            locales.map { it.value.first() }.toMutableList()
        )

        // The group is looked up by the tapped row's language; `!!` throws if that language is
        // missing from the map.
        adapter.itemClick = { locale ->
            val locales = locales[locale.language]!!

            if (locales.size == 2) locales.last().let {
                // A group of exactly two locales is resolved without asking, by taking its last
                // entry.
                localeService.setLocale(it.language, it.country)
            }
            else {
                // Any other group size opens a dialog with only the locales that have a country,
                // each named in its own language. The picked index maps back into data because
                // array is built from it in the same order.
                val data = locales.filter { !it.displayCountry.isBlank() }
                val alertDialog = AlertDialog.Builder(activity)
                val array = data.map { it.getDisplayCountry(it) }.toTypedArray()
                alertDialog.setItems(array) { dialog, index ->
                    data[index].let {
                        localeService.setLocale(it.language, it.country)
                    }
                }
                alertDialog.create().show()
            }
        }

        binding.localeList.adapter = adapter
        binding.localeList.layoutManager = LinearLayoutManager(activity)
    }
}
