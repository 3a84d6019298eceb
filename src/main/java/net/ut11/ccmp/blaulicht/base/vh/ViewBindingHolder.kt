package net.ut11.ccmp.blaulicht.base.vh

import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyHolder
import java.lang.reflect.Method

/**
 * An EpoxyHolder implementation that creates a view binding out of the given view.
 */
class ViewBindingHolder(private val epoxyModelClass: Class<*>) : EpoxyHolder() {

    /**
     * Set only in bindView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewBinding: ViewBinding

    // Lazy initialized since it is only used when bindView is called (not on init)
    // Extract the ViewBinding implementation from the super class parameterized type.
    private val bindingMethod: Method by lazy { getBindMethodFrom(epoxyModelClass) }

    override fun bindView(itemView: View) {
        // bind(View) is static on generated bindings, so the receiver is null.
        viewBinding = bindingMethod.invoke(null, itemView) as ViewBinding
    }
}
