/*
 * Declares two position-based callbacks; obj may be null only in onItemCallback.
 */
package com.norviza.collect.card.utils

/**
 * 通用回调
 */
interface ItemCallback {
    fun onItemCallback(position: Int, obj: Any?)

    fun onDetailCallBack(position: Int, obj: Any)
}
