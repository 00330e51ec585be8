/*
 * Fixed URL constants; BASE_URL keeps its trailing slash, which Retrofit's baseUrl requires.
 */
package com.norviza.collect.card.data.network

/**
 * 网络配置类
 * 用于管理基础URL和其他网络配置项
 */
object HttpConfig {
    /**
     * API基础URL
     */
    const val BASE_URL = "https://api.example/exa/api/v1/"
    const val CLOSE_WEB_VIEW = "https://close/"
    const val CLOSE_WEB_VIEW1 = "https://www.close-page.example/"

}
