package net.ut11.ccmp.blaulicht.features.login

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.utils.ext.showProgressDialog

/**
 * Base of the login screens. Subclasses supply systemMode. While the shared LoginViewModel is
 * loading (register or PIN request), the progress dialog is shown over the screen.
 */
@AndroidEntryPoint
abstract class LoginBaseFragment : Hilt_LoginBaseFragment() {

    private val loginViewModel: LoginViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // loading is shared lazily, so collecting it here is what lets the view model's
            // loading updates through.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                loginViewModel.loading.collect { loading ->
                    showProgressDialog(loading)
                }
            }
        }
    }
}
