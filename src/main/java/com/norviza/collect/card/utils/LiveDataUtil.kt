package com.norviza.collect.card.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes only values set after this call. The value already held was handled by an earlier
 * view, so a recreated view does not handle it again.
 */
fun <T> LiveData<T>.observeNew(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    val handled = value
    observe(owner) { if (it !== handled) onChanged(it) }
}
