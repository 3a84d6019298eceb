/*
 * Lets the user choose a location on a Google map and return it as an Address to the calling
 * activity. Moving the camera hands the map centre to the view model, and the view model's address
 * flow fills the address text. Typing more than two characters into the search field asks the view
 * model to geocode the text, and its result list fills a RecyclerView. Tapping a result moves the
 * camera there. The first position comes from the EXTRA_ADDRESS extra, or else from the device's
 * last known location once fine location permission is granted. Save returns the view model's
 * current address under PARAM_ADDRESS.
 */
package net.ut11.ccmp.blaulicht.features.locationselection

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import at.norvatix.utilities.A3SoftInput
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.analytics.Analytics
import net.ut11.ccmp.blaulicht.analytics.AnalyticsInterface
import net.ut11.ccmp.blaulicht.databinding.ActivityLocationSelectionMapBinding
import net.ut11.ccmp.blaulicht.utils.AddressUtils
import timber.log.Timber

@AndroidEntryPoint
class LocationSelectionMapActivity : Hilt_LocationSelectionMapActivity(), OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs, so any camera move before that does nothing.
     */
    private var map: GoogleMap? = null

    private val analytics: AnalyticsInterface = Analytics()

    internal lateinit var binding: ActivityLocationSelectionMapBinding

    internal lateinit var locationSelectionMapAdapter: LocationSelectionMapAdapter

    private val locationSelectionMapViewModel: LocationSelectionMapViewModel by viewModels()

    /**
     * A tapped result hides the list and the keyboard and drops any pending geocode. It then moves
     * the camera to the result at zoom 15.
     */
    private fun getLocationSelectionMapAdapter(): LocationSelectionMapAdapter {
        return LocationSelectionMapAdapter(object : DisplayAddressViewHolderActions {
            override fun onClick(location: LatLng) {
                binding.rvAddressResults.visibility = View.GONE
                locationSelectionMapViewModel.clearResultListAndCancelRunningGeocodeInputJob()
                A3SoftInput.hide(binding.root)

                updateCameraLocation(location.latitude, location.longitude)
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocationSelectionMapBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setContentView(binding.root)
        locationSelectionMapAdapter = getLocationSelectionMapAdapter()
        binding.rvAddressResults.layoutManager = LinearLayoutManager(this)
        binding.rvAddressResults.adapter = locationSelectionMapAdapter

        // The map arrives later through onMapReady. The MapView also gets each activity lifecycle
        // callback forwarded to it below.
        binding.map.getMapAsync(this)
        binding.map.onCreate(savedInstanceState)

        binding.etLocation.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                // The list's visibility doubles as the branch flag. For example, "ab" hides the
                // list and clears the results, while "abc" shows it and starts geocoding.
                binding.rvAddressResults.visibility = if (text != null && text.length > 2) View.VISIBLE else View.GONE
                if (binding.rvAddressResults.visibility == View.VISIBLE) {
                    locationSelectionMapViewModel.geoCodeTextInput(text.toString())
                } else {
                    locationSelectionMapViewModel.clearResultListAndCancelRunningGeocodeInputJob()
                }
            }
        })

        lifecycleScope.launch {
            // With CREATED, these collectors keep running from creation until destruction, so the
            // adapter and address text still update while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    locationSelectionMapViewModel.resultList.collect {
                        locationSelectionMapAdapter.submitList(it)
                    }
                }

                launch {
                    locationSelectionMapViewModel.loading.collect {
                        // The bar always ends up visible. The loading value only switches it
                        // between indeterminate and determinate mode.
                        binding.progress.visibility = View.GONE
                        binding.progress.isIndeterminate = it
                        binding.progress.visibility = View.VISIBLE
                    }
                }

                launch {
                    locationSelectionMapViewModel.address.collect {
                        // Joins the address parts with ", ".
                        binding.tvLocationAddress.text = AddressUtils.getAddressString(it, ", ")
                    }
                }
            }
        }
        analytics.registerView(this)
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.map.onStart()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.map.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        binding.map.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.map.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.map.onDestroy()
    }


    /**
     * Shows a wide default view first, then shows the marker and registers the camera-idle
     * listener. It reads the passed address with the typed getter from API 33 on, or the
     * deprecated one below that, then hands off to setupMap.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map
        map.uiSettings.setAllGesturesEnabled(true)
        setMapStartLocation()
        binding.mapMarker.visibility = View.VISIBLE
        map.setOnCameraIdleListener {
            locationSelectionMapViewModel.calculateAddress(map.cameraPosition.target)
        }
        // A caller using newIntent with a null address leaves this null, so setupMap falls back to
        // the device location.
        val parcelableExtra: Address? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_ADDRESS, Address::class.java)
        } else {
            @Suppress("DEPRECATION") intent.getParcelableExtra(EXTRA_ADDRESS)
        }
        setupMap(map, parcelableExtra)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 2 is handled, and only the first grant result is checked. If the user
        // denies, nothing happens and the map stays at its start view.
        if (requestCode == MY_LOCATION_REQUEST_ID) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs again without an address so that the last device location is used.
                map?.let { setupMap(it) }
            }
        }
    }

    private fun setupMap(googleMap: GoogleMap, address: Address? = null) {
        // Permission is requested only when it is missing and no address was given. With an
        // address, the camera moves even without permission.
        if (ContextCompat.checkSelfPermission(
                applicationContext, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && address == null
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_LOCATION_REQUEST_ID
            )
            return
        }
        try {
            if (address != null) {
                updateCameraLocation(address.latitude, address.longitude)
                locationSelectionMapViewModel.updateAddress(address)
            } else {
                // If there is no last location the result is null, and the camera stays at the
                // start view.
                locationSelectionMapViewModel.fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        updateCameraLocation(location.latitude, location.longitude)
                    }
                }
            }

            // Without permission this throws a SecurityException, which is caught below and
            // logged. This happens, for example, when an address was passed but the permission was
            // never granted.
            googleMap.isMyLocationEnabled = true
        } catch (e: SecurityException) {
            Timber.e(e)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_location_selection, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuSave) {
            // The flow is read in a coroutine, so setResult and finish run only after its first
            // address arrives.
            lifecycleScope.launch {
                val intent = Intent()
                val address = locationSelectionMapViewModel.address.first()
                intent.putExtra(PARAM_ADDRESS, address)
                setResult(RESULT_OK, intent)
                finish()
            }
            return true
        } else if (item.itemId == android.R.id.home) {
            // Up navigation finishes without calling setResult.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_ADDRESS = "EXTRA_ADDRESS"

        const val PARAM_ADDRESS = "PARAM_ADDRESS"

        private const val MY_LOCATION_REQUEST_ID = 2

        /**
         * The address may be null, and in that case the map starts from the device location.
         */
        fun newIntent(context: Context, address: Address?): Intent {
            return Intent(
                context,
                LocationSelectionMapActivity::class.java
            ).apply {
                putExtra(EXTRA_ADDRESS, address)
            }
        }
    }

    private fun updateCameraLocation(lat: Double, lng: Double) {
        // Zoom 15 is used for both search results and the starting location.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lng), 15f))
    }

    private fun setMapStartLocation() {
        // A fixed point at zoom 5 gives a wide view until an address or device location moves the
        // camera.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(47.811714, 12.337715), 5f)
        map?.moveCamera(cameraUpdate)
    }
}
