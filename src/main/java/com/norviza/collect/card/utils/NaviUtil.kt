/*
 * Opens route planning to a point in an external map app. toNavi parses the coordinates and
 * converts them to GCJ02 through CoordinateTransformUtil, then on to BD09 and WGS84. It builds one
 * URI per app and starts the first one that an installed app can handle. Errors reach the user
 * through showToast, which posts to the main looper.
 */
package com.norviza.collect.card.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.norviza.collect.card.location.CoordinateTransformUtil

/**
 * 调起地图App导航
 */
object NaviUtil {

    /**
     * 依次尝试高德、百度，最后用geo:交给其他地图App；都无法处理时提示
     * @param coordType 传入坐标的坐标系：WGS84 / GCJ02 / BD09
     */
    fun toNavi(context: Context, lat: String, lng: String, name: String, coordType: String) {
        val latValue = lat.trim().toDoubleOrNull()
        val lngValue = lng.trim().toDoubleOrNull()
        // Blank or non-numeric coordinates stop here with a toast, and nothing is launched.
        if (latValue == null || lngValue == null) {
            showToast(context, "目的地坐标有误")
            return
        }
        // 统一先转成GCJ02，结果均为[lng, lat]
        val gcj = when (coordType.uppercase()) {
            "WGS84" -> CoordinateTransformUtil.wgs84togcj02(lngValue, latValue)
            "BD09", "BD09LL" -> CoordinateTransformUtil.bd09togcj02(lngValue, latValue)
            else -> doubleArrayOf(lngValue, latValue)
        }
        // Both conversions start from GCJ02 and return [lng, lat], which is why the indices are
        // swapped when the URIs are built.
        val bd = CoordinateTransformUtil.gcj02tobd09(gcj[0], gcj[1])
        val wgs = CoordinateTransformUtil.gcj02towgs84(gcj[0], gcj[1])
        // The name is URI-encoded because it goes into query strings and the geo label.
        val dName = Uri.encode(name)
        val src = context.packageName
        val uris = listOf(
            // 高德用GCJ02，dev=0表示坐标无需再偏移，t=0驾车
            "amapuri://route/plan/?sourceApplication=$src&dlat=${gcj[1]}&dlon=${gcj[0]}&dname=$dName&dev=0&t=0",
            // 百度用BD09
            "baidumap://map/direction?destination=latlng:${bd[1]},${bd[0]}|name:$dName&coord_type=bd09ll&mode=driving&src=$src",
            // geo:按规范为WGS84
            "geo:${wgs[1]},${wgs[0]}?q=${wgs[1]},${wgs[0]}($dName)"
        )
        for (uri in uris) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK;
            // without it Android throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                context.startActivity(intent)
                return
            } catch (e: ActivityNotFoundException) {
                // No installed app handles this URI, so the loop moves on to the next one.
                LogUtil.e("NaviUtil", "no app for $uri")
            }
        }
        showToast(context, "未找到可用的地图应用")
    }

    // JS接口回调不在主线程，Toast需切回主线程
    private fun showToast(context: Context, msg: String) {
        // The application context is used so the posted toast does not hold on to the caller's
        // context.
        val appContext = context.applicationContext
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
