/*
 * Gives the main screen its network calls: version comparison, the type=3 parameter lookup, home
 * data, site statistics and data statistics. Each method forwards its arguments to the service
 * taken from RetrofitClient when the repository is built, and wraps the call in the inherited
 * safeApiCall so that callers receive a NetworkResult.
 */
package com.norviza.collect.card.data.repository

import com.norviza.collect.card.data.base.BaseRepository
import com.norviza.collect.card.data.model.DataStatistics
import com.norviza.collect.card.data.model.HomeData
import com.norviza.collect.card.data.model.ParamData
import com.norviza.collect.card.data.model.SiteStatistics
import com.norviza.collect.card.data.model.UpgradeInfo
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.network.RetrofitClient

/**
 * 主界面数据仓库
 */
class MainRepository : BaseRepository() {

    private val apiService = RetrofitClient.getInstance()

    /**
     * 检测版本升级
     */
    suspend fun checkUpgrade(version: String): NetworkResult<UpgradeInfo> {
        // The query already fixes type=2 and ends with an empty version parameter. The version
        // string goes to checkUpgrade as a separate argument together with this full address.
        val url = "https://api.example/clt/api/v1/parameter/app/version/compare?type=2&version="
        return safeApiCall {
            apiService.checkUpgrade(url, version)
        }
    }

    /**
     * 获取应用参数配置（type=3）
     */
    suspend fun checkAppTrueOrFalse(): NetworkResult<ParamData> {
        // The full address, with type=3 fixed in its query, is supplied here at call time. The
        // home and statistics calls below pass no address.
        val url = "https://api.example/clt/api/v1/parameter/get?type=3"
        return safeApiCall {
            apiService.checkAppTrueOrFalse(url)
        }
    }

    // 获取首页数据
    suspend fun getHomeData(): NetworkResult<HomeData> {
        return safeApiCall {
            apiService.getHomeData()
        }
    }

    suspend fun getSiteStatistics(): NetworkResult<SiteStatistics> {
        return safeApiCall {
            apiService.getSiteStatistics()
        }
    }

    /**
     * If startTime and endTime are omitted, they are forwarded as null. The type is passed
     * unchanged.
     */
    suspend fun getDataStatistics(
        type: Int,
        startTime: String? = null,
        endTime: String? = null
    ): NetworkResult<DataStatistics> {
        return safeApiCall {
            apiService.getDataStatistics(type, startTime, endTime)
        }
    }
}
