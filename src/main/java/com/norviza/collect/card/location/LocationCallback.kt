/*
 * Callback for location results, which may be null or carry an error code.
 */
package com.norviza.collect.card.location

import com.amap.api.location.AMapLocation

interface LocationCallback {
    fun onLocationChanged(location: AMapLocation?)
}
