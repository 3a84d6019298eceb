/*
 * Hosts the login flow by collecting the view model's destination flow and showing the welcome,
 * number-entry or PIN fragment for each value, or by starting the main activity and finishing once
 * login is complete. The back handler reads the same view model's loading state and new-user flag,
 * so it ignores presses while loading and closes the activity from the first screen.
 */
package net.ut11.ccmp.blaulicht.features.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.databinding.ActivityLoginBinding
import net.ut11.ccmp.blaulicht.main.MainActivity
import net.ut11.ccmp.blaulicht.utils.showFragment

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    private val loginViewModel: LoginViewModel by viewModels()

    private lateinit var binding: ActivityLoginBinding

    companion object {
        @JvmStatic
        fun newIntent(context: Context, isNewUser: Boolean) = Intent(
            context, LoginActivity::class.java
        ).apply {
            // The flag is stored under this literal key, so any reader of the extra must use the
            // same string.
            putExtra("key_is_new_user", isNewUser)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed, and
        // each emitted destination is handled once.
        lifecycleScope.launch {
            loginViewModel.destination.collect {
                when (it) {
                    LoginViewModel.Destination.WELCOME -> {
                        supportFragmentManager.showFragment(LoginWelcomeFragment::class.java, "welcome")
                    }

                    LoginViewModel.Destination.ENTER_NUMBER -> {
                        supportFragmentManager.showFragment(LoginNumberInputFragment::class.java, "number")
                    }

                    LoginViewModel.Destination.ENTER_PIN -> {
                        supportFragmentManager.showFragment(LoginEnterPinFragment::class.java, "pin")
                    }

                    LoginViewModel.Destination.COMPLETE -> {
                        // These flags ask for the main activity to take over the task, so the
                        // login screens are not kept below it.
                        val intent = MainActivity.getIntent(this@LoginActivity)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, getOnBackPressedCallback())
    }

    // Back finishes the activity while the first login screen is shown, otherwise pops one step.
    private fun getOnBackPressedCallback(): OnBackPressedCallback {
        // The tag is fixed once, when onCreate registers the callback: a new user gets "welcome",
        // anyone else gets "number".
        val rootFragmentTag = if (loginViewModel.isNewUser) "welcome" else "number"
        return object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback stays enabled, so a press made while loading is consumed and does
                // nothing.
                if (loginViewModel.loading.value) {
                    return
                }

                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment.tag == rootFragmentTag && fragment.isVisible) {
                        finish()
                        return
                    }
                }

                supportFragmentManager.popBackStack()
            }
        }
    }
}
