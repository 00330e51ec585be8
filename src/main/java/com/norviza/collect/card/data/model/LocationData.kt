/*
 * Holds one place; latitude and longitude are strings, not numbers.
 */
package com.norviza.collect.card.data.model

data class LocationData(
    val latitude: String, 
    val longitude: String, 
    val city: String, 
    val address: String
)
