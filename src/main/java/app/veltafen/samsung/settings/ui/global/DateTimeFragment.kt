/*
 * Shows and edits the device's date, time, time zone and 12/24-hour format through the
 * DateTimeService taken from the application's DI container. Each service flow is observed as
 * LiveData and pushed into the bound views. Each click opens a picker or reads a control and hands
 * the chosen value to a service setter, whose flows then update the screen. A minute-tick
 * broadcast receiver asks the service to refresh the time; it is registered at the end of
 * onViewCreated and unregistered in onDestroy.
 */
package app.veltafen.samsung.settings.ui.global

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import app.veltafen.samsung.settings.Application
import app.veltafen.samsung.settings.databinding.DateTimeFragmentBinding
import app.veltafen.samsung.settings.services.DateTimeService
import app.veltafen.samsung.settings.services.TimezoneHelper
import java.util.Calendar
import java.util.TimeZone

class DateTimeFragment : Fragment() {
    private lateinit var binding: DateTimeFragmentBinding
    /**
     * Assigned in onViewCreated, so the tick receiver must not be registered before that
     * assignment.
     */
    private lateinit var dateTimeService: DateTimeService

    // Refreshes the displayed time on every minute tick
    private val timeTickReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            dateTimeService.updateTime()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DateTimeFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers and the receiver below, which all use the service.
        dateTimeService = (requireActivity().application as Application).di.dateTimeService

        // True turns on the switch and disables the three manual buttons; false re-enables them.
        dateTimeService.automaticTime.asLiveData().observe(viewLifecycleOwner) {
            binding.dateTimeSwitch.isChecked = it
            binding.dateButton.isEnabled = !it
            binding.timeButton.isEnabled = !it
            binding.timezoneButton.isEnabled = !it
        }
        // The listener runs after the switch has toggled, so isChecked is already the new state
        // the user chose.
        binding.dateTimeSwitch.setOnClickListener {
            val switch = it as Switch
            dateTimeService.setAutomaticTime(switch.isChecked)
        }

        dateTimeService.time24Format.asLiveData().observe(viewLifecycleOwner) {
            binding.formatToggle.isChecked = it
        }

        // One emission updates both texts, so date and time always show the same instant.
        dateTimeService.currentTime.asLiveData().observe(viewLifecycleOwner) {
            binding.dateText.text = dateTimeService.dateFormatter.format(it)
            binding.timeText.text = dateTimeService.timeFormatter.format(it)
        }

        dateTimeService.currentTimeZone.asLiveData().observe(viewLifecycleOwner) {
            binding.timezoneText.text = with(TimezoneHelper) { it.fullDisplayName() }
        }

        binding.dateButton.setOnClickListener { _ ->
            val dialog = DatePickerDialog(requireContext())
            // The picker gives a 0-based month (January is 0), which is passed to setDate
            // unchanged.
            dialog.setOnDateSetListener { _, year, month, dayOfMonth ->
                dateTimeService.setDate(year, month, dayOfMonth)
            }
            dialog.show()
        }

        binding.timeButton.setOnClickListener { _ ->
            val currentTime = Calendar.getInstance()
            // The format flow's current value decides whether the picker shows 12-hour or 24-hour
            // mode.
            val use24Format = dateTimeService.time24Format.value

            // The picker takes the 0–23 hour of the day in both formats.
            val hour = currentTime.get(Calendar.HOUR_OF_DAY)
            val minute = currentTime[Calendar.MINUTE]

            // The callback always gives the hour as 0–23, so 2 PM arrives as 14 in either mode.
            val timePickerDialog = TimePickerDialog(
                    requireContext(), { _, pickedHour, pickedMinute ->
                dateTimeService.setTime(pickedHour, pickedMinute)
            }, hour, minute, use24Format
            )
            timePickerDialog.show()
        }

        binding.timezoneButton.setOnClickListener { _ ->
            val timezones: List<TimeZone> = dateTimeService.getTimezones()
            val builder = AlertDialog.Builder(activity)

            // Labels are built in the same order as timezones, so the tapped index "which" picks
            // the matching TimeZone.
            val timezoneNames = timezones.map {
                with(TimezoneHelper) { "${it.displayOffset()} ${it.displayId()}" }
            }

            builder.setItems(timezoneNames.toTypedArray()) { _, which ->
                val timezone = timezones[which]
                dateTimeService.setTimeZone(timezone)
            }

            val dialog: AlertDialog = builder.create()
            dialog.show()
        }

        binding.formatToggle.setOnClickListener { view ->
            val btn = view as ToggleButton
            dateTimeService.setFormat(btn.isChecked)
        }

        // Register time tick receiver
        requireActivity().registerReceiver(timeTickReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister receiver
        requireActivity().unregisterReceiver(timeTickReceiver)
    }
}
