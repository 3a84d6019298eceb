package net.ut11.ccmp.blaulicht.base.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import net.ut11.ccmp.blaulicht.databinding.DialogProgressBinding

/**
 * Modal progress indicator shown while a request runs. Callers add it under the tag "progress"
 * and remove or dismiss it when the work is done.
 */
class AppCompatProgressDialog : AppCompatDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogProgressBinding.inflate(inflater, container, false).root
    }

    companion object {
        @JvmStatic
        fun newInstance() = AppCompatProgressDialog()
    }
}
