/*
 * Holds a title, two text values and two optional URLs.
 */
package com.norviza.collect.card.data.model

data class ParamData(
    val title: String,
    val data0: String,
    val data1: String,
    val url0: String?,
    val url1: String?
)
