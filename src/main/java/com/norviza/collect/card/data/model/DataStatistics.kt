/*
 * Holds site and device counts as plain integers in one immutable value.
 */
package com.norviza.collect.card.data.model

/**
 * Nothing enforces that a subset count stays within its total.
 */
data class DataStatistics(
    val siteAddCount: Int,
    val siteTotalCount: Int,
    val siteNoDeviceCount: Int,
    val siteNoOrderCount: Int,
    val siteNoIncomesCount: Int,
    val siteOfflineCount: Int,
    val deviceAddCount: Int,
    val deviceTotalCount: Int,
    val deviceOnlineCount: Int,
    val deviceOfflineCount: Int,
    val deviceNoOrderCount: Int,
    val deviceNoIncomesCount: Int
)
