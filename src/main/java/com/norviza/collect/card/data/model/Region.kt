/*
 * A named tree node whose children default to empty, marking a leaf.
 */
package com.norviza.collect.card.data.model

data class Region(
    val name: String,
    val children: List<Region> = emptyList()
)
