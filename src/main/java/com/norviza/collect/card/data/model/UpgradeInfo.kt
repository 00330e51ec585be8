package com.norviza.collect.card.data.model

// 升级信息
data class UpgradeInfo(
    val url: String,          // 下载地址
    val updateStatus: Int,    // 更新状态
    val md5: String,          // MD5校验值
    val length: String,       // 文件大小
    val updateTips: String    // 更新提示
)
