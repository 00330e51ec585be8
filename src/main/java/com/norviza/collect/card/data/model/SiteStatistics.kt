/*
 * Holds site counts for five named venue categories plus others.
 */
package com.norviza.collect.card.data.model

data class SiteStatistics(
    val entertainment: Int,
    val shopping: Int,
    val officeBuilding: Int,
    val hotel: Int,
    val restaurant: Int,
    val others: Int
)
