/*
 * Shows the display brightness level and auto-brightness mode from a DisplayService and sends user
 * changes back to it. The binding is made in onCreateView, and the service is fetched in
 * onViewCreated before any observer or listener that uses it is set up. Service values flow into
 * the seek bar and switch, and user drags on the seek bar or checks of the switch flow back as
 * service calls.
 */
package app.veltafen.samsung.settings.ui.display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import app.veltafen.samsung.settings.databinding.DisplayFragmentBinding
import app.veltafen.samsung.settings.services.DisplayService

class DisplayFragment : Fragment() {
    private lateinit var binding: DisplayFragmentBinding
    private lateinit var displayService: DisplayService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DisplayFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The service comes from the application's di container, so this casts the application to
        // the app's own Application class.
        displayService = (requireActivity().application as app.veltafen.samsung.settings.Application).di.displayService
        // The flows become LiveData, so values arrive on the main thread while this view is
        // started, and stop when it is destroyed.
        displayService.brightnessLevel.asLiveData().observe(viewLifecycleOwner) {
            binding.brightnessPicker.progress = it
        }

        displayService.brightnessAuto.asLiveData().observe(viewLifecycleOwner){
            binding.brightnessAuto.isChecked = it
        }

        binding.brightnessPicker.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Progress set by the brightness observer arrives with fromUser false, so only a drag
            // by the user is sent back to the service.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if(fromUser) displayService.setBrightness(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        binding.brightnessAuto.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) displayService.setBrightnessAuto()
        }
    }

    private fun setAuto(){
        binding.brightnessAuto.isChecked = true
        binding.brightnessPicker.isEnabled = false
    }

    private fun setManual(){
        binding.brightnessAuto.isChecked = false
        binding.brightnessPicker.isEnabled = true
    }
}
