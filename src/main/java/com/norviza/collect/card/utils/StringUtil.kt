/*
 * Null-tolerant helpers: isEmpty treats null as empty, and equals compares content.
 */
package com.norviza.collect.card.utils

object StringUtil {

    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

    // 两者都为null时视为相等
    fun equals(a: String?, b: String?): Boolean {
        return a == b
    }
}
