/*
 * Shows one line of text, taken from the string resource textRes when it is set and otherwise from
 * text.
 */
package net.ut11.ccmp.blaulicht.features.availability.customerselection.epoxy

import androidx.annotation.StringRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import net.ut11.ccmp.blaulicht.R
import net.ut11.ccmp.blaulicht.base.vh.ViewBindingEpoxyModelWithHolder
import net.ut11.ccmp.blaulicht.databinding.ModelPlainTextBinding

@EpoxyModelClass(layout = R.layout.model_plain_text)
abstract class PlainTextModel :
    ViewBindingEpoxyModelWithHolder<ModelPlainTextBinding>() {

    @EpoxyAttribute
    var text: String? = null

    @EpoxyAttribute
    @StringRes
    var textRes: Int? = null

    override fun ModelPlainTextBinding.bind() {
        // textRes wins when both are set; with both null the TextView gets null and shows nothing.
        tvPlainText.text = textRes?.let { root.context.getString(it) } ?: text
    }
}
