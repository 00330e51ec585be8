/*
 * Lists three device states, each carrying a fixed Chinese text label.
 */
package com.norviza.collect.card.data.model

// 设备状态枚举
enum class DeviceStatus(val label: String) {
    ONLINE("在线"),
    OFFLINE("离线"),
    MAINTENANCE("维护中")
}
