/*
 * Binds a free-text answer row made of an editable field, a send button and a tinted sent icon,
 * and forwards edits and sends to an AnswerTextViewHolderActions callback. Each bind swaps out the
 * previous text watcher, and it fills the field from the data only when the field is empty and
 * unfocused, so text being typed is kept.
 */
package net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import at.norvatix.utilities.A3SoftInput
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.databinding.ItemAlarmDetailAnswerTextBinding
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.models.AnswerTextData
import net.ut11.ccmp.blaulicht.features.alarmdetail.detail.recyclerview.viewholder.base.BindingHolder
import net.ut11.ccmp.blaulicht.utils.ext.getColorFromAttr

class AnswerTextViewHolder(binding: ItemAlarmDetailAnswerTextBinding, private val answerTextViewHolderActions: AnswerTextViewHolderActions) : BindingHolder<AnswerTextData, ItemAlarmDetailAnswerTextBinding>(binding) {

    /**
     * Kept so the next bind can remove this watcher; otherwise a recycled holder would pile up
     * watchers and call textChanged once per earlier bind.
     */
    private var textWatcher: TextWatcher? = null

    override fun bind(data: AnswerTextData) {
        // mutate() keeps the tint from reaching other views that share the same drawable state.
        DrawableCompat.wrap(binding.ivCustomAnswerSent.drawable.mutate()).let {
            DrawableCompat.setTint(it, binding.root.context.getColorFromAttr(R.attr.colorPrimary))
            binding.ivCustomAnswerSent.setImageDrawable(it)
        }
        binding.etCustomAnswer.imeOptions = EditorInfo.IME_ACTION_DONE
        // The Done key is consumed only when the button is enabled and its click listener ran.
        binding.etCustomAnswer.setOnEditorActionListener { _, _, _ ->
            binding.btUpdateAnswer.isEnabled && binding.btUpdateAnswer.performClick()
        }
        binding.etCustomAnswer.isEnabled = data.alarmIsActive
        binding.btUpdateAnswer.isVisible = data.alarmIsActive
        binding.btUpdateAnswer.isEnabled = data.changed
        binding.mdDivider.isVisible = data.alarmIsActive
        // Falls back to sentResponse when response is empty, so an earlier answer stays visible.
        if (binding.etCustomAnswer.text.isNullOrEmpty() && !binding.etCustomAnswer.hasFocus()) {
            binding.etCustomAnswer.setText(data.response.ifEmpty { data.sentResponse })
        }
        textWatcher?.let { binding.etCustomAnswer.removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The sent icon shows only while the field holds text.
                binding.ivCustomAnswerSent.isVisible = s.isNullOrEmpty().not()
                answerTextViewHolderActions.textChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
        binding.etCustomAnswer.addTextChangedListener(textWatcher)
        binding.btUpdateAnswer.setOnClickListener {
            answerTextViewHolderActions.sendResponse()
            // Clearing focus lets a later bind refill the field if it is left empty.
            binding.etCustomAnswer.clearFocus()
            A3SoftInput.hide(binding.etCustomAnswer)
        }
    }
}
