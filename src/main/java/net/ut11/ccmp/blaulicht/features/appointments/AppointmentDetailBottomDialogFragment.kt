/*
 * Shows one calendar appointment in a bottom dialog. It reads the appointment from the parent
 * fragment's CalendarViewModel, using the detail id set there, and fills the title card, author,
 * text and date views. When the appointment has a location, an embedded MapView is created and
 * kept at alpha 0 while a progress bar spins. The map is faded in once it has loaded, with a pulse
 * marker on the spot. The fragment forwards its own start, resume, pause, stop and destroy-view
 * callbacks to the MapView.
 */
package net.ut11.ccmp.blaulicht.features.appointments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import dagger.hilt.android.AndroidEntryPoint
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentAppointmentDetailBinding
import net.ut11.ccmp.blaulicht.utils.ext.addPulseAnimation
import net.ut11.ccmp.blaulicht.utils.ext.setUserLocationEnabled
import net.ut11.ccmp.blaulicht.utils.ui.IntentUtils

@AndroidEntryPoint
class AppointmentDetailBottomDialogFragment : Hilt_AppointmentDetailBottomDialogFragment() {
    /**
     * Assigned in onCreateView and cleared in onDestroyView. The binding getter throws if it is
     * read outside that window.
     */
    private var _binding: FragmentAppointmentDetailBinding? = null
    private val binding: FragmentAppointmentDetailBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentAppointmentDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each forwarded map call sits in runCatching, so an exception from the MapView, or from
        // the binding getter once _binding is null, is swallowed instead of escaping the lifecycle
        // callback.
        runCatching { binding.map.onDestroy() }
        // Cleared only after the map call above, which still needs the binding to reach the view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        runCatching { binding.map.onResume() }
    }

    override fun onStart() {
        super.onStart()
        runCatching { binding.map.onStart() }
    }

    override fun onPause() {
        super.onPause()
        runCatching { binding.map.onPause() }
    }

    override fun onStop() {
        super.onStop()
        runCatching { binding.map.onStop() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to the parent fragment, so without a parent there is no data and
        // the dialog closes at once.
        if (parentFragment == null) {
            dismissAllowingStateLoss()
            return
        }
        val vm = ViewModelProvider(requireParentFragment()).get(CalendarViewModel::class)
        // getDetailItem searches the grid rows currently loaded, so this is null when no id is set
        // or the appointment is not in the displayed month.
        val detailItem = vm.getDetailItem()?.appointment
        if (detailItem == null) {
            Toast.makeText(requireContext(), R.string.error_generic, Toast.LENGTH_SHORT).show()
            dismissAllowingStateLoss()
            return
        }

        val backgroundColor = ContextCompat.getColor(requireContext(), detailItem.colorResForType)
        binding.mcvTitleContainer.setCardBackgroundColor(backgroundColor)
        binding.tvAuthor.text = detailItem.author.name
        binding.tvTitle.text = detailItem.customerName
        binding.tvBody.text = detailItem.text
        binding.tvDate.text = detailItem.getFormattedFullDate(requireContext())
        val showMap = detailItem.location != null
        binding.map.isVisible = showMap
        binding.mapContainer.isVisible = showMap
        // The progress bar animates only while a map is pending. The map-loaded callback below
        // switches it off.
        binding.lpLoading.isIndeterminate = showMap

        detailItem.location?.let {
            // Kept invisible until the map-loaded callback fades it to full alpha over 250 ms.
            binding.map.alpha = 0f
            // onCreate is called only on this path, when a location exists.
            binding.map.onCreate(savedInstanceState)
            binding.map.getMapAsync { googleMap ->
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.google_maps_style))
                // All gestures are off, so the map acts as a static preview. A tap hands the
                // position to IntentUtils.showMaps instead.
                googleMap.uiSettings.setAllGesturesEnabled(false)
                val pos = LatLng(it.latitude, it.longitude)
                googleMap.setOnMapClickListener {
                    IntentUtils.showMaps(context, pos)
                }
                googleMap.addPulseAnimation(pos, backgroundColor, viewLifecycleOwner.lifecycle)
                googleMap.setUserLocationEnabled(requireContext(), false)

                // The camera is centered on the appointment at zoom 15 without animation, before
                // the map becomes visible.
                val cu = CameraUpdateFactory.newLatLngZoom(pos, 15f)
                googleMap.moveCamera(cu)

                // Runs once the tiles are drawn and reads binding, so it expects the view to still
                // exist at that point.
                googleMap.setOnMapLoadedCallback {
                    binding.map.animate().alpha(1f).setDuration(250L)
                    binding.lpLoading.isIndeterminate = false
                }
            }
        }
    }
}
