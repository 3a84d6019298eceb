package net.ut11.ccmp.blaulicht.features.alarmlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentAlarmListContainerBinding
import net.ut11.ccmp.blaulicht.features.newalarm.NewAlarmActivity
import net.ut11.ccmp.blaulicht.main.MainActivityViewModel
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

/**
 * The alarms tab: two alarm lists in a pager, the user's own (incoming) alarms first and all
 * alarms second, and the button that creates an alarm or an info. The main screen's permissions
 * decide whether the second list can be reached and whether the button shows.
 */
@AndroidEntryPoint
class AlarmListContainerFragment : Hilt_AlarmListContainerFragment() {

    private var _binding: FragmentAlarmListContainerBinding? = null

    /**
     * Only valid between onCreateView and onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override val systemMode = SystemUi(statusBarColor = R.attr.colorPrimaryDark, isStatusBarLight = false)

    private val mainViewModel: MainActivityViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlarmListContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.vPager2.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            // Page 0 lists the incoming alarms, page 1 all alarms.
            override fun createFragment(position: Int): Fragment =
                AlarmListFragment.newInstance(position == 0)
        }

        TabLayoutMediator(binding.tabLayout, binding.vPager2) { tab, position ->
            tab.setText(
                if (position == 0) {
                    R.string.overview_my_alarms_title
                } else {
                    R.string.overview_all_alarms_title
                }
            )
        }.attach()

        binding.fabCreateAlarmOrInfo.setOnClickListener {
            startActivity(NewAlarmActivity.newIntent(requireContext()))
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Without the permission the tabs are hidden and the pager returns to the first page.
                    mainViewModel.canSeeOutgoing.collect { canSeeOutgoing ->
                        binding.tabLayout.isVisible = canSeeOutgoing
                        binding.vPager2.isUserInputEnabled = canSeeOutgoing
                        if (!canSeeOutgoing) binding.vPager2.setCurrentItem(0, false)
                    }
                }
                launch {
                    mainViewModel.canCreateAlarms.collect { canCreateAlarms ->
                        binding.fabCreateAlarmOrInfo.isVisible = canCreateAlarms
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
