/*
 * Callbacks that receive requests forwarded from page script: scan, location, advert ids, loading
 * text, close status, and keyed results.
 */
package com.norviza.collect.card

/**
 * js回调接口
 */
public interface JavascriptCallback {
    /**
     *启动扫码
     */
    fun onScanCamera()
    /**
     * 获取定位
     */
    fun onGetLocation()
    /**
     * 提交广告id
     */
    fun onAdvert(id:Long)

    fun onLoading(msg:String)
    fun onCloseStatus(status:String)
    fun  onJsCallback(key:String,message:String)
}
