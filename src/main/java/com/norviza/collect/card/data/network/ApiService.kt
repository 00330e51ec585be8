package com.norviza.collect.card.data.network

import com.norviza.collect.card.data.model.BugReportItem
import com.norviza.collect.card.data.model.CenterStatistics
import com.norviza.collect.card.data.model.DataStatistics
import com.norviza.collect.card.data.model.DeviceDataReportItem
import com.norviza.collect.card.data.model.DeviceItemResponse
import com.norviza.collect.card.data.model.DeviceStatistics
import com.norviza.collect.card.data.model.HomeData
import com.norviza.collect.card.data.model.LowStockDevice
import com.norviza.collect.card.data.model.OrderListItem
import com.norviza.collect.card.data.model.ParamData
import com.norviza.collect.card.data.model.Site
import com.norviza.collect.card.data.model.SiteDetailModel
import com.norviza.collect.card.data.model.SiteStatistics
import com.norviza.collect.card.data.model.TimeoutOrder
import com.norviza.collect.card.data.model.UpgradeInfo
import com.norviza.collect.card.data.model.User

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * API服务接口
 */
interface ApiService {

    /**
     * 发送验证码
     * @param url 完整的验证码URL
     * @param phone 手机号
     * @return 验证码响应
     */
    @GET
    suspend fun getVerificationCode(
        @Url url: String,
        @Query("phone") phone: String
    ): Response<BaseResponse<Any>>

    /**
     * 用户登录
     * @param url 完整的登录URL
     * @param phone 手机号
     * @param password 密码
     * @param code 验证码
     * @return 登录响应（包含token）
     */
    @FormUrlEncoded
    @POST
    suspend fun login(
        @Url url: String,
        @Field("phone") phone: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Response<BaseResponse<String>>


    /**
     * 获取用户信息
     * @param url 完整的用户信息URL
     * @return 用户信息响应
     */
    @POST
    suspend fun login(
        @Url url: String,
        @Body body: RequestBody
    ): Response<BaseResponse<User>>

    /**
     * 检查是否需要弹出天眼
     * @param url 完整的URL
     * @return 是否需要弹出天眼的响应
     */
    @GET
    suspend fun checkAppTrueOrFalse(
        @Url url: String
    ): Response<BaseResponse<ParamData>>

    /**
     * 获取首页数据
     * @return 首页数据响应
     */
    @GET("home/getStatistics")
    suspend fun getHomeData(): Response<BaseResponse<HomeData>>

    /**
     * 获取订单列表
     * @param type 订单类型
     * @param status 订单状态
     * @return 订单列表响应
     */
    @GET("order/list")
    suspend fun getOrderList(
        @Query("type") type: Int?,
        @Query("status") status: Int?,
    ): Response<BaseResponse<List<OrderListItem>>>


    /**
     * Relative path that resolves against HttpConfig.BASE_URL. BaseResponse.data is nullable, so a
     * success status can still arrive with no list.
     */
    @GET("order/timeout")
    suspend fun getTimeoutOrders(): Response<BaseResponse<List<TimeoutOrder>>>


    /**
     * Calls device/getList with no filter parameters. Each item in the response is parsed as
     * LowStockDevice.
     */
    @GET("device/getList")
    suspend fun getLowStockDevices(): Response<BaseResponse<List<LowStockDevice>>>



    /**
     * Calls site/list, not a device path, and parses each item as DeviceItemResponse. The server
     * decides which entries appear, since no query parameters are sent.
     */
    @GET("site/list")
    suspend fun getDeviceList(): Response<BaseResponse<List<DeviceItemResponse>>>

    /**
     * 获取网点信息
     * @param id 网点ID
     * @return 网点信息响应
     */
    @GET("branch/getDetail")
    suspend fun getBranchDetail(
        @Query("id") id: String
    ): Response<BaseResponse<Site>>
    /**
     * 获取网点列表
     * @return 网点列表响应
     */
    @GET("branch/list")
    suspend fun getBranchList(): Response<BaseResponse<List<Site>>>

    /**
     * 获取设备详情
     * @param sn 设备号
     * @return 设备详情响应
     */
    @GET("site/detail")
    suspend fun getSiteDetail(
        @Query("sn") sn: String
    ): Response<BaseResponse<SiteDetailModel>>

    /**
     * 编辑用电
     * @param deviceId 设备ID
     * @param sn 设备号
     * @return 编辑状态响应
     */
    @GET("site/batteryEdit")
    suspend fun batteryEdit(
        @Query("deviceId") deviceId: String,
        @Query("sn") sn: String
    ): Response<BaseResponse<String>>

    /**
     * 修改设备状态
     * @param sn 设备标识
     * @param state 设备状态
     * @return 设备状态响应
     */
    @FormUrlEncoded
    @POST("site/upState")
    suspend fun updateSiteState(
        @Field("sn") sn: String,
        @Field("state") state: Int
    ): Response<BaseResponse<String>>

    /**
     * 申请补货
     * @param params 申请参数
     * @return 申请结果响应
     */
    @FormUrlEncoded
    @POST("order/add")
    suspend fun applyRestock(
        @FieldMap params: Map<String, String>
    ): Response<BaseResponse<Any>>

    /**
     * 添加网点
     * @param params 网点信息参数
     * @param image 网点图片
     * @return 添加结果响应
     */
    @Multipart
    @POST("branch/add")
    suspend fun addBranch(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part image: MultipartBody.Part?
    ): Response<BaseResponse<Any>>

    /**
     * 申请维修
     * @param sn 设备号
     * @return 申请结果响应
     */
    @FormUrlEncoded
    @POST("device/repair")
    suspend fun applyRepair(
        @Field("sn") sn: String? = null
    ): Response<BaseResponse<Any>>

    /**
     * 提醒归还
     * @param params 提醒参数
     * @return 提醒结果响应
     */
    @FormUrlEncoded
    @POST("device/add")
    suspend fun remindReturn(
        @FieldMap params: Map<String, String>
    ): Response<BaseResponse<Any>>

    /**
     * The payload type is itself nullable, on top of BaseResponse.data already being nullable.
     * Callers therefore see null both when the key is missing and when it is sent as null.
     */
    @GET("center/getStatistics")
    suspend fun getCenterStatistics(): Response<BaseResponse<CenterStatistics?>>

    /**
     * 修改密码
     * @param phone 当前登录的手机号
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @return 修改结果响应
     */
    @FormUrlEncoded
    @POST("user/updatePassword")
    suspend fun changePassword(
        @Field("phone") phone: String,
        @Field("oldPassword") oldPassword: String,
        @Field("newPassword") newPassword: String
    ): Response<BaseResponse<Any>>

    /**
     * 注销账户
     * @param phone 当前登录的手机号
     * @param code 发送到该手机号的验证码
     * @return 注销结果响应
     */
    @FormUrlEncoded
    @POST("user/cancel")
    suspend fun deleteAccount(
        @Field("phone") phone: String,
        @Field("code") code: String
    ): Response<BaseResponse<Any>>

    /**
     * Sends no parameters, so the list contents depend only on the session or headers the server
     * receives.
     */
    @GET("device/bugList")
    suspend fun getBugList(): Response<BaseResponse<List<BugReportItem>>>

    @GET
    suspend fun checkUpgrade(
        @Url url:String,
        @Query("version") version: String
    ): Response<BaseResponse<UpgradeInfo?>>

    /**
     * 获取蓄电池数据
     * @param type 类型1日 2周 3月
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 蓄电池数据响应
     */
    @GET("data/getDataStatistics")
    suspend fun getDataStatistics(
        @Query("type") type: Int,
        @Query("startTime") startTime: String? = null,
        @Query("endTime") endTime: String? = null,
    ): Response<BaseResponse<DataStatistics?>>

    /**
     * 获取网点数据
     * @return 网点详情响应
     */
    @GET("data/getSiteStatistics")
    suspend fun getSiteStatistics(): Response<BaseResponse<SiteStatistics?>>

    /**
     * 获取设备数据
     * @return 当前设备详情响应
     */
    @GET("data/getDeviceStatistics")
    suspend fun getDeviceStatistics(): Response<BaseResponse<DeviceStatistics?>>

    @GET("data/getDevice")
    suspend fun getDeviceDataReport(
        @Query("status") status: Int?
    ): Response<BaseResponse<List<DeviceDataReportItem>>>

    /**获取设备流水*/
    @GET("site/getBatteryLog")
    suspend fun getBatteryLog(@Query("sn") sn: String): Response<BaseResponse<Any>>
}
