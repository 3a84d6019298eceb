/*
 * Shows the groups of one alarm profile as a list and lets the user toggle them. The view model's
 * alarmProfileGroupsList flow feeds the adapter while the view exists. Each checkbox click comes
 * back through the actions callback and goes to saveSelection with the row's id. The binding is
 * valid only between onCreateView and onDestroyView, and newInstance puts the profile uid into the
 * arguments under PROFILE_UID.
 */
package net.ut11.ccmp.blaulicht.features.settings.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentProfileGroupSelectionBinding
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

@AndroidEntryPoint
class GroupSelectionProfileFragment : Hilt_GroupSelectionProfileFragment() {

    companion object {

        /**
         * Key under which newInstance stores the profile uid in the fragment's arguments bundle.
         */
        const val PROFILE_UID = "profile-uid"

        fun newInstance(uid: String): GroupSelectionProfileFragment {
            return GroupSelectionProfileFragment().apply {
                arguments = Bundle().apply {
                    putString(PROFILE_UID, uid)
                }
            }
        }
    }

    private var _binding: FragmentProfileGroupSelectionBinding? = null
    /**
     * Non-null accessor that throws a NullPointerException if used before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The viewModels() delegate scopes this to the fragment, so it survives configuration changes.
     */
    internal val groupSelectionProfileViewModel: GroupSelectionProfileViewModel by viewModels()

    override val systemMode: SystemUi =
        SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

    override fun onResume() {
        super.onResume()
        // Set on every resume so the title is reapplied whenever this fragment returns to the
        // foreground.
        requireActivity().title = getString(R.string.rulesettings_group_selection_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileGroupSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold the destroyed view hierarchy while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = getGroupSelectionProfileAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // The view lifecycle scope cancels this collection when the view is destroyed, before
        // binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeats on the fragment's own lifecycle, within the view lifecycle scope
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                groupSelectionProfileViewModel.alarmProfileGroupsList.collect {
                    // Each emission replaces the list the adapter shows.
                    adapter.submitList(it)
                }
            }
        }
    }

    private fun getGroupSelectionProfileAdapter(): GroupSelectionProfileAdapter {
        val actions = object : GroupSelectionProfileViewHolderActions {
            // Only the clicked row's id is passed on; the row keeps no other selection state.
            override fun onClick(id: Long) {
                groupSelectionProfileViewModel.saveSelection(id)
            }

        }
        return GroupSelectionProfileAdapter(actions)
    }

}
