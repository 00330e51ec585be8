/*
 * Pairs each site state with a display label and a color.
 */
package com.norviza.collect.card.data.model

// 站点状态
enum class SiteStatus(val label: String, val colorHex: String) {
    OPERATING("营业中", "#4CAF50"),      // 绿色
    MAINTAINING("维护中", "#FF9800"),    // 橙色
    RESTING("休息中", "#9E9E9E");        // 灰色

    companion object {
        fun getColorByLabel(label: String): String {
            // Matches by label text, not enum name; unknown labels get the grey also used by
            // RESTING.
            return values().find { it.label == label }?.colorHex ?: "#9E9E9E"
        }
    }
}
