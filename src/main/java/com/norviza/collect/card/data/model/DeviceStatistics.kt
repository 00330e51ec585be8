/*
 * Holds device counts by state; Gson fills each property from the JSON key of the same name.
 */
package com.norviza.collect.card.data.model

import com.google.gson.annotations.SerializedName

data class DeviceStatistics(
        @SerializedName("totalDevices") val totalDevices: Int,
        @SerializedName("onlineDevices") val onlineDevices: Int,
        @SerializedName("offlineDevices") val offlineDevices: Int,
        @SerializedName("maintenanceDevices") val maintenanceDevices: Int
)
