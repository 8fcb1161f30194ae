/*
 * Shows the device model, serial number and IMEI, read from ConfigurationService, on an about
 * screen. It hides the card of any blank value and shows a toast when nothing is left visible. The
 * binding is inflated in onCreateView and filled in onViewCreated, so it must not be touched
 * before the view exists.
 */
package app.veltafen.samsung.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.veltafen.samsung.settings.configuration.ConfigurationService
import app.veltafen.samsung.settings.databinding.AboutFragmentBinding

class AboutFragment : Fragment() {

    private lateinit var binding: AboutFragmentBinding
    private lateinit var configurationService: ConfigurationService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AboutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Relies on the custom Application having built its DI container in onCreate; the cast
        // fails if the app runs under another Application class.
        configurationService = (requireActivity().application as Application).di.configurationService

        if (configurationService.model.isNotBlank()) {
            binding.aboutModel.setAdditionalText(configurationService.model)
        } else {
            binding.aboutModelCard.visibility = View.GONE
        }

        if (configurationService.serialNumber.isNotBlank()) {
            binding.aboutSerial.setAdditionalText(configurationService.serialNumber)
        } else {
            binding.aboutSerialCard.visibility = View.GONE
        }

        if (configurationService.imei.isNotBlank()) {
            binding.aboutImei.setAdditionalText(configurationService.imei)
        } else {
            binding.aboutImeiCard.visibility = View.GONE
        }

        // Counts only the root's direct children that are VISIBLE; with all three cards gone, this
        // is zero unless the root holds other visible views.
        val visibleItems = binding.root.children.count { it.visibility == View.VISIBLE }
        if (visibleItems == 0) {
            Toast.makeText(requireContext(), "No values", Toast.LENGTH_LONG).show()
        }
    }
}
