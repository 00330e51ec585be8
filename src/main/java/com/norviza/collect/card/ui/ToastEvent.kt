package com.norviza.collect.card.ui

// 需要以Toast提示的消息
data class ToastEvent(val message: String)
