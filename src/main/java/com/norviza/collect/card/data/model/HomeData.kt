/*
 * Holds summary values, keeping the yesterday comparison and line rate as strings.
 */
package com.norviza.collect.card.data.model

data class HomeData(
    val compareYesterdayCount: String, 
    val deviceDynamic: List<Int>, 
    val deviceCount: Int, 
    val deviceLineRate: String, 
    val todayOrderCount:Int,

    )
