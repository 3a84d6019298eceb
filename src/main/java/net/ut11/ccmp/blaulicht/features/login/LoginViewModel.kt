/*
 * Holds the state and network calls of the login flow in a SavedStateHandle, so the entered number
 * and consents survive process death. Inputs arrive through setNumber and the two consent setters,
 * and canRegister combines them for the UI. register sends the number with the app signature and,
 * on success, saves the returned user and moves to the PIN step; sendPin then verifies the PIN and
 * moves to COMPLETE. Errors, loading state and navigation are delivered as one-shot events through
 * channels, so each event reaches a single collector once.
 */
package net.ut11.ccmp.blaulicht.features.login

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.AppSignatureHelper
import net.ut11.ccmp.blaulicht.BlaulichtApp
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.features.login.appUser.AppUser
import net.ut11.ccmp.blaulicht.models.requests.PinRequest
import net.ut11.ccmp.blaulicht.models.requests.RegisterRequest
import net.ut11.ccmp.blaulicht.network.ApiMethods
import net.ut11.ccmp.blaulicht.network.models.appUser.save
import net.ut11.ccmp.blaulicht.utils.handler.PhoneNumberHandler

/**
 * Saved-state keys; the code below uses the same strings as literals.
 */
const val SSH_IS_NEW_USER = "key_is_new_user"
const val SSH_NUMBER = "key_number"
const val SSH_TERMS_ACCEPTED = "key_terms"
const val SSH_PRIVACY_ACCEPTED = "key_privacy"

@HiltViewModel
class LoginViewModel @Inject constructor(
    @ApplicationContext private val applicationContext : Context,
    private val savedStateHandle : SavedStateHandle,
    private val apiMethods: ApiMethods
) : ViewModel() {
	
	enum class Destination {
		ENTER_PIN, ENTER_NUMBER, WELCOME, COMPLETE
	}
	
	/**
	 * A missing flag counts as a new user, who starts at WELCOME with both consents unchecked.
	 */
	val isNewUser = savedStateHandle.get<Boolean>("key_is_new_user") ?: true
	
	/**
	 * Unbuffered: send suspends until a collector receives, so an error raised while no screen
	 * collects waits instead of being dropped.
	 */
	private val errorChannel = Channel<String>()
	val errors: Flow<String> = errorChannel.receiveAsFlow()
	
	private val loadingChannel = Channel<Boolean>()
	/**
	 * Starts reading the channel only once the first subscriber appears, and reports false until
	 * then.
	 */
	val loading: StateFlow<Boolean> = loadingChannel.receiveAsFlow().stateIn(viewModelScope, SharingStarted.Lazily, false)
	
	private val destinationChannel = Channel<Destination>()
	val destination: Flow<Destination> = destinationChannel.receiveAsFlow()
	
	/**
	 * Runs before the StateFlows below are created; because the setters write straight to
	 * savedStateHandle, getStateFlow later reads the true values for returning users.
	 */
	init {
		if(isNewUser) {
			navigate(Destination.WELCOME)
		} else {
			navigate(Destination.ENTER_NUMBER)
			setAcceptedPrivacy(true)
			setAcceptedTerm(true)
		}
	}
	
	private val hasAcceptedTerms = savedStateHandle.getStateFlow("key_terms", false)
	private val hasPrivacyAccepted = savedStateHandle.getStateFlow("key_privacy", false)
	
	val number: StateFlow<String> = savedStateHandle.getStateFlow("key_number", "")
	/**
	 * Recomputed on each number change; the validity rules come from PhoneNumberHandler.
	 */
	private val isNumberValid: Flow<Boolean> = number.map { PhoneNumberHandler.isPhoneNumberValid(it) }
	/**
	 * All three inputs must be true; for example, a valid number with terms true and privacy false
	 * gives false.
	 */
	val canRegister: Flow<Boolean> = combine(
		isNumberValid,
		hasAcceptedTerms,
		hasPrivacyAccepted
	) { numberValid, terms, privacy ->
		numberValid && terms && privacy
	}
	
	/**
	 * Sends from a new coroutine so that callers, including init, need not suspend.
	 */
	fun navigate(to: Destination) {
		viewModelScope.launch {
			destinationChannel.send(to)
		}
	}
	
	fun register() {
		viewModelScope.launch {
			loadingChannel.send(true)
			val success = try {
				// Takes the first signature; if the list is empty, the index error is caught below
				// and reported as the no-connection message.
				val signature = AppSignatureHelper(BlaulichtApp.get()).appSignatures[0]
				val response = apiMethods.registerSuspending(
					RegisterRequest("BLAULICHT", number.value, signature)
				)
				
				// A non-success status or an empty body is reported as an unknown number.
				if(response.isSuccessful && response.body() != null) {
					// The user is marked as registered with this number only after the response
					// body was stored.
					if(response.body()!!.save()) {
						AppUser.setMsisdn(number.value)
						true
					} else {
						errorChannel.send(applicationContext.getString(R.string.error_generic))
						false
					}
				} else {
					errorChannel.send(applicationContext.getString(R.string.error_unknown_phone_number_new_number))
					false
				}
			} catch (e: Exception) {
				// Rethrows cancellation so that clearing viewModelScope stops the coroutine
				// instead of showing an error.
				if(e is CancellationException) throw e
				errorChannel.send(applicationContext.getString(R.string.error_no_connection_text))
				false
			}
			// Loading is cleared on every path that does not throw, before any navigation.
			loadingChannel.send(false)
			if(success) {
				navigate(Destination.ENTER_PIN)
			}
		}
	}
	
	fun sendPin(pin : String) {
		viewModelScope.launch {
			loadingChannel.send(true)
			val success = try {
				val response = apiMethods.sendPinSuspending(
					PinRequest().apply {
						setPin(pin)
						setPhoneNumber(number.value)
					}
				)
				if(response.isSuccessful &&  response.body() != null) {
					// Success here depends only on storing the returned body; the number was
					// already recorded during register.
					if(response.body()!!.save()) {
						true
					} else {
						errorChannel.send(applicationContext.getString(R.string.error_generic))
						false
					}
				} else {
					errorChannel.send(applicationContext.getString(R.string.pin_verification_wrong_pin_text))
					false
				}
			} catch (e: Exception) {
				if(e is CancellationException) throw e
				errorChannel.send(applicationContext.getString(R.string.error_no_connection_text))
				false
			}
			
			loadingChannel.send(false)
			if(success) {
				navigate(Destination.COMPLETE)
			}
		}
	}
	
	fun setNumber(enteredNumber: String) {
		// change 00 to +
		val number = if(enteredNumber.startsWith("00")) {
			// For example, "0049123" becomes "+49123"; only the leading pair is replaced, because
			// startsWith guarantees it is the first match.
			enteredNumber.replaceFirst("00", "+")
		} else enteredNumber
		savedStateHandle.set("key_number", number)
	}
	
	/**
	 * Writes the saved state that backs hasAcceptedTerms and hasPrivacyAccepted, and so feeds
	 * canRegister.
	 */
	fun setAcceptedTerm(b: Boolean) = savedStateHandle.set("key_terms", b)
	fun setAcceptedPrivacy(b: Boolean) = savedStateHandle.set("key_privacy", b)
}
