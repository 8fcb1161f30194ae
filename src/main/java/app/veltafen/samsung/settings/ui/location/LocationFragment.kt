/*
 * Connects a location banner to LocationService in both directions. The service's state flow
 * drives what the banner shows, and the banner's toggle value is passed back to enableLocation.
 */
package app.veltafen.samsung.settings.ui.location

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.databinding.LocationFragmentBinding
import app.veltafen.samsung.settings.services.LocationService

class LocationFragment : Fragment() {

    private lateinit var binding: LocationFragmentBinding
    private lateinit var locationService: LocationService

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LocationFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The service is taken from the application's di container only once the view exists, so
        // the lateinit field must not be read before this point.
        locationService = (requireActivity().application as Application).di.locationService

        // Bound to viewLifecycleOwner, so updates stop when the view is torn down.
        locationService.state.asLiveData().observe(viewLifecycleOwner) {
            binding.locationBanner.updateState(it)
        }

        // The banner itself is redrawn only by the observer above, from whatever state the service
        // emits.
        binding.locationBanner.onChange = { locationService.enableLocation(it) }
    }
}
