package net.ut11.ccmp.blaulicht.features.login

import android.content.IntentFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.norvatix.utilities.A3SoftInput
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.databinding.FragmentLoginEnterPinBinding
import net.ut11.ccmp.blaulicht.features.login.pinreceiver.BlaulichtPinVerificationReceiver
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import timber.log.Timber

/**
 * Last login step: the PIN sent by SMS to the number entered before. The PIN is typed in, or read
 * from the SMS by the SMS Retriever and sent on its own.
 */
@AndroidEntryPoint
class LoginEnterPinFragment : Hilt_LoginEnterPinFragment(), BlaulichtPinVerificationReceiver.OTPReceiveListener {
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentLoginEnterPinBinding? = null
    val binding get() = checkNotNull(_binding)

    override val systemMode = SystemUi()
    private val loginViewModel: LoginViewModel by activityViewModels()

    /**
     * Registered while the view exists; set to null once unregistered, so only the first
     * unregister call acts.
     */
    private var smsReceiver: BlaulichtPinVerificationReceiver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginEnterPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterSmsReceiver()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // A PIN has four characters.
                binding.register.isEnabled = s?.length == 4
            }
        })
        binding.register.isEnabled = binding.etPin.length() == 4

        binding.register.setOnClickListener {
            A3SoftInput.hide(binding.etPin)
            loginViewModel.sendPin(binding.etPin.text.toString())
        }

        // Resending starts the registration again from the number input.
        binding.tvResendPin.setOnClickListener {
            loginViewModel.navigate(LoginViewModel.Destination.ENTER_NUMBER)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loginViewModel.errors.collect {
                    Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
                }
            }
        }

        registerSmsReceiver()
    }

    /**
     * Starts the SMS Retriever and listens for the PIN SMS. The receiver is registered on the
     * application context and only accepts broadcasts from holders of the SMS Retriever permission.
     */
    private fun registerSmsReceiver() {
        SmsRetriever.getClient(requireContext()).startSmsRetriever()
            .addOnSuccessListener { Timber.d("SMS Retriever started") }
            .addOnFailureListener { Timber.d(it, "SMS Retriever failed to start") }

        val receiver = BlaulichtPinVerificationReceiver()
        receiver.initOTPListener(this)
        ContextCompat.registerReceiver(
            requireContext().applicationContext,
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
        smsReceiver = receiver
    }

    private fun unregisterSmsReceiver() {
        smsReceiver?.let {
            requireContext().applicationContext.unregisterReceiver(it)
            smsReceiver = null
        }
    }

    override fun onOTPReceived(otp: String) {
        // Unregistered first, so a second SMS cannot send the PIN again.
        unregisterSmsReceiver()
        _binding?.etPin?.setText(otp)
        loginViewModel.sendPin(otp)
    }

    override fun onOTPTimeOut() {
        unregisterSmsReceiver()
        Timber.e("onOTPTimeOut: TIMEOUT")
    }
}
