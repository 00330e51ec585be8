package com.norviza.collect.card.data.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit客户端单例类
 */
object RetrofitClient {

    /**
     * 获取ApiService实例
     */
    private val service: ApiService by lazy {
        val logging = HttpLoggingInterceptor()
        // 不记录请求/响应体，避免密码和token写入日志
        logging.level = HttpLoggingInterceptor.Level.BASIC

        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val originalRequest = chain.request()
                // Every request gets the header terminal: android, including calls that pass a
                // full @Url.
                // -Dcollect.api.origin=http://host:port sends every request there (path and query
                // kept); without the property the URL is left as written.
                val origin = System.getProperty("collect.api.origin")?.toHttpUrlOrNull()
                val url = origin?.let { originalRequest.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build() }
                val request =
                    originalRequest.newBuilder().url(url ?: originalRequest.url).addHeader("terminal", "android").build()
                chain.proceed(request)
            }
            .addInterceptor(logging)
            .build()
        // BASE_URL ends in a slash, so "order/list" resolves to ".../v1/order/list". Without the
        // slash, "v1" would be replaced.
        val retrofit = Retrofit.Builder()
            .baseUrl(HttpConfig.BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // lazy is synchronized by default, so the client and service are built once, on the first
        // getInstance call, even from several threads.
        retrofit.create(ApiService::class.java)
    }

    /**
     * 获取ApiService实例
     * @return ApiService实例
     */
    fun getInstance(): ApiService {
        return service
    }
}
