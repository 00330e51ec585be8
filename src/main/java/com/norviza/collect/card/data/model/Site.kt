/*
 * Site summary; orderCount is stored apart from orders, which may be null.
 */
package com.norviza.collect.card.data.model

data class Site(
    val id: String,
    val name: String,
    val address: String,
    val status: String,
    val deviceCount: Int,
    val orderCount: Int,
    val orders: List<SiteOrder>?
)
