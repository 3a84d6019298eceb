/*
 * Shows the participant dashboard of an alarm as a list fed by DashboardViewModel, and sends
 * clicks from list items back into that view model while logging analytics actions for filtering
 * and expanding. The view binding exists only between onCreateView and onDestroyView. Two menu
 * providers are built once per view and swapped on the activity whenever the view model's
 * show-detail flag changes. On each resume, an active alarm also triggers a forced reload on the
 * AlarmDetailViewModel shared with the host activity.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import at.norvatix.views.AlarmFunctionView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.analytics.actions.DashboardExpandingUsed
import net.ut11.ccmp.blaulicht.analytics.actions.DashboardFilterFunctions
import net.ut11.ccmp.blaulicht.databinding.FragmentDashboardParticipantsBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.AlarmDetailViewModel
import net.ut11.ccmp.blaulicht.models.AlarmFunction
import net.ut11.ccmp.blaulicht.utils.ext.MenuActions
import net.ut11.ccmp.blaulicht.utils.ext.MenuPair
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.ext.addMenu

@AndroidEntryPoint
class DashboardFragment : Hilt_DashboardFragment() {

    private var _binding: FragmentDashboardParticipantsBinding? = null
    /**
     * Throws IllegalStateException through checkNotNull when read before onCreateView or after
     * onDestroyView, so it must only be used while the view exists.
     */
    val binding get() = checkNotNull(_binding)

    override val systemMode = SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

    /**
     * Scoped to this fragment, while alarmDetailViewModel below is scoped to the activity and
     * shared with other screens of the alarm detail.
     */
    internal val vm: DashboardViewModel by viewModels()
    internal val alarmDetailViewModel: AlarmDetailViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentDashboardParticipantsBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onResume() {
        super.onResume()
        requireActivity().title = getString(R.string.participation_title)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dashboardAdapter = createDashboardAdapter()
        binding.list.adapter = dashboardAdapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())

        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps list updates flowing while the view is stopped but still exists;
            // collection stops only when the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                vm.list.collect(dashboardAdapter::submitList)
            }
        }

        // Built once and reused, so the remove calls below target the same instances that were
        // added earlier.
        val (openMenu, closedMenu) = getOpenAndClosedMenuProvider()

        viewLifecycleOwner.lifecycleScope.launch {
            // The block restarts on every resume and is cancelled on pause, so the reload check
            // and the menu swap run again each time the screen comes back.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    // first() reads only the current value, so the forced reload happens at most
                    // once per resume instead of on every later change.
                    if (alarmDetailViewModel.alarmIsActive.first()) {
                        alarmDetailViewModel.forceReload(true)
                    }
                }
                launch {
                    vm.getShowDetail().collect {
                        // True means detail is shown: the open menu is replaced by the closed
                        // menu, and false does the reverse.
                        if (it) {
                            requireActivity().removeMenuProvider(openMenu)
                            requireActivity().addMenuProvider(closedMenu)
                        } else {
                            requireActivity().removeMenuProvider(closedMenu)
                            requireActivity().addMenuProvider(openMenu)
                        }
                    }
                }
            }
        }
    }

    private fun createDashboardAdapter(): DashboardAdapter {
        val functionClickListener = object : AlarmFunctionView.ClickListener {
            override fun onFunctionClicked(function: AlarmFunction) {
                // Function clicks and summary clicks both log the same DashboardFilterFunctions
                // action.
                vm.handleFunctionClick(function)
                analytics.registerAction(DashboardFilterFunctions())
            }

            override fun onSummaryClicked() {
                vm.toggleFilterAcknowledgements()
                analytics.registerAction(DashboardFilterFunctions())
            }
        }
        val participantHeaderActions = object : DisplayParticipantHeaderViewHolderActions {
            override fun onExpansionClicked(id: Long) {
                vm.handleExpansionCategoryClick(id)
                analytics.registerAction(DashboardExpandingUsed())
            }
        }
        val functionViewActions = object : DisplayFunctionViewViewHolderActions {
            override fun onResetClicked() {
                // Unlike the other actions, reset logs no analytics action.
                vm.resetAll()
            }
        }
        return DashboardAdapter(
            listener = functionClickListener,
            displayParticipantHeaderViewHolderActions = participantHeaderActions,
            displayFunctionViewViewHolderActions = functionViewActions,
        )
    }

    private fun getOpenAndClosedMenuProvider(): Pair<MenuProvider, MenuProvider> {
        // Uses menu_view_list with menu_show_compact; the open provider below uses menu_dashboard
        // with menu_display_detail, and both items call toggleShowDetail. addInstant = false
        // builds each provider without adding it, which leaves adding to the collector in
        // onViewCreated.
        val closedMenuProvider = addMenu(
            activity = requireActivity() as AppCompatActivity,
            id = R.menu.menu_view_list,
            menuActions = MenuActions(
                listOf(
                    MenuPair(
                        R.id.menu_show_compact, vm::toggleShowDetail
                    )
                )
            ),
            addInstant = false,
        )
        val openMenuProvider = addMenu(
            activity = requireActivity() as AppCompatActivity,
            id = R.menu.menu_dashboard,
            menuActions = MenuActions(
                listOf(
                    MenuPair(R.id.menu_display_detail, vm::toggleShowDetail)
                )
            ),
            addInstant = false,
        )

        // Order matters: onViewCreated destructures this as (openMenu, closedMenu).
        return openMenuProvider to closedMenuProvider
    }
}
