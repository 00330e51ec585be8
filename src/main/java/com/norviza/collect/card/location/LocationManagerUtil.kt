/*
 * Keeps one process-wide locator built on the application context and feeds fixes from two sources
 * into the same location field and listener callback. Construction sets the AMap privacy flags,
 * creates the AMap client with single-fix, address-returning options and attaches
 * locationListener; startLocation or reStartLocation then request a fix from it.
 * startSystemLocation instead stops the AMap client, registers with the platform LocationManager,
 * wraps each fix as an AMapLocation and fills the address with Geocoder on a worker thread.
 * Failures reach the callback as null from the AMap path but as an AMapLocation with an error code
 * from the system path. destroy or destroyLocation release both sources.
 */
package com.norviza.collect.card.location

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.norviza.collect.card.utils.LogUtil

import java.text.SimpleDateFormat
import java.util.Locale

class LocationManagerUtil private constructor(
    private val context: Context
) {
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Last fix from either source; AMap failures keep the previous value, while the system path
     * overwrites it even when geocoding failed.
     */
    var location: AMapLocation? = null
        private set
    /**
     * Read at delivery time, so replacing it redirects later results, and null drops them.
     */
    var listener: LocationCallback? = null
    /**
     * A success stores the fix and forwards it, but both an error code and a null result are
     * forwarded as null, so the callback loses errorCode and errorInfo; the built text is only
     * logged.
     */
    var locationListener: AMapLocationListener = AMapLocationListener { location ->
        Log.e("AMAP_CALLBACK_TEST", "onLocationChanged HAS BEEN CALLED!")
        val sb = StringBuilder()
        if (location != null) {
            if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                this.location = location
                if (listener != null) {
                    listener!!.onLocationChanged(location)
                }
                sb.append("定位成功\n")
                sb.append("定位类型: ${location.locationType}\n")
                sb.append("经    度    : ${location.longitude}\n")
                sb.append("纬    度    : ${location.latitude}\n")
                sb.append("精    度    : ${location.accuracy}米\n")
                sb.append("提供者    : ${location.provider}\n")
                sb.append("速    度    : ${location.speed}米/秒\n")
                sb.append("角    度    : ${location.bearing}\n")
                sb.append("星    数    : ${location.satellites}\n")
                sb.append("国    家    : ${location.country}\n")
                sb.append("省            : ${location.province}\n")
                sb.append("市            : ${location.city}\n")
                sb.append("城市编码 : ${location.cityCode}\n")
                sb.append("区            : ${location.district}\n")
                sb.append("区域 码   : ${location.adCode}\n")
                sb.append("地    址    : ${location.address}\n")
                sb.append("兴趣点    : ${location.poiName}\n")
                sb.append(
                    "定位时间: ${
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(location.time)
                    }\n"
                )
            } else {
                if (listener != null) {
                    listener!!.onLocationChanged(null)
                }
                sb.append("定位失败\n")
                sb.append("错误码:${location.errorCode}\n")
                sb.append("错误信息:${location.errorInfo}\n")
                sb.append("错误描述:${location.locationDetail}\n")
            }
        } else {
            if (listener != null) {
                listener!!.onLocationChanged(null)
            }
            sb.append("定位失败: location is null")
        }
        Log.e("AMAP_DIRECT_LOG", sb.toString())
    }

    private var systemLocationManager: LocationManager? = null
    /**
     * Registered by startSystemLocation and also called directly with the last known fix.
     */
    private val systemLocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            // errorCode is forced to success so any consumer checking it treats this fix as valid.
            val aMapLocation = AMapLocation(location).apply {
                errorCode = AMapLocation.LOCATION_SUCCESS
                latitude = location.latitude
                longitude = location.longitude
                accuracy = location.accuracy
                speed = location.speed
                bearing = location.bearing
                time = location.time
                provider = location.provider
            }
            // getFromLocation blocks, so each fix gets its own thread; the listener is then called
            // from that worker thread, and a slow lookup may finish after a later one.
            Thread {
                try {
                    val geocoder = Geocoder(context, Locale.getDefault())
                    val results = geocoder.getFromLocation(
                        location.latitude,
                        location.longitude,
                        1
                    )
                    // Only the first match is used; with no match the fix is still delivered, just
                    // without address fields.
                    if (!results.isNullOrEmpty()) {
                        val address = results[0]
                        aMapLocation.apply {
                            country = address.countryName
                            province = address.adminArea
                            city = address.locality ?: address.subAdminArea
                            district = address.subLocality
                            setAddress(address.getAddressLine(0))
                            // Geocoder supplies no city or area codes, so these are set to empty
                            // strings.
                            cityCode = ""
                            adCode = ""
                            poiName = address.featureName ?: ""
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // In finally, so the fix is stored and delivered whether geocoding succeeded,
                    // found nothing or threw.
                    this@LocationManagerUtil.location = aMapLocation
                    listener?.onLocationChanged(aMapLocation)

                    val sb = StringBuilder()
                    sb.append("经度: ${aMapLocation.longitude}\n")
                    sb.append("纬度: ${aMapLocation.latitude}\n")
                    sb.append("地址: ${aMapLocation.address}\n")
                    Log.e("hm", "系统定位成功\n${sb}")
                }
            }.start()
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    companion object {
        @Volatile
        private var instance: LocationManagerUtil? = null

        fun getInstance(context: Context): LocationManagerUtil {
            return instance ?: synchronized(this) {
                // applicationContext keeps the singleton from holding an Activity; the context
                // given on later calls is ignored.
                instance ?: LocationManagerUtil(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /**
         * Releases both sources and clears the instance, so the next getInstance builds a new
         * client and reapplies the privacy flags and options.
         */
        fun destroy() {
            instance?.destroyLocation()
            instance = null
        }
    }

    /**
     * Property initializers above run before this block, so locationListener already exists when
     * initLocation attaches it; moving this block above that property would attach a
     * not-yet-initialized listener.
     */
    init {
        initLocation(context)
    }

    fun isLocServiceEnable(): Boolean {
        val locationManager: LocationManager =
            context.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager
        // Only checks that a provider is switched on, not that the app holds location permission.
        val gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val netEnable = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return gpsEnable || netEnable
    }

    fun setLocationListener(listener: LocationCallback?): LocationManagerUtil {
        this.listener = listener
        return this
    }

    private fun initLocation(context: Context) {
        try {
            // The privacy flags are set before the client is constructed; if construction throws,
            // locationClient stays null and startLocation and reStartLocation do nothing.
            AMapLocationClient.updatePrivacyShow(context, true, true)
            AMapLocationClient.updatePrivacyAgree(context, true)

            LogUtil.e("hm", "initLocation-------------")
            //初始化client
            locationClient = AMapLocationClient(context)
            LogUtil.e("hm", locationClient!!.isStarted.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //设置定位参数
        locationOption = getDefaultOption()
        // Options and listener are attached only when the client exists; the option object is
        // built either way.
        if (locationClient != null) {
            locationClient!!.setLocationOption(locationOption)
            //设置定位监听
            locationClient!!.setLocationListener(locationListener)
            LogUtil.e("hm", locationClient!!.isStarted.toString())
        }
    }

    private fun getDefaultOption(): AMapLocationClientOption {

        // isOnceLocation makes each start yield a single fix; setLocationProtocol below is static,
        // so it applies to every AMap client in the process, not just this option object.
        val mOption = AMapLocationClientOption()

        //可选，设置定位场景
        mOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn


        //可选，设置定位模式
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy

        //可选，设置是否gps优先
        mOption.isGpsFirst = false

        //可选，设置网络请求超时时间
        mOption.httpTimeOut = 10000

        //可选，设置定位间隔
        mOption.interval = 1000


        //可选，设置是否返回逆地理地址信息
        mOption.isNeedAddress = true

        //可选，设置是否单次定位
        mOption.isOnceLocation = true

        //可选，设置是否等待wifi刷新
        mOption.isOnceLocationLatest = false

        //可选，设置网络定位时使用http协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)

        //可选，设置是否使用传感器
        mOption.isSensorEnable = false

        //可选，设置是否开启wifi扫描
        mOption.isWifiScan = true

        //可选，设置网络定位逆地理信息语言
        mOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT

        //可选，设置是否使用缓存定位
        mOption.isLocationCacheEnable = true
        return mOption
    }

    /**
     * Maps codes 0 through 4 to messages; any other code yields an empty string.
     */
    private fun getGPSStatusString(statusCode: Int): String {
        var str = ""
        when (statusCode) {
            0 -> str = "GPS状态正常"
            1 -> str = "手机中没有GPS Provider，无法进行GPS定位"
            2 -> str = "GPS关闭，建议开启GPS，提高定位质量"
            3 -> str =
                "选择的定位模式中不包含GPS定位，建议选择包含GPS定位的模式，提高定位质量"
            4 -> str = "没有GPS定位权限，建议开启gps定位权限"
        }
        return str
    }

    /**
     * 启动系统定位
     */
    fun startSystemLocation() {
        try {
            // Stops the AMap client and any earlier system registration first, so only one source
            // reports and repeated calls never register systemLocationListener twice.
            stopLocation()
            
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            systemLocationManager = locationManager
            
            var provider: String? = null
            // Network is preferred when both are enabled; if neither is, provider stays null and
            // the error branch below runs.
            if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER
            } else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER
            }
            
            if (provider != null) {
                try {
                    // Updates come at most every 2000 ms and only after moving 10 m; calling this
                    // on a thread without a Looper throws, which lands in the outer catch.
                    locationManager.requestLocationUpdates(provider, 2000L, 10f, systemLocationListener)
                    // 尝试获取最后一次位置，立即回调给用户
                    val lastLocation = locationManager.getLastKnownLocation(provider)
                    // Delivering the cached fix at once means the listener may fire twice in quick
                    // succession: for this fix and for the first live update.
                    if (lastLocation != null) {
                        systemLocationListener.onLocationChanged(lastLocation)
                    }
                } catch (se: SecurityException) {
                    se.printStackTrace()
                    // A missing permission arrives as an AMapLocation with the AMap permission
                    // error code rather than as null, unlike failures on the AMap path.
                    val errorLocation = AMapLocation("system").apply {
                        errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION
                        errorInfo = "缺少定位权限"
                    }
                    listener?.onLocationChanged(errorLocation)
                }
            } else {
                // Same error-object form, with a fixed code and message, when no provider is
                // enabled.
                val errorLocation = AMapLocation("system").apply {
                    errorCode = 12
                    errorInfo = "无可用定位提供者，请检查定位服务是否开启"
                }
                listener?.onLocationChanged(errorLocation)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any other failure, such as a missing Looper, gets a generic error object carrying
            // the exception message.
            val errorLocation = AMapLocation("system").apply {
                errorCode = 1
                errorInfo = "系统定位启动失败: ${e.message}"
            }
            listener?.onLocationChanged(errorLocation)
        }
    }

    private fun stopSystemLocation() {
        try {
            // Removes the same listener object that was registered; clearing the manager makes a
            // second stop a no-op.
            systemLocationManager?.removeUpdates(systemLocationListener)
            systemLocationManager = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startLocation() {
        if (locationClient == null) {
            return
        }
        LogUtil.e("hm------startLocation", locationClient!!.isStarted.toString())
        // Both branches end with the client running a fresh request.
        if (!locationClient!!.isStarted) {
            locationClient!!.startLocation()
        } else {
            locationClient!!.stopLocation()
            locationClient!!.startLocation()
        }
    }

    fun reStartLocation() {
        if (locationClient == null) {
            return
        }
        // Stops only if running, then starts, ending in the same state as startLocation.
        if (locationClient!!.isStarted) {
            locationClient!!.stopLocation()
        }
        locationClient!!.startLocation()
    }

    fun stopLocation() {
        locationClient?.stopLocation()
        stopSystemLocation()
    }

    fun destroyLocation() {
        // Inside run, stopLocation and onDestroy resolve to the AMap client's own methods, not
        // this class's; afterwards the AMap start methods return at once.
        locationClient?.run {
            stopLocation()
            onDestroy()
            locationClient = null
        }
        stopSystemLocation()
    }

    fun openLocationServiceSetting() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // The singleton holds the application context, and starting an Activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

}
