/*
 * Shows the user's silent times in a list and lets them add, edit or toggle them. Items come from
 * the view model's silentTimes flow and are fed to a SilentTimeListAdapter, with an empty hint
 * shown only for a loaded list that has no items. The add button opens a dialog that picks which
 * editor fragment to open. Tapping an item freezes it in the view model and opens its editor with
 * the item in a bundle, and onResume clears that freeze again when the list comes back.
 */
package net.ut11.ccmp.blaulicht.features.settings.silenttime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentSettingsSilentTimeListBinding
import net.ut11.ccmp.blaulicht.utils.showFragment
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

@AndroidEntryPoint
class SilentTimeFragment : Hilt_SilentTimeFragment() {

    private val silentTimeViewModel: SilentTimeViewModel by viewModels()

    private var _binding: FragmentSettingsSilentTimeListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override val systemMode = SystemUi(
        statusBarColor = R.attr.colorPrimaryDark,
        isStatusBarLight = false
    )

    companion object {

        const val SSH_UUID = "ssh-uuid"

        // The uuid is stored under SSH_UUID even when it is null, so the arguments Bundle always
        // exists.
        fun newInstance(
            uuid: String? = null
        ) = SilentTimeFragment().also {
            it.arguments = Bundle().also { args ->
                args.putString(SSH_UUID, uuid)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            FragmentSettingsSilentTimeListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to avoid keeping the
        // destroyed view hierarchy reachable.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Undoes the freeze that the item click handlers set before opening an editor, so
        // returning to this list leaves nothing frozen.
        silentTimeViewModel.clearFreeze()
        requireActivity().title = getString(R.string.muteperiod_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fabAddTime.setOnClickListener { showTypeSelectionDialog() }

        val silentTimeAdapter = getSilentTimeAdapter()

        binding.apply {
            rvSilentTimeList.layoutManager = LinearLayoutManager(requireContext())
            rvSilentTimeList.adapter = silentTimeAdapter
        }

        // The collection runs in the view's lifecycle scope, so it stops when the view is
        // destroyed and starts again for a new view; a null emission gives the adapter an empty
        // list but keeps the hint hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                silentTimeViewModel.silentTimes.collect { items ->
                    silentTimeAdapter.submitList(items ?: listOf())
                    // the empty hint is only shown for a loaded, empty list
                    binding.empty.visibility = if (items?.isEmpty() == true) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun showTypeSelectionDialog() {
        val ctx = requireContext()
        val selectionMenu = arrayOf(
            ctx.getString(R.string.muteperiod_selection_range),
            ctx.getString(R.string.muteperiod_selection_weekly)
        )

        MaterialAlertDialogBuilder(ctx)
            .setItems(selectionMenu) { dialog, which ->
                when (which) {
                    // Index 0 is the first menu entry (range) and opens the time span editor;
                    // every other index, here only 1 (weekly), opens the weekly editor, both
                    // without a bundle, so they start with no item; if the activity is gone,
                    // nothing opens.
                    0 -> activity?.supportFragmentManager?.showFragment(EditTimeSpanFragment::class.java, "edit-span")
                    else -> activity?.supportFragmentManager?.showFragment(EditWeeklyTimeFragment::class.java, "edit-weekly")
                }
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The overloads are chosen by item type, so each kind of row reaches its own editor and view
     * model update.
     */
    private fun getSilentTimeAdapter(): SilentTimeListAdapter {
        return SilentTimeListAdapter(
            object : SilentTimeSwitchViewHolderActions {
                override fun onClick(data: WeeklyTime) {
                    val bundle = Bundle()
                    bundle.putParcelable("weekly_time", data)
                    // The freeze happens before navigation, with null in the time span slot, so
                    // the item is already held when the editor opens.
                    silentTimeViewModel.freeze(null, data)
                    activity?.supportFragmentManager?.showFragment(
                        EditWeeklyTimeFragment::class.java,
                        "edit-weekly",
                        bundle
                    )
                }

                override fun onClick(data: TimeSpan) {
                    val bundle = Bundle()
                    bundle.putParcelable("time_span", data)
                    // Here the time span goes in the first slot and the weekly slot is null, the
                    // reverse of the weekly click.
                    silentTimeViewModel.freeze(data, null)
                    activity?.supportFragmentManager?.showFragment(
                        EditTimeSpanFragment::class.java,
                        "edit-span",
                        bundle
                    )
                }

                // Switch toggles go straight to the view model, and the list changes only through
                // the next silentTimes emission.
                override fun onCheckChanged(data: WeeklyTime) {
                    silentTimeViewModel.updateCheckedOf(data)
                }

                override fun onCheckChanged(data: TimeSpan) {
                    silentTimeViewModel.updateCheckedOf(data)
                }
            }
        )
    }

}
