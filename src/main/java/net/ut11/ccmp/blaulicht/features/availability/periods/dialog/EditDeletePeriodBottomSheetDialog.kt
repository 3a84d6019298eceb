/*
 * Offers edit and delete actions for one stored availability period of a customer, which is passed
 * in untyped and told apart by runtime type checks. Edit reopens the matching picker prefilled
 * with the stored period: the fixed picker's result replaces the old entity through the
 * repository, while the recurring picker fragment gets the customer id and the old entity and does
 * its own saving. Delete picks the repository call for the entity's type. Repository work is
 * subscribed to without keeping the subscription, and errors are logged and shown as a toast. Each
 * tap hides the sheet, whatever happened.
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
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityFixedPeriodEntity
import net.ut11.ccmp.blaulicht.database.entity.AvailabilityRecurringPeriodEntity
import net.ut11.ccmp.blaulicht.databinding.DialogEditDeletePeriodBinding
import net.ut11.ccmp.blaulicht.repository.AvailabilityRepository
import timber.log.Timber

/**
 * BottomSheet that allows the user to edit or delete an existing ("recurring" or "simple") period.
 */
class EditDeletePeriodBottomSheetDialog(
    context: Context,
    private val fragmentManager: FragmentManager,
    private val customerId: String,
    private val value: Any,
    private val availabilityRepository: AvailabilityRepository
) : BottomSheetDialog(context) {

    private var _binding: DialogEditDeletePeriodBinding? = null
    private val binding: DialogEditDeletePeriodBinding
        get() = _binding!!

    init {
        _binding = DialogEditDeletePeriodBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        val behavior = BottomSheetBehavior.from(binding.root.parent as View)

        binding.apply {
            tvEdit.setOnClickListener {
                // The smart cast lets the same value serve both as the old entity passed to
                // editPeriod and as the picker's initial range.
                if (value is AvailabilityFixedPeriodEntity) {
                    FixedPeriodPickerDialog.show(context, fragmentManager, callback = {
                        availabilityRepository
                            .editPeriod(customerId, value, it).subscribe(
                                { /* sent & forget */ },
                                {
                                    Timber.e(it)
                                    Toast.makeText(
                                        context,
                                        R.string.common_error_message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            )
                    }, value)
                } else if (value is AvailabilityRecurringPeriodEntity) {
                    RecurringPeriodPickerDialogFragment.show(fragmentManager, customerId, value)
                } else {
                    // Any other type is only logged, so no picker opens, but the sheet is still
                    // hidden below.
                    Timber.e("period entity of unexpected type ${value::class.java.name}")
                }

                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }

            tvDelete.setOnClickListener {

                // Both branches read the same but resolve to different deletePeriod overloads,
                // because the smart cast fixes the argument type; a null result means nothing gets
                // subscribed.
                val completable =
                    when {
                        value is AvailabilityFixedPeriodEntity ->
                            availabilityRepository.deletePeriod(customerId, value)
                        value is AvailabilityRecurringPeriodEntity ->
                            availabilityRepository.deletePeriod(customerId, value)
                        else -> {
                            Timber.e("period entity of unexpected type ${value::class.java.name}")
                            null
                        }
                    }

                completable?.subscribe(
                    { /* sent & forget */ },
                    {
                        Timber.e(it)
                        Toast.makeText(context, R.string.common_error_message, Toast.LENGTH_SHORT)
                            .show()
                    }
                )

                behavior.setState(BottomSheetBehavior.STATE_HIDDEN)
            }
        }

    }

}
