package net.ut11.ccmp.blaulicht.base.vh

import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.util.concurrent.ConcurrentHashMap

/**
 * Caches, per epoxy model class, the bind(View) method of the ViewBinding type argument
 * of that class.
 *
 * Looking it up via reflection is relatively expensive, so the result is cached.
 */
private val sBindingMethodByClass = ConcurrentHashMap<Class<*>, Method>()

/**
 * Locks on the file's class, so lookups for different model classes also run one at a time.
 */
@Synchronized
fun getBindMethodFrom(javaClass: Class<*>): Method {
    // A cache hit returns without touching reflection.
    sBindingMethodByClass[javaClass]?.let { return it }

    // Extract the ViewBinding implementation from the super class parameterized type.
    val bindingClass = getSuperclassParameterizedType(javaClass).actualTypeArguments[0]
    val bind = (bindingClass as Class<ViewBinding>).getDeclaredMethod("bind", View::class.java)
        ?: throw IllegalStateException(
            "The binder class ${javaClass.canonicalName} should have a method bind(View)")
    // If a method is already stored for this class, that one is returned, so every caller shares
    // one instance.
    return sBindingMethodByClass.putIfAbsent(javaClass, bind) ?: bind
}

/**
 * Walks up the superclass chain to the nearest generic superclass. Its first type argument must be
 * the binding class.
 */
private fun getSuperclassParameterizedType(klass: Class<*>): ParameterizedType {
    val genericSuperclass = klass.genericSuperclass
    return genericSuperclass as? ParameterizedType
        ?: getSuperclassParameterizedType(genericSuperclass as Class<*>)
}
