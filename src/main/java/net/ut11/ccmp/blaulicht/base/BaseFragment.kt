/*
 * Abstract Hilt-injected fragment base that registers itself with Analytics on creation and
 * reapplies its systemMode to the system UI on each resume. Loading state lives in a view model
 * shared across the activity. showProgressDialog and hideProgressDialog add and remove loading
 * jobs, and each fragment's view observes isLoading to show or hide the dialog, so every show call
 * needs a matching hide. Errors appear as long snackbars on the activity's content view, and only
 * while the fragment is visible.
 */
package net.ut11.ccmp.blaulicht.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.analytics.Analytics
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import net.ut11.ccmp.blaulicht.utils.ext.applyUiToSystem
import net.ut11.ccmp.blaulicht.utils.ext.showProgressDialog

@AndroidEntryPoint
abstract class BaseFragment() : Hilt_BaseFragment() {

    /**
     * Scoped to the hosting activity, so all of that activity's fragments share one loading state.
     */
    private val baseViewModel by activityViewModels<BaseFragmentViewModel>()
    abstract val systemMode: SystemUi

    val analytics by lazy { Analytics() }

    override fun onResume() {
        super.onResume()
        applyUiToSystem(systemMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.registerView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collection runs while the view lifecycle is at least CREATED and is cancelled when the
        // view is destroyed, so no dialog updates reach a view that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                // This call passes a Boolean, so it resolves to the imported extension and not to
                // the no-argument member below.
                baseViewModel.isLoading().collect() { loading ->
                    showProgressDialog(loading)
                }
            }
        }
    }

    fun showProgressDialog() {
        baseViewModel.addLoadingJob()
    }

    fun hideProgressDialog() {
        baseViewModel.removeLoadingJob()
    }

    /**
     * Shows a snackbar with the backend error, if the fragment is visible
     *
     * @param errorCode error code shown to the user
     */
    protected fun showBackendError(errorCode: Int) {
        if (isVisible) {
            Snackbar.make(
                requireActivity().findViewById<View>(android.R.id.content)!!,
                getString(R.string.toast_backend_error, errorCode),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Can be overridden or extended for a specific error screen
     */
    protected open fun showNoConnection() {
        if (isVisible && view != null) {
            Snackbar.make(
                requireActivity().findViewById<View>(android.R.id.content)!!,
                getString(R.string.error_no_connection_text),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
