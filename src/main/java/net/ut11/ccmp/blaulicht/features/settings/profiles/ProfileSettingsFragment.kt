/*
 * Lists the notification profiles and opens a profile's settings through the host activity. The
 * view model's profileDisplayData flow feeds a ProfileAdapter and is collected on the view
 * lifecycle. Tapping a row and tapping the add button both call showProfileSettings, which passes
 * the uid, or null for a new profile, in a Bundle. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package net.ut11.ccmp.blaulicht.features.settings.profiles

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentProfileSettingsBinding
import net.ut11.ccmp.blaulicht.features.settings.FragmentCallback
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

@AndroidEntryPoint
class ProfileSettingsFragment : Hilt_ProfileSettingsFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views after they
     * are destroyed.
     */
    private var _binding: FragmentProfileSettingsBinding? = null

    @Suppress("RedundantNullableReturnType")
    private val binding: FragmentProfileSettingsBinding get() = _binding!!

    private val viewModel: ProfilesViewModel by viewModels()

    override val systemMode: SystemUi =
        SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is applied again each time this screen returns to the
        // foreground.
        requireActivity().title = getString(R.string.rulesettings_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentProfileSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A null uid asks for a new profile to be created.
        binding.fab.setOnClickListener {
            showProfileSettings(null)
        }

        val listAdapter = getProfileAdapter()
        binding.recyclerView.adapter = listAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.setHasFixedSize(true)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collect the profiles while the fragment is at least in the CREATED state;
            // collection is cancelled when it drops below that state.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.profileDisplayData.collect { data ->
                    // Update Recycler view's list elements.
                    listAdapter.submitList(data ?: emptyList())
                    // A null list clears the rows but keeps the empty hint hidden. Only a non-null
                    // empty list shows the hint.
                    binding.empty.isVisible = data?.isEmpty() == true
                }
            }
        }
    }

    private fun getProfileAdapter(): ProfileAdapter =
        ProfileAdapter(
            object : ProfileViewHolderActions {
                override fun onClick(uid: String?) {
                    showProfileSettings(uid)
                }
            },
        )

    /**
     * The host activity must implement FragmentCallback, or the cast throws ClassCastException.
     * The new-profile flag is true exactly when uid is null.
     */
    fun showProfileSettings(uid: String?) {
        (requireActivity() as FragmentCallback).onShowNotificationProfile(
            Bundle().apply {
                putString("ssh-profile-uid", uid)
                putBoolean(" new-profile", uid == null)
            },
        )
    }
}
