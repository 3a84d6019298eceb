/*
 * Shows the phone-number entry step of login and forwards each user input to the activity-scoped
 * LoginViewModel, which the other login steps share. Typed text, checkbox changes and the register
 * tap each go straight into the ViewModel. The fragment reads back only whether registration is
 * allowed and which error messages to show. The consent checkboxes appear only for new users.
 * After the view is built, it asks Google Play services for a phone number hint; a picked number
 * is written into the input field and reaches the ViewModel through the same text listener as
 * typing.
 */
package net.ut11.ccmp.blaulicht.features.login

import android.app.PendingIntent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.databinding.FragmentLoginNumberInputBinding
import net.ut11.ccmp.blaulicht.features.login.web.wrapInClickableSpan
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import timber.log.Timber

@AndroidEntryPoint
class LoginNumberInputFragment : Hilt_LoginNumberInputFragment() {
    /**
     * Holds the view binding only between onCreateView and onDestroyView; the binding getter
     * throws IllegalStateException outside that window.
     */
    private var _binding: FragmentLoginNumberInputBinding? = null
    val binding get() = checkNotNull(_binding)

    override val systemMode = SystemUi()
    private val loginViewModel: LoginViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginNumberInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not keep the destroyed view hierarchy alive while
        // the fragment itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the checkbox text open the terms page when tapped; the privacy box below gets its
        // own page.
        wrapInClickableSpan(binding.cbAcceptTerms, "https://www.alarm-app.example/agb/")
        wrapInClickableSpan(
            binding.cbAcceptPrivacyPolicy,
            "https://www.alarm-app.example/datenschutz/"
        )

        binding.etMsisdn.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so the ViewModel always holds the current text;
                // normalisation and validation happen there.
                loginViewModel.setNumber(s.toString())
            }
        })

        // Collects while the fragment itself is at least CREATED
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // Emits again whenever the number, terms or privacy flag changes, so the
                    // button is enabled only while all three conditions hold.
                    loginViewModel.canRegister.collect {
                        binding.btnRegister.isEnabled = it
                    }
                }

                launch {
                    loginViewModel.errors.collect {
                        // Each error string is received once from the ViewModel's channel and
                        // shown a single time.
                        Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        }

        // Returning users never see these boxes; the ViewModel sets both acceptances to true for
        // them at creation, so canRegister then depends only on the number.
        binding.cbAcceptTerms.isVisible = loginViewModel.isNewUser
        binding.cbAcceptPrivacyPolicy.isVisible = loginViewModel.isNewUser

        // Unchecking also writes false, which disables the register button again.
        binding.cbAcceptTerms.setOnCheckedChangeListener { _, isChecked ->
            loginViewModel.setAcceptedTerm(isChecked)
        }

        binding.cbAcceptPrivacyPolicy.setOnCheckedChangeListener { _, isChecked ->
            loginViewModel.setAcceptedPrivacy(isChecked)
        }

        binding.btnRegister.setOnClickListener {
            // Registration runs in the ViewModel's scope, so it continues through view recreation;
            // success is reported by navigating to the PIN step.
            loginViewModel.register()
        }

        suggestPhoneNumber()
    }

    private fun suggestPhoneNumber() {
        // Registered on each view creation; the callback fills the input field only when the
        // picker returns data, that is, when the user chose a number.
        val getPhoneRequestLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if ((result?.data) != null) {
                    try {
                        val phoneNumber =
                            Identity.getSignInClient(requireContext().applicationContext)
                                .getPhoneNumberFromIntent(result.data)
                        // setText fires the TextWatcher above, so the chosen number reaches the
                        // ViewModel just like typed input; the cursor is then moved to the end.
                        binding.etMsisdn.setText(phoneNumber)
                        binding.etMsisdn.setSelection(binding.etMsisdn.length())
                    } catch (e: ApiException) {
                        // Extraction failures are only logged and the field stays as it was.
                        Timber.e(e)
                    }

                }
            }

        val request = GetPhoneNumberHintIntentRequest.builder().build()
        val nativePhoneNumber =
            Identity.getSignInClient(requireContext()).getPhoneNumberHintIntent(request)

        // Only success is handled: if the hint intent cannot be obtained, no picker appears and
        // the user types the number.
        nativePhoneNumber
            .addOnSuccessListener { pendingIntent: PendingIntent ->
                val request: IntentSenderRequest =
                    IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                getPhoneRequestLauncher.launch(request)
            }
    }
}
