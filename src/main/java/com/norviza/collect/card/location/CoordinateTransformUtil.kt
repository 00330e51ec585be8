/*
 * Converts longitude/latitude pairs between WGS84, GCJ-02 and BD-09 coordinates; every method
 * takes (lng, lat) and returns a two-element array in the same order. WGS84 and BD-09 are never
 * converted directly: the composite methods always pass through GCJ-02. Only the WGS84↔GCJ-02
 * steps check the bounding box in out_of_china; the BD-09 steps apply to any input.
 */
package com.norviza.collect.card.location

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object CoordinateTransformUtil {
    /**
     * All four fields are public vars shared by every method, so assigning one changes every later
     * conversion.
     */
    var x_pi: Double = 3.14159265358979324 * 3000.0 / 180.0
    var pi: Double = 3.1415926535897932384626 // PI
    var a: Double = 6378245.0  // 长半轴
    var ee: Double = 0.00669342162296594323 // 第一偏心率的平方

    /**
     * 百度坐标系转换为地球坐标系
     */
    fun bd09towgs84(lng: Double, lat: Double): DoubleArray {
        // Errors from the two approximate steps add up, so the result is close to the true WGS84
        // point but not exact.
        val location = bd09togcj02(lng, lat)
        return gcj02towgs84(location[0], location[1])
    }

    /**
     * 地球坐标系转换为百度坐标系
     */
    fun wgs84tobd09(lng: Double, lat: Double): DoubleArray {
        val location = wgs84togcj02(lng, lat)
        return gcj02tobd09(location[0], location[1])
    }

    /**
     * 火星坐标系转换成百度坐标系
     */
    fun gcj02tobd09(lng: Double, lat: Double): DoubleArray {
        // Treats the point as a polar radius and angle, nudges each by a small term driven by the
        // other coordinate, then adds fixed offsets.
        val z = sqrt(lng * lng + lat * lat) + 0.00002 * sin(lat * x_pi)
        val theta = atan2(lat, lng) + 0.000003 * cos(lng * x_pi)
        val bdLng = z * cos(theta) + 0.0065
        val bdLat = z * sin(theta) + 0.006
        return doubleArrayOf(bdLng, bdLat)
    }

    /**
     * 百度坐标系转换成火星坐标系
     */
    fun bd09togcj02(bd_lon: Double, bd_lat: Double): DoubleArray {
        // Undoes the offsets first and then subtracts the nudges, evaluated at the shifted point,
        // so this is a close but not exact inverse of gcj02tobd09.
        val x = bd_lon - 0.0065
        val y = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * x_pi)
        val theta = atan2(y, x) - 0.000003 * cos(x * x_pi)
        val ggLng = z * cos(theta)
        val ggLat = z * sin(theta)
        return doubleArrayOf(ggLng, ggLat)
    }

    /**
     * WGS84坐标系转换成火星坐标系
     */
    fun wgs84togcj02(lng: Double, lat: Double): DoubleArray {
        // Points outside the box come back unchanged; for example (2.35, 48.85) has lng < 72.004,
        // so it is returned as is.
        if (out_of_china(lng, lat)) {
            return doubleArrayOf(lng, lat)
        } else {
            var dLat = transformlat(lng - 105.0, lat - 35.0)
            var dLng = transformlng(lng - 105.0, lat - 35.0)
            var radLat = lat / 180.0 * pi
            var magic = sin(radLat)
            magic = 1 - ee * magic * magic
            var sqrtMagic = sqrt(magic)
            // Turns the raw offset into degrees with the meridian radius a(1−ee)/(1−ee·sin²φ)^1.5;
            // magic·sqrtMagic is that power of magic.
            dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi)
            dLng = (dLng * 180.0) / (a / sqrtMagic * cos(radLat) * pi)
            val mgLat = lat + dLat
            val mgLng = lng + dLng
            return doubleArrayOf(mgLng, mgLat)
        }
    }

    /**
     * 火星坐标系转换成WGS84坐标系
     */
    fun gcj02towgs84(lng: Double, lat: Double): DoubleArray {
        if (out_of_china(lng, lat)) {
            return doubleArrayOf(lng, lat)
        } else {
            var dlat = transformlat(lng - 105.0, lat - 35.0)
            var dlng = transformlng(lng - 105.0, lat - 35.0)
            var radlat = lat / 180.0 * pi
            var magic = sin(radlat)
            magic = 1 - ee * magic * magic
            var sqrtmagic = sqrt(magic)
            dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi)
            dlng = (dlng * 180.0) / (a / sqrtmagic * cos(radlat) * pi)
            val mglat = lat + dlat
            val mglng = lng + dlng
            // lng·2 − mglng equals lng − dlng, so the forward offset is subtracted once; because
            // it is computed at the GCJ-02 point, a WGS84→GCJ-02→WGS84 round trip leaves a small
            // residual.
            return doubleArrayOf(lng * 2 - mglng, lat * 2 - mglat)
        }
    }

    /**
     * Expects offsets already shifted by (−105, −35); abs inside sqrt keeps the result defined for
     * negative offsets.
     */
    fun transformlat(lng: Double, lat: Double): Double {
        var ret = -100.0 + 2.0 * lng + 3.0 * lat + 0.2 * lat * lat + 0.1 * lng * lat + 0.2 * sqrt(abs(lng))
        ret += (20.0 * sin(6.0 * lng * pi) + 20.0 * sin(2.0 * lng * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(lat * pi) + 40.0 * sin(lat / 3.0 * pi)) * 2.0 / 3.0
        ret += (160.0 * sin(lat / 12.0 * pi) + 320 * sin(lat * pi / 30.0)) * 2.0 / 3.0
        return ret
    }

    fun transformlng(lng: Double, lat: Double): Double {
        var ret = 300.0 + lng + 2.0 * lat + 0.1 * lng * lng + 0.1 * lng * lat + 0.1 * sqrt(abs(lng))
        ret += (20.0 * sin(6.0 * lng * pi) + 20.0 * sin(2.0 * lng * pi)) * 2.0 / 3.0
        ret += (20.0 * sin(lng * pi) + 40.0 * sin(lng / 3.0 * pi)) * 2.0 / 3.0
        ret += (150.0 * sin(lng / 12.0 * pi) + 300.0 * sin(lng / 30.0 * pi)) * 2.0 / 3.0
        return ret
    }

    /**
     * 判断是否在国内，不在国内则不做偏移
     */
    fun out_of_china(lng: Double, lat: Double): Boolean {
        // The bounds are inclusive: (116.4, 39.9) is inside, so offsets apply, and a point exactly
        // on an edge still counts as inside.
        return (lng < 72.004 || lng > 137.8347) || (lat < 0.8293 || lat > 55.8271)
    }
}
