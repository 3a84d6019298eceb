package net.ut11.ccmp.blaulicht.features.contacts.customview

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import net.ut11.ccmp.blaulicht.databinding.CustomContactsBinding
import net.ut11.ccmp.blaulicht.models.Contact

class ContactsView : ConstraintLayout {
    // ViewBinding
    private var _binding: CustomContactsBinding? = null
    val binding get() = _binding!!

    // Internal contact data
    private var _contactId = -1L
    val contactId get() = _contactId
    private var _name = ""
    val name get() = _name
    private var _phoneNumber = ""
    val phoneNumber get() = _phoneNumber

    // Get contact checked status
    private var checked = false
    /**
     * Reports false whenever the switch is hidden, even if the stored checked flag is still true.
     */
    val isChecked get() = binding.switchContactSelection.visibility == View.VISIBLE && checked

    // Determine the active layout mode
    private var isToggleActiveLayout = false

    /**
     * Constructor method which initializes the viewBinding object and sets the root view.
     * Also react to toggle state changes and set it in an internal variable to read it later
     */
    constructor(context: Context) : super(context) {
        _binding = CustomContactsBinding.inflate(LayoutInflater.from(context), this, true)
        // Keeps the stored flag in step with user toggles so it survives rebinding and state
        // saving.
        binding.switchContactSelection.setOnCheckedChangeListener { _, isChecked ->
            checked = isChecked
        }

        // Fields still hold their defaults (-1 and empty strings), so this shows only the "Add
        // contact" prompt.
        applyContactDataToViews()
        runEntryAnimation()
    }

    /**
     * Constructor method which initializes the viewBinding object and sets the root view.
     * Also react to toggle state changes and set it in an internal variable to read it later
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        _binding = CustomContactsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.switchContactSelection.setOnCheckedChangeListener { _, isChecked ->
            checked = isChecked
        }

        applyContactDataToViews()
        runEntryAnimation()
    }

    /**
     * Constructor method which initializes the viewBinding object and sets the root view.
     * Also react to toggle state changes and set it in an internal variable to read it later
     */
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        _binding = CustomContactsBinding.inflate(LayoutInflater.from(context), this, true)
        binding.switchContactSelection.setOnCheckedChangeListener { _, isChecked ->
            checked = isChecked
        }

        applyContactDataToViews()
        runEntryAnimation()
    }

    /**
     * Set click listener for the "Add contact" button
     */
    fun setOnAddClickListener(onClickListener: OnClickListener) {
        binding.tvSelectContact.setOnClickListener(onClickListener)
    }

    /**
     * Set click listener for the "Remove contact" button
     */
    fun setOnClearContactClickListener(onClickListener: OnClickListener) {
        binding.ivDeleteContact.setOnClickListener(onClickListener)
    }

    /**
     * Set the contact data from the given object
     */
    fun setContact(contact: Contact, isToggleActiveLayout: Boolean) {
        // Stored before applyContactDataToViews runs, because it decides whether the switch or the
        // delete button is shown.
        this.isToggleActiveLayout = isToggleActiveLayout

        _contactId = contact.id
        _name = contact.name
        _phoneNumber = contact.phoneNumber

        applyContactDataToViews()
    }

    /**
     * Set the internal data to empty values
     */
    fun clearContact() {
        _contactId = -1L
        _name = ""
        _phoneNumber = ""

        applyContactDataToViews()
    }

    /**
     * Check if the component has assigned data
     */
    fun hasContactData() =
        _contactId != -1L &&
            _name.isNotEmpty() &&
            _phoneNumber.isNotEmpty()

    /**
     * Run an fade-in animation upon re-creating the view
     */
    private fun runEntryAnimation() {
        // Starts fully transparent and fades in to full opacity over the platform's medium
        // animation time.
        binding.root.alpha = 0.0f
        binding.root.animate().alpha(1.0f).setDuration(
            resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        )
    }

    /**
     * Apply the internal data to the layout and set the view visibilities.
     * Set toggle state depending on the layout mode
     */
    private fun applyContactDataToViews() {
        val hasData = hasContactData()

        // Apply basic data
        binding.tvContactName.text = name
        binding.tvContactNumber.text = phoneNumber
        // With an empty name this becomes "NULL", but the letter view is then hidden because
        // hasContactData is false.
        binding.letterView.setTitleText(name.firstOrNull().toString().uppercase())

        // Apply common visibilities
        binding.tvSelectContact.visibility =
            if (!hasData) VISIBLE else GONE
        binding.letterView.visibility =
            if (hasData) VISIBLE else GONE
        binding.tvContactName.visibility =
            if (hasData) VISIBLE else GONE
        binding.tvContactNumber.visibility =
            if (hasData) VISIBLE else GONE

        if (isToggleActiveLayout) {
            // Show toggle button if layout mode is active
            binding.switchContactSelection.visibility =
                if (!hasData) GONE else VISIBLE
            binding.ivDeleteContact.visibility = GONE

            // Pushes the stored flag into the switch; the change listener then writes back the
            // same value.
            binding.switchContactSelection.isChecked = checked
        } else {
            // Show delete button if layout mode is inactive
            binding.ivDeleteContact.visibility =
                if (hasData) VISIBLE else GONE
            binding.switchContactSelection.visibility = GONE

            // Resets the flag so a later switch into toggle mode starts unchecked.
            checked = false
        }
    }

    /**
     * Saves the raw checked flag, not isChecked, so the value survives while the switch is hidden.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return ViewState(
            superSavedState = super.onSaveInstanceState(),
            componentState = ComponentState(
                contactId = contactId,
                name = name,
                phoneNumber = phoneNumber,
                isChecked = checked,
                isToggleActiveLayout = isToggleActiveLayout,
            )
        )
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val viewState = state as? ViewState
        super.onRestoreInstanceState(viewState?.superState)

        if (viewState?.componentState != null) {
            checked = viewState.componentState.isChecked
            _contactId = viewState.componentState.contactId
            _name = viewState.componentState.name
            _phoneNumber = viewState.componentState.phoneNumber
            isToggleActiveLayout = viewState.componentState.isToggleActiveLayout
            applyContactDataToViews()
        }
    }

    private class ComponentState(
        val contactId: Long,
        val name: String,
        val phoneNumber: String,
        val isChecked: Boolean,
        val isToggleActiveLayout: Boolean,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<ComponentState> {
            override fun createFromParcel(parcel: Parcel): ComponentState {
                return ComponentState(parcel)
            }

            override fun newArray(size: Int): Array<ComponentState?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads must follow writeToParcel's order exactly: long, string, string, byte, byte. Null
         * strings become empty.
         */
        constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString().orEmpty(),
            parcel.readString().orEmpty(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
        )

        override fun describeContents() = 0
        /**
         * Booleans are written as one byte each, 1 for true and 0 for false; the parcel
         * constructor reads any non-zero byte as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(contactId)
            dest.writeString(name)
            dest.writeString(phoneNumber)
            dest.writeByte(if (isChecked) 1 else 0)
            dest.writeByte(if (isToggleActiveLayout) 1 else 0)
        }
    }

    private class ViewState : BaseSavedState {
        val componentState: ComponentState?

        constructor(
            superSavedState: Parcelable?,
            componentState: ComponentState?,
        ) : super(superSavedState) {
            this.componentState = componentState
        }

        constructor(parcel: Parcel) : super(parcel) {
            componentState = parcel.readParcelable<ComponentState>(ComponentState::class.java.classLoader)
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(componentState, flags)
        }

        companion object CREATOR : Parcelable.Creator<ViewState> {
            override fun createFromParcel(parcel: Parcel): ViewState {
                return ViewState(parcel)
            }

            override fun newArray(size: Int): Array<ViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
