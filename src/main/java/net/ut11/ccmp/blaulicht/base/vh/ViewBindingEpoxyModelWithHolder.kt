package net.ut11.ccmp.blaulicht.base.vh

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * A base [EpoxyModelWithHolder] that uses the ViewBinding [T] for this model.
 */
abstract class ViewBindingEpoxyModelWithHolder<T : ViewBinding> : EpoxyModelWithHolder<ViewBindingHolder>() {

    /**
     * The holder built its binding from this model's own type argument, so the cast to T matches.
     */
    override fun bind(holder: ViewBindingHolder) = (holder.viewBinding as T).bind()

    /**
     * In this method, it is safe to access the holder.viewBinding property
     */
    abstract fun T.bind()

    /**
     * In this method, it is safe to access the holder.viewBinding property
     */
    override fun unbind(holder: ViewBindingHolder) = (holder.viewBinding as T).unbind()

    /**
     * In this method, it is safe to access the holder.viewBinding property
     */
    open fun T.unbind() = Unit

    /**
     * Passes the model's runtime class so the holder can find T's bind(View) through its
     * superclass chain.
     */
    override fun createNewHolder(parent: ViewParent) = ViewBindingHolder(javaClass)
}
