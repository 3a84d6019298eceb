package net.ut11.ccmp.blaulicht.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import net.ut11.ccmp.blaulicht.databinding.CustomShowcaseButtonBinding
import net.ut11.ccmp.blaulicht.databinding.FragmentShowcaseBinding

/**
 * One-time introduction shown over the main screen by ShowcaseManager. The showcase button at its
 * end closes it.
 */
class ShowcaseFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentShowcaseBinding.inflate(inflater, container, false)
        CustomShowcaseButtonBinding.inflate(inflater, binding.root, true).root.setOnClickListener {
            dismissAllowingStateLoss()
        }
        return binding.root
    }
}
