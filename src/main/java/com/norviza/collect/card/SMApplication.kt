/*
 * Process-wide setup: it stores itself in the companion instance, turns on debug logging, forces
 * day mode, initializes UserManager, sets toast and dialog library defaults, and reports to AMap
 * that the privacy notice was shown. Location starts only later, through
 * initLocationAfterPrivacyAgree, after the user agrees. getResources pins the font scale to the
 * default, and checkPermission gives activities a PermissionX request with success and failure
 * callbacks.
 */
package com.norviza.collect.card

import android.app.Application
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.view.Gravity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.amap.api.location.AMapLocationClient
import com.hjq.toast.ToastUtils
import com.hjq.toast.style.WhiteToastStyle
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.location.LocationManagerUtil
import com.norviza.collect.card.utils.LogUtil
import com.kongzue.dialog.util.DialogSettings
import com.permissionx.guolindev.PermissionX
import kotlin.properties.Delegates

/**
 * 在AndroidManifest.xml需要声明
 */
class SMApplication : Application() {

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns
         * it.
         */
        var instance by Delegates.notNull<SMApplication>()
    }

    var token: String? = null
    var localBroadcastManager: LocalBroadcastManager? = null

    override fun onCreate() {
        super.onCreate()

        // Must be assigned before initDialog, because initDialogSetting passes instance to
        // ToastUtils and DialogSettings.
        instance = this
        LogUtil.setDebug(true)
        //设置日夜间模式 日间模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // 初始化用户管理器
        UserManager.init(applicationContext)

        // 初始化对话框
        initDialog()

        // 高德隐私合规处理
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true)
    }

    //设置字体 -可根据具体情况看是否启用
    private fun setFonts() {
        val typeface = Typeface.createFromAsset(assets, "fonts/Quicksand-Medium.ttf")
        //拿到Typeface这个字体类的MONOSPACE属性，修改他的private static final属性，赋值上面拿到的字体Typeface对象
        try {
            val field = Typeface::class.java.getDeclaredField("MONOSPACE")
            field.isAccessible = true
            // Sets the static MONOSPACE field by reflection, so text using the monospace family
            // picks up the asset font; lookup or access failures are only printed.
            field[null] = typeface
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: java.lang.IllegalAccessException) {
            e.printStackTrace()
        }
    }

    //禁止字体跟随系统大小变化 -可根据具体情况看是否启用
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig != null && newConfig.fontScale != 1f) {//非默认值
            // Reading resources goes through the overridden getResources below, which resets the
            // font scale.
            resources //调用此方法，防止字体使用过程中切换，不生效
        }
        super.onConfigurationChanged(newConfig)
    }

    //禁止字体跟随系统大小变化 -可根据具体情况看是否启用
    override fun getResources(): Resources {
        val resources = super.getResources()
        // Example: with a system font scale of 1.3, this applies a default Configuration, so the
        // scale returns to 1.0; when the scale is already 1 the update is skipped.
        if (resources != null && resources.configuration.fontScale != 1f) {//非默认值
            val configuration = Configuration()
            configuration.setToDefaults()//设置默认
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    // 同意隐私政策后初始化定位
    fun initLocationAfterPrivacyAgree() {
        // AMap expects both the privacy-show and privacy-agree calls before a location client is
        // created, so agreement is recorded first.
        AMapLocationClient.updatePrivacyAgree(applicationContext, true)
        LocationManagerUtil.getInstance(applicationContext)
    }

    //初始化对话框
    private fun initDialog(): String {
        initDialogSetting()
        return "DialogSetting -->> init complete"
    }

    private fun initDialogSetting() {
        // Toasts appear at the bottom, offset 60 pixels upward.
        ToastUtils.init(instance, WhiteToastStyle())
        ToastUtils.setGravity(Gravity.BOTTOM, 0, 60)
        DialogSettings.isUseBlur = true // 模糊对话框开关
        DialogSettings.modalDialog = false // 不启用模态对话框
        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS // 对话框风格
        DialogSettings.theme = DialogSettings.THEME.LIGHT //对话框主题风格
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT //提示框主题风格
        // Checks blur rendering support before init applies these preset styles.
        DialogSettings.checkRenderscriptSupport(instance) //检测并设置模糊对话框渲染方式
        DialogSettings.init() //在此处初始化预设置样式
    }

    // 申请权限，全部授予时回调onSuccess，否则回调onFailed
    fun checkPermission(
        activity: FragmentActivity,
        permissionList: ArrayList<String>,
        onSuccess: () -> Unit,
        onFailed: () -> Unit
    ) {
        // The reason dialog appears before the first system prompt. Both dialogs are skipped if
        // the activity is finishing or destroyed. onSuccess runs only when every listed permission
        // is granted; any denial leads to onFailed.
        PermissionX.init(activity)
            .permissions(permissionList)
            .explainReasonBeforeRequest()
            .onExplainRequestReason { scope, deniedList ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用", "确定", "取消")
                }
            }
            .onForwardToSettings { scope, deniedList ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    scope.showForwardToSettingsDialog(deniedList, "您需要在“设置”中手动授予必要的权限", "确定", "取消")
                }
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    onSuccess()
                } else {
                    onFailed()
                }
            }
    }

    fun initSDKs() {
    }
}
