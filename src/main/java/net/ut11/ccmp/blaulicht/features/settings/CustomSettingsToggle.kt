/*
 * A settings row that shows a title and a switch bound to one boolean in a PreferenceDataStore.
 * Assigning data calls applyData, which posts to the main looper and reads the stored value. It
 * then sets the switch, picks the summary text and reports the value to onDataChanged. A tap on
 * the row flips the stored value and runs applyData again, so the store, not the switch, holds the
 * state.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.preference.PreferenceDataStore
import net.ut11.ccmp.blaulicht.databinding.CustomSettingsToggleBinding

class CustomSettingsToggle : LinearLayoutCompat, View.OnClickListener {

    /**
     * title and the two summaries are string resource ids; summaryOff is shown while off and falls
     * back to summary when null; defaultSwitchValue is used when key is absent from dataStore.
     */
    data class CustomSettingsToggleData(
        val title: Int,
        val summary: Int? = null,
        val summaryOff: Int? = null,
        val key: String,
        val dataStore: PreferenceDataStore,
        val defaultSwitchValue: Boolean,
        val onDataChanged: ((Boolean) -> Unit)? = null
    )

    /**
     * Inflated and attached to this view when the instance is constructed, before any constructor
     * body runs.
     */
    private var _binding: CustomSettingsToggleBinding? =
        CustomSettingsToggleBinding.inflate(LayoutInflater.from(context), this, true)

    val binding get() = _binding!!

    var data: CustomSettingsToggleData? = null
        set(value) {
            // Data-class equality decides this, so assigning an equal instance does not re-read
            // the store.
            if (field != value) {
                field = value
                applyData()
            }
        }

    constructor(context: Context) : super(context) {
        // Switch and title take no clicks or focus, so every tap reaches the root listener in
        // onClick.
        binding.root.setOnClickListener(this)
        binding.msSwitch.isClickable = false
        binding.msSwitch.isFocusable = false
        binding.tvTitle.isClickable = false
        binding.tvTitle.isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.root.setOnClickListener(this)
        binding.msSwitch.isClickable = false
        binding.msSwitch.isFocusable = false
        binding.tvTitle.isClickable = false
        binding.tvTitle.isFocusable = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding.root.setOnClickListener(this)
        binding.msSwitch.isClickable = false
        binding.msSwitch.isFocusable = false
        binding.tvTitle.isClickable = false
        binding.tvTitle.isFocusable = false
    }

    fun isChecked() = binding.msSwitch.isChecked

    /**
     * Another click flips the stored value back.
     */
    fun undo() {
        onClick(binding.root)
    }

    private fun applyData() {
        val data = data ?: return
        // If the view is not attached when the posted block runs, nothing is shown and
        // onDataChanged is not called.
        Handler(Looper.getMainLooper()).post {
            if (!isAttachedToWindow) {
                return@post
            }

            binding.tvTitle.setText(data.title)

            val enabled = data.dataStore.getBoolean(data.key, data.defaultSwitchValue)
            if (binding.msSwitch.isChecked != enabled) {
                binding.msSwitch.isChecked = enabled
            }

            if (binding.msSwitch.isChecked) {
                // A missing summary leaves the switch text empty.
                binding.msSwitch.text = data.summary?.let { context.getString(it) ?: "" } ?: ""
            } else {
                // Example: summaryOff null and summary set shows the same text in both states.
                binding.msSwitch.text =
                    (data.summaryOff ?: data.summary)?.let { context.getString(it) ?: "" } ?: ""
            }

            // Fires on every apply, including the first assignment of data, not only after taps.
            data.onDataChanged?.invoke(enabled)
        }
    }

    override fun onClick(v: View?) {
        val data = data ?: return
        // The inverse of the stored value is written; with the key absent and default true, false
        // is stored.
        val currentValue = data.dataStore.getBoolean(data.key, data.defaultSwitchValue)
        data.dataStore.putBoolean(data.key, !currentValue)
        applyData()
    }
}
