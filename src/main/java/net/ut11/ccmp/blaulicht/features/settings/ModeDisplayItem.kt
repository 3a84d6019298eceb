/*
 * Shows one mode as a list row built from a ModeDisplayItemData: an icon, a title, a summary and
 * two click actions. Assigning data re-renders the row. setIsActive toggles the tinted background,
 * the settings button and an active badge that scales in.
 */
package net.ut11.ccmp.blaulicht.features.settings

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import net.ut11.ccmp.blaulicht.databinding.CustomModeDisplayItemBinding

class ModeDisplayItem : ConstraintLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    data class ModeDisplayItemData(
        @StringRes val title: Int,
        @StringRes val summary: Int,
        @DrawableRes val icon: Int,
        @ColorInt val activeTint: Int,
        val isActive: Boolean,
        val onActivateClick: () -> Unit,
        val onEditClick: () -> Unit,
    )

    /**
     * The row re-renders only when the new value differs under data-class equality, which includes
     * both callbacks.
     */
    var data: ModeDisplayItemData? = null
        set(value) {
            if(field != value) {
                field = value
                applyData()
            }
        }

    /**
     * The layout is inflated into this view and attached at construction.
     */
    private var _binding: CustomModeDisplayItemBinding? = CustomModeDisplayItemBinding.inflate(LayoutInflater.from(context), this, true)
    val binding get() = checkNotNull(_binding)


    /**
     * The click listeners capture this snapshot of data, not the field.
     */
    private fun applyData() {
        val data = this.data ?: return
        binding.ivIcon.setImageDrawable(AppCompatResources.getDrawable(context, data.icon))
        binding.tvTitle.setText(data.title)
        binding.tvSummary.setText(data.summary)
        binding.clModeLayout.setOnClickListener { data.onActivateClick() }
        binding.btnSettings.setOnClickListener { data.onEditClick() }

        setIsActive(data.isActive)
    }

    fun setIsActive(isActive: Boolean) {
        // Storing the copy goes through the setter: a changed flag triggers applyData once more,
        // which calls back here with the same flag, so the copy is equal and recursion stops. With
        // null data nothing is drawn.
        data = data?.copy(isActive = isActive)
        val data = this.data ?: return
        if(isActive) {
            // Alpha 50 of 255 gives about 20% opacity; for example, tint 0xFFFF0000 becomes
            // 0x32FF0000.
            val activeBg = ColorUtils.setAlphaComponent(data.activeTint, 50)
            binding.clModeLayout.setBackgroundColor(activeBg)
        } else {
            binding.clModeLayout.setBackgroundColor(Color.TRANSPARENT)
        }

        binding.btnSettings.visibility = if(isActive) VISIBLE else GONE
        binding.mcvIsActiveContainer.visibility = if(isActive) VISIBLE else GONE

        // The badge starts at 80% size and grows to full size over 250 ms.
        if(isActive) {
            binding.mcvIsActiveContainer.scaleX = 0.8f
            binding.mcvIsActiveContainer.scaleY = 0.8f
            binding.mcvIsActiveContainer
                .animate()
                .scaleY(1f)
                .scaleX(1f)
                .setDuration(250)
        }
    }
}
