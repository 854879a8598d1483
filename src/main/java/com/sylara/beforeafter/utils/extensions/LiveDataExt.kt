package com.sylara.beforeafter.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

@JvmName("observeOn")
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    observe(this, liveData, action)
}

/**
 * A fragment observes through its view's lifecycle, so a view made again doesn't add a second
 * observer. Null values are skipped.
 */
fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) {
    val lifecycleOwner = if (owner is Fragment) owner.viewLifecycleOwner else owner
    liveData.observe(lifecycleOwner) { it?.let(action) }
}
