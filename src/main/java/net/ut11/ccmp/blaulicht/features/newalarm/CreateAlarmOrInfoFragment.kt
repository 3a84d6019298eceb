/*
 * Builds the screen where the user composes an alarm or info message, choosing type, customer,
 * groups, templates, text, an acknowledgement duration, a map position and an optional voice
 * recording. Every user action is forwarded to CreateAlarmOrInfoViewModel through its setters and
 * selection callbacks. The screen is redrawn only from the view model's flows. Four collectors
 * watch screen state, the user selection, the send button type and the send button's enabled flag.
 * View access goes through the binding, which exists only between onCreateView and onDestroyView,
 * so callbacks that can outlive the view must check it.
 */
package net.ut11.ccmp.blaulicht.features.newalarm

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.location.Address
import android.media.AudioManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.dialogs.DialogBuilder
import net.ut11.ccmp.blaulicht.databinding.FragmentCreateAlarmOrInfoBinding
import net.ut11.ccmp.blaulicht.features.locationselection.LocationSelectionMapActivity
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.Default
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.InvalidData
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.LeaveScreen
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.Loading
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.NoInternetConnection
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.NoSmsWithVoice
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.SecurityIssue
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.SendButton.ALARM
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.SendButton.INFO
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.SendButton.NOT_SET
import net.ut11.ccmp.blaulicht.features.newalarm.CreateAlarmOrInfoViewModel.SendViaSms
import net.ut11.ccmp.blaulicht.features.newalarm.customview.VoiceAlarmView
import net.ut11.ccmp.blaulicht.utils.AddressUtils
import net.ut11.ccmp.blaulicht.utils.ext.SystemUi
import timber.log.Timber
import java.util.Locale

@AndroidEntryPoint
class CreateAlarmOrInfoFragment : Hilt_CreateAlarmOrInfoFragment() {

    private var _binding: FragmentCreateAlarmOrInfoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; the animator listener below reads
     * _binding directly for that reason.
     */
    private val binding get() = _binding!!

    override val systemMode: SystemUi = SystemUi(R.attr.colorPrimaryDark, isStatusBarLight = false)

    private val createAlarmOrInfoViewModel: CreateAlarmOrInfoViewModel by viewModels()

    /**
     * Registered as a field so the contract exists before the fragment is created, which result
     * contracts require; the granted flag is not used here.
     */
    private val permissionContract = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        ActivityResultCallback<Boolean> {
        })

    /**
     * Handed to the voice view at the end of onViewCreated; each call opens the system prompt for
     * RECORD_AUDIO.
     */
    private val audioPermissionCallback = VoiceAlarmView.AudioRecorderCallback {
        permissionContract.launch(Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Only a RESULT_OK return with a non-null Address under "PARAM_ADDRESS" changes the address; a
     * cancelled pick or missing extra keeps the previous one.
     */
    private val locationContract = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val address = result.data?.getParcelableExtra<Address>("PARAM_ADDRESS")
            if (address != null) {
                createAlarmOrInfoViewModel.setAddress(address)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentCreateAlarmOrInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on the hosting activity, so the hardware volume keys adjust STREAM_MUSIC for as long
        // as that activity is in front.
        requireActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; any late animator update then finds
        // null and stops.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle owner, so dialogs built here are tied to this view and not
        // to the fragment.
        val dialogBuilder = DialogBuilder(requireContext(), viewLifecycleOwner)

        binding.btnSelectCustomer.setOnClickListener {
            // Dialog entries are the customer names in the view model's order; with no selection
            // yet, index 0 is preselected.
            val customers = createAlarmOrInfoViewModel.allCustomers.value
                .map { customerData -> customerData.customerName }
            val selectionIndex = createAlarmOrInfoViewModel.userSelection.value?.selectedCustomerIndex ?: 0
            val singleSelectionDialog = dialogBuilder.getSingleChoiceDialog(
                R.string.create_alarm_or_info_customer,
                customers,
                selectionIndex,
                createAlarmOrInfoViewModel::onCustomerDataSelected
            )
            singleSelectionDialog.show()
        }

        binding.btnSelectGroups.setOnClickListener {
            // Items and their checked flags come fresh from the view model on every click, so the
            // dialog reflects earlier toggles; each toggle goes to onGroupSelected.
            val groupSelectionDialog = dialogBuilder.getMultipleChoiceDialog(
                R.string.create_alarm_or_info_groups,
                createAlarmOrInfoViewModel.getAllGroupsWithSelection(),
                createAlarmOrInfoViewModel::onGroupSelected
            )
            groupSelectionDialog.show()
        }

        binding.btnSelectTemplates.setOnClickListener {
            val templateSelectionDialog = dialogBuilder.getMultipleChoiceDialog(
                R.string.create_alarm_or_info_templates,
                createAlarmOrInfoViewModel.getAllTemplatesWithSelection(),
                createAlarmOrInfoViewModel::onTemplateSelected
            )
            templateSelectionDialog.show()
        }

        binding.btnSend.setOnClickListener {
            // The confirmation title is the alarm type with its first letter uppercased in
            // Locale.ROOT, e.g. "alarm" becomes "Alarm". Confirming sends and passes whether the
            // voice view holds a recording.
            val alarmToSend = createAlarmOrInfoViewModel.toBeSend.value
            val title = alarmToSend.alarmType.replaceFirstChar { it.uppercase(Locale.ROOT) }

            val message = getString(
                R.string.composealarm_confirm_text,
                alarmToSend.alarmType.replaceFirstChar { it.uppercase(Locale.ROOT) },
                createAlarmOrInfoViewModel.getSelectedCustomerString(),
                createAlarmOrInfoViewModel.getSelectedGroupsString()
            )

            val sendDialog = dialogBuilder.getDialog(
                title,
                message
            ) {
                createAlarmOrInfoViewModel.sendAlarm(binding.voiceAlertView.hasRecord())
            }
            sendDialog.show()
        }

        // Exactly one checked box fixes the type, while both or neither give null. With cInfo
        // checked and cAlarm not, this passes !true, which is false, meaning info. The alarm
        // listener yields the same value from the other box.
        binding.cInfo.setOnCheckedChangeListener { _, _ ->
            if ((!binding.cAlarm.isChecked && !binding.cInfo.isChecked) ||
                (binding.cAlarm.isChecked && binding.cInfo.isChecked)
            ) {
                createAlarmOrInfoViewModel.setIsAlarm(null)
            } else {
                createAlarmOrInfoViewModel.setIsAlarm(!binding.cInfo.isChecked)
            }
        }

        binding.cAlarm.setOnCheckedChangeListener { _, _ ->
            if ((!binding.cAlarm.isChecked && !binding.cInfo.isChecked) ||
                (binding.cAlarm.isChecked && binding.cInfo.isChecked)
            ) {
                createAlarmOrInfoViewModel.setIsAlarm(null)
            } else {
                createAlarmOrInfoViewModel.setIsAlarm(binding.cAlarm.isChecked)
            }
        }

        binding.etText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            // The counter shows the character count. Every edit is pushed to the view model, whose
            // echo is ignored by the text comparison in the selection collector.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                binding.tvTextSize.text = text.length.toString()
                createAlarmOrInfoViewModel.setText(text)
            }
        })

        // Read once and reused by both duration listeners below.
        val title = getString(R.string.composealarm_duration_section_title)
        // Turning acknowledgement on enables the slider and adopts its current value as the
        // duration; turning it off resets the duration in the view model.
        binding.msResponseNeeded.setOnCheckedChangeListener { _, isChecked ->
            binding.sDurationSlider.isEnabled = isChecked
            createAlarmOrInfoViewModel.setNeedsAcknowledgement(isChecked)
            if (isChecked) {
                createAlarmOrInfoViewModel.setDuration(binding.sDurationSlider.value)
            } else {
                createAlarmOrInfoViewModel.resetDuration()
            }
            updateDurationText(title)
        }

        // The slider takes whole steps from 1 to 13 and starts at 3. Its label text is produced by
        // the same view model formatter that updateDurationText uses.
        binding.sDurationSlider.isEnabled = binding.msResponseNeeded.isChecked
        binding.sDurationSlider.stepSize = 1f
        binding.sDurationSlider.valueFrom = 1f
        binding.sDurationSlider.value = 3f
        binding.sDurationSlider.valueTo = 13f
        binding.sDurationSlider.setLabelFormatter { value ->
            createAlarmOrInfoViewModel.getDurationSliderValueFormatted(requireContext(), value)
        }

        // Only drags by the user change the stored duration; programmatic changes just refresh the
        // heading.
        binding.sDurationSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                createAlarmOrInfoViewModel.setDuration(value)
            }
            updateDurationText(title)
        }

        binding.btnSelectPosition.setOnClickListener {
            // The map opens at the currently selected address so the user can adjust it.
            val launchIntent = LocationSelectionMapActivity.newIntent(
                requireActivity(),
                createAlarmOrInfoViewModel.getAddress()
            )
            locationContract.launch(launchIntent)
        }

        binding.btnRemovePosition.setOnClickListener {
            // Clearing the address makes the selection collector hide this button and show the
            // helper text on the position button.
            createAlarmOrInfoViewModel.setAddress(null)
        }

        binding.voiceAlertView.setAudioRecorderCallback(audioPermissionCallback)

        // These states pair index by index with the four colors built in the send button
        // collector: enabled and pressed get the type color, disabled and unchecked get the
        // neutral text color. ColorStateList picks the first matching entry, so an enabled button
        // always shows the type color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_pressed)
        )

        // Neutral color is white in night mode and black otherwise; it is used for the NOT_SET
        // button type and for inactive button states.
        val textColor = if (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) Color.WHITE else Color.BLACK
        val defaultColorInfo = requireContext().getColor(R.color.type_color_info)
        val defaultColorAlarm = requireContext().getColor(R.color.type_color_alarm)

        val mediumAnimTime = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

        // The collectors run while the view lifecycle is at least CREATED and are cancelled when
        // the view is destroyed, so none of them touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    createAlarmOrInfoViewModel.screenState.collect { state ->
                        Timber.d("State is $state")
                        // Every state except Loading hides the progress dialog. LeaveScreen and
                        // SecurityIssue both close the activity, and SendViaSms asks before
                        // retrying by SMS with the same recording flag.
                        when (state) {
                            Default -> hideProgressDialog()
                            Loading -> showProgressDialog()
                            LeaveScreen -> {
                                hideProgressDialog()
                                requireActivity().finish()
                            }
                            SecurityIssue -> {
                                hideProgressDialog()
                                requireActivity().finish()
                            }
                            SendViaSms -> {
                                hideProgressDialog()
                                dialogBuilder.getDialog(
                                    R.string.composealarm_ask_sms_title,
                                    R.string.composealarm_ask_sms_description
                                ) {
                                    createAlarmOrInfoViewModel.sendAlarmSms(binding.voiceAlertView.hasRecord(), requireContext())
                                }.show()
                            }
                            NoInternetConnection -> {
                                hideProgressDialog()
                                Snackbar.make(view, R.string.error_check_network, Snackbar.LENGTH_LONG).show()
                            }
                            NoSmsWithVoice -> {
                                hideProgressDialog()
                                Snackbar.make(view, getString(R.string.new_alarm_sms_audio_error), Snackbar.LENGTH_LONG).show()
                            }
                            InvalidData -> {
                                hideProgressDialog()
                                Snackbar.make(view, getString(R.string.create_alarm_or_info_invalid_data), Snackbar.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                launch {
                    createAlarmOrInfoViewModel.userSelection.collect { userSelection ->
                        if (userSelection == null) {
                            binding.btnSelectCustomer.isEnabled = false
                            binding.btnSelectGroups.isEnabled = false
                            binding.btnSelectTemplates.isEnabled = false
                            binding.btnSelectPosition.isEnabled = false
                            return@collect
                        }
                        binding.btnSelectPosition.isEnabled = true
                        // Setting the checkboxes fires their listeners. They send back the same
                        // type, so the state does not change further.
                        if (userSelection.isAlarm != null) {
                            binding.cAlarm.isChecked = userSelection.isAlarm
                            binding.cInfo.isChecked = !userSelection.isAlarm
                        } else {
                            binding.cAlarm.isChecked = false
                            binding.cInfo.isChecked = false
                        }
                        // Unless both types may be sent, the alarm box is hidden and disabled,
                        // leaving only info selectable.
                        binding.cAlarm.visibility =  if (userSelection.canSendBoth) View.VISIBLE else View.GONE
                        binding.cAlarm.isEnabled = userSelection.canSendBoth

                        // A null answer counts as no templates. Templates and groups stay locked
                        // until a type is chosen, and the help text shows only while the type is
                        // unset.
                        val hasTemplates = createAlarmOrInfoViewModel.hasAlarmTemplates() ?: false
                        binding.btnSelectTemplates.isEnabled = hasTemplates && userSelection.isAlarm != null
                        binding.btnSelectCustomer.isEnabled = userSelection.canSelectMultipleCustomers
                        val hasGroups = createAlarmOrInfoViewModel.hasGroups() ?: false
                        binding.btnSelectGroups.isEnabled = hasGroups && userSelection.isAlarm != null
                        binding.tvHelpSelection.isVisible = userSelection.isAlarm == null

                        val helperString = getText(R.string.composealarm_choose_text)
                        val askCreateTemplate = getString(R.string.no_templates_available)
                        val askCreateGroup = getString(R.string.no_groups_available)

                        // A selection is shown trimmed at its end. With nothing selected, the
                        // helper text appears if items exist, otherwise a message that none are
                        // available. The getText result is styled, but toString below keeps only
                        // the plain text.
                        val selectedTemplatesString = createAlarmOrInfoViewModel.getSelectedTemplatesString()
                            ?.trimEnd()
                            ?: if (hasTemplates) {
                                helperString
                            } else {
                                askCreateTemplate
                            }
                        val selectedCustomerString = createAlarmOrInfoViewModel.getSelectedCustomerString() ?: helperString
                        val selectedGroupsString = createAlarmOrInfoViewModel.getSelectedGroupsString()
                            ?: if (hasGroups) {
                                helperString
                            } else {
                                askCreateGroup
                            }
                        // The address parts are joined with ", "; an empty result, as with no
                        // address, falls back to the helper text.
                        val selectedAddressString = AddressUtils.getAddressString(userSelection.address, ", ")
                            .ifEmpty { helperString }

                        binding.btnSelectTemplates.text = selectedTemplatesString.toString()
                        binding.btnSelectCustomer.text = selectedCustomerString.toString()
                        binding.btnSelectGroups.text = selectedGroupsString.toString()
                        binding.btnSelectPosition.text = selectedAddressString

                        // This check stops a loop: writing the field fires afterTextChanged, which
                        // pushes the text back and triggers another emission. Focus is cleared
                        // only when outside text replaced the field.
                        if (userSelection.text != binding.etText.text.toString()) {
                            binding.etText.setText(userSelection.text)
                            binding.root.clearFocus()
                        }

                        // If this flips the switch, its listener runs and either re-sends the
                        // slider duration or resets it.
                        binding.msResponseNeeded.isChecked = userSelection.needsAcknowledgement

                        binding.btnRemovePosition.isVisible = userSelection.address != null
                    }
                }
                launch {
                    createAlarmOrInfoViewModel.sendButtonType.collect { buttonType ->
                        val newColor = when (buttonType) {
                            INFO -> {
                                binding.btnSend.setText(R.string.create_alarm_or_info_send_info)
                                defaultColorInfo
                            }

                            ALARM -> {
                                binding.btnSend.setText(R.string.create_alarm_or_info_send_alarm)
                                defaultColorAlarm
                            }

                            NOT_SET -> {
                                binding.btnSend.setText(R.string.menu_send)
                                textColor
                            }
                        }
                        // The color fades from the title's current color to the new one over the
                        // platform's medium animation time, so a quick type change starts from a
                        // partly faded color.
                        val oldColor = binding.tvDetailsTitle.textColors.defaultColor
                        val colorAnimation = ValueAnimator.ofArgb(oldColor, newColor)
                        colorAnimation.duration = mediumAnimTime
                        // Slots 0 and 3 start at the target color and are overwritten on every
                        // frame; slots 1 and 2 stay neutral.
                        val array = intArrayOf(newColor, textColor, textColor, newColor)
                        colorAnimation.addUpdateListener { animator ->
                            val binding = _binding ?: return@addUpdateListener
                            val animatedColor = animator.animatedValue as Int
                            binding.tvDetailsTitle.setTextColor(animatedColor)
                            binding.tvVoiceTitle.setTextColor(animatedColor)
                            binding.tvPositionTitle.setTextColor(animatedColor)
                            binding.tvResponseTitle.setTextColor(animatedColor)
                            binding.tvMessageTitle.setTextColor(animatedColor)

                            // A new ColorStateList is built each frame so the send button's text
                            // and icon follow the same fade as the section titles.
                            array[0] = animator.animatedValue as Int
                            array[3] = animator.animatedValue as Int
                            val colorStateList = ColorStateList(states, array)
                            binding.btnSend.setTextColor(colorStateList)
                            binding.btnSend.iconTint = colorStateList
                        }
                        colorAnimation.start()
                    }
                }
                launch {
                    // Enabling is driven only by the view model, separately from the button's
                    // color and label.
                    createAlarmOrInfoViewModel.isSendButtonEnabled.collect { isSendButtonEnabled ->
                        binding.btnSend.isEnabled = isSendButtonEnabled
                    }
                }
            }
        }
    }

    /**
     * While the slider is enabled the heading reads "title: formatted duration"; while it is
     * disabled, only the title is shown.
     */
    private fun updateDurationText(title: String) {
        val durationText = if (binding.sDurationSlider.isEnabled) {
            val durationString = createAlarmOrInfoViewModel.getDurationSliderValueFormatted(
                requireContext(),
                binding.sDurationSlider.value
            )
            "$title: $durationString"
        } else {
            title
        }
        binding.tvDuration.text = (durationText)
    }
}
