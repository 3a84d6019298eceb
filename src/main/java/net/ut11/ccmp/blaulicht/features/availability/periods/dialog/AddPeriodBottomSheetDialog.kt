/*
 * Offers two ways to add an availability period for one customer: a fixed date-time range or a
 * recurring one. Tapping the fixed option opens the date and time pickers and, once a range comes
 * back, adds it through the repository without waiting for the result; a failure is logged and
 * shown as a short toast. Tapping the recurring option hands the customer id to the recurring
 * picker fragment. Either tap hides this sheet right after starting the picker.
 */
package net.ut11.ccmp.blaulicht.features.availability.periods.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.DialogAddPeriodBinding
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository
import timber.log.Timber

/**
 * BottomSheet that allows the user to choose what kind of period to add, either fixed period or
 * recurring (cron-like).
 */
class AddPeriodBottomSheetDialog(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val customerId: String,
    private val availabilityRepository: AvailabilityRepository
) : BottomSheetDialog(context) {

    private var _binding: DialogAddPeriodBinding? = null
    private val binding: DialogAddPeriodBinding
        get() = _binding!!

    init {
        _binding = DialogAddPeriodBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        // The sheet's behavior belongs to the view that setContentView wrapped the layout in, so
        // this lookup has to come after that call.
        val behavior = BottomSheetBehavior.from(binding.root.parent as View)

        binding.apply {
            tvAddSimple.setOnClickListener {
                FixedPeriodPickerDialog.show(context, fragmentManager, callback = {
                    availabilityRepository.addPeriod(customerId, it).subscribe(
                        { /* sent & forget */ },
                        {
                            Timber.e(it)
                            Toast.makeText(context, R.string.common_error_message, Toast.LENGTH_SHORT)
                                .show()
                        }
                    )
                })

                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
            tvAddRecurring.setOnClickListener {
                RecurringPeriodPickerDialogFragment.show(fragmentManager, customerId)

                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }

    }

}
