/*
 * Maps each order status to a display label and hex colour, and finds a colour by label.
 */
package com.norviza.collect.card.data.model

enum class OrderStatus(val label: String, val colorHex: String) {
    COMPLETED("已完成", "#4CAF50"),
    IN_PROGRESS("进行中", "#FF9800"),
    FAILED("已失败", "#F44336");

    companion object {
        /**
         * Needs an exact label match; any other label gets a fixed fallback colour.
         */
        fun getColorByLabel(label: String): String {
            return entries.firstOrNull { it.label == label }?.colorHex ?: "#9E9E9E"
        }
    }
}
