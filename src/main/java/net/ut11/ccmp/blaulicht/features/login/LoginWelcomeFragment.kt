/*
 * Shows the welcome step of the login flow. The next button asks the activity-scoped
 * LoginViewModel to move to number entry, and two text links open web pages in custom tabs. The
 * view binding exists only between onCreateView and onDestroyView, so binding must only be read
 * inside that window.
 */
package net.ut11.ccmp.blaulicht.features.login

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.activityViewModels

import at.norvatix.utilities.A3ChromeCustomTab

import dagger.hilt.android.AndroidEntryPoint

import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.FragmentLoginWelcomeBinding
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi

@AndroidEntryPoint
class LoginWelcomeFragment : Hilt_LoginWelcomeFragment() {

    /**
     * Nullable backing field, cleared in onDestroyView so the fragment holds no view hierarchy
     * after its view is gone.
     */
    private var _binding: FragmentLoginWelcomeBinding? = null
    override val systemMode: SystemUi = SystemUi()
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so this instance is shared with anything else in the same activity
     * that requests it.
     */
    private val loginViewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginWelcomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built with the application context rather than the activity.
        val infoWebTab =
                A3ChromeCustomTab(requireContext().applicationContext, "https://www.vendor.example")
        val privacyWebTab = A3ChromeCustomTab(
                requireContext().applicationContext, "https://www.vendor.example/datenschutz/")

        binding.btnNext.setOnClickListener {
            loginViewModel.navigate(LoginViewModel.Destination.ENTER_NUMBER)
        }

        binding.tvBlaulichtInfos.setOnClickListener {
            showChrome(infoWebTab, "https://www.vendor.example")
        }
        binding.tvPrivacyPolicy.setOnClickListener {
            showChrome(privacyWebTab, "https://www.vendor.example/datenschutz/")
        }
    }

    /**
     * opens [url] in a custom tab tinted with the theme's primary color, shows a toast if no browser is available
     */
    private fun showChrome(tab: A3ChromeCustomTab, url: String) {
        val typedValue = TypedValue()
        // With resolveRefs true, references are followed so typedValue.data holds the final value
        // used as the tab color.
        requireActivity().theme.resolveAttribute(R.attr.colorPrimary, typedValue, true)

        // A false result from openUrl is reported to the user as no installed browser.
        if (tab.openUrl(url, typedValue.data).not()) {
            Toast.makeText(activity, R.string.error_no_browser_installed, Toast.LENGTH_SHORT)
                    .show()
        }
    }
}
