/*
 * Runs the launch screen. Startup is held behind a privacy-consent flag, with a non-cancelable
 * consent dialog shown until the user agrees or leaves. After that, location is initialized and
 * the view model is asked for upgrade information after a short delay. The upgrade result either
 * sends the user straight to MainActivity or shows an update dialog, which installs an APK already
 * in the app's download folder or downloads a new one behind a progress dialog. A downloaded file
 * is checked against the server MD5 before install, using shared fields (expected hash, callback,
 * progress views) that must be set before the download starts; most failures fall back to
 * MainActivity, while refusing consent or permissions closes the screen.
 */
package com.norviza.collect.card

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.daimajia.numberprogressbar.NumberProgressBar
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.model.UpgradeInfo
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.utils.AppUtil
import com.norviza.collect.card.utils.LogUtil
import com.norviza.collect.card.utils.Md5Util
import com.norviza.collect.card.utils.StringUtil
import com.kongzue.dialog.v3.MessageDialog
import com.maning.updatelibrary.InstallUtils
import java.io.File

/**
 * 启动页
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Scoped to this activity through viewModels, so the same SplashViewModel instance is returned
     * on each access and kept across configuration changes.
     */
    private val mViewModel by viewModels<SplashViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // 检查是否已同意隐私政策
        if (!UserManager.isPrivacyAgreed()) {
            // Returning here means nothing past the layout runs until the agree button calls
            // proceedWithNormalFlow; once isPrivacyAgreed reports true, launches go straight to
            // the normal flow.
            showPrivacyDialog()
            return
        }

        // 正常启动流程
        proceedWithNormalFlow()
    }
    // 下载完成后的回调
    private var downloadCallBack: InstallUtils.DownloadCallBack? = null
    // 服务端下发的安装包MD5
    private var expectedApkMd5: String? = null
    /**
     * Progress bar inside the download dialog; it stays null until the bind callback in
     * showProgressDialog runs, and the download callback dereferences it with !!.
     */
    private var progressbar: NumberProgressBar? = null
    /**
     * Created by showProgressDialog and dismissed by the onComplete, onFail and cancle download
     * callbacks.
     */
    private var progressDialog: MessageDialog? = null

    /**
     * 显示隐私政策弹窗
     */
    private fun showPrivacyDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_privacy_policy, null)

        // 设置隐私政策文本内容
        val policyText = dialogView.findViewById<TextView>(R.id.tv_policy_description)

        // 按钮引用
        val agreeButton = dialogView.findViewById<View>(R.id.btn_agree)
        val disagreeButton = dialogView.findViewById<View>(R.id.btn_disagree)

        // 定义隐私政策全文内容
        val fullPolicyText = """
            我们将通过《用户协议》和《隐私政策》，帮助您了解我们为您提供的服务、我们如何处理个人信息以及您享有的权利。我们会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息。
            
            特别提示：为保障应用的安全稳定运行及相关功能的实现，我们接入了第三方SDK（如高德地图、腾讯X5内核、微信SDK等），这些SDK可能会收集您的设备信息（包括OAID、IMEI、MAC地址等）和位置信息。请您仔细阅读上述协议了解详情。
        """.trimIndent()

        // 创建富文本SpannableString
        val spannableString = SpannableString(fullPolicyText)

        // 为《用户协议》设置点击事件
        val userAgreementIndex = fullPolicyText.indexOf("《用户协议》")
        // The span starts at the found index and covers six characters, the length of the
        // bracketed title; here the title follows five characters, so the index is 5 and the span
        // covers 5 up to 11.
        spannableString.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: View) {
                openWebView("https://www.policy-site.example/register_policy.html")
            }

            // Draws the linked title in blue without the default underline that ClickableSpan
            // applies.
            override fun updateDrawState(ds: android.text.TextPaint) {
                super.updateDrawState(ds)
                ds.color = android.graphics.Color.parseColor("#2196F3") // 蓝色
                ds.isUnderlineText = false
            }
        }, userAgreementIndex, userAgreementIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 为《隐私政策》设置点击事件
        val privacyPolicyIndex = fullPolicyText.indexOf("《隐私政策》")
        spannableString.setSpan(object : android.text.style.ClickableSpan() {
            override fun onClick(widget: View) {
                openWebView("https://www.policy-site.example/privacy_policy.html")
            }

            override fun updateDrawState(ds: android.text.TextPaint) {
                super.updateDrawState(ds)
                ds.color = android.graphics.Color.parseColor("#2196F3") // 蓝色
                ds.isUnderlineText = false
            }
        }, privacyPolicyIndex, privacyPolicyIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // 设置到TextView
        policyText.text = spannableString
        // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpans, so
        // neither title would open a page.
        policyText.movementMethod = LinkMovementMethod.getInstance()

        // 创建对话框
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(false)
            .create()

        // 设置按钮点击事件
        agreeButton.setOnClickListener {
            // Consent is stored before the dialog closes and the normal flow starts.
            UserManager.setPrivacyAgreed(true)
            dialog.dismiss()
            proceedWithNormalFlow()
        }

        disagreeButton.setOnClickListener {
            // Refusal only closes this activity; no consent is stored, so the dialog appears again
            // on the next launch.
            finish() // 直接关闭应用
        }

        dialog.show()

        // 设置对话框窗口大小和样式
        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // Sized after show(): 70% of screen width and 50% of height, so a 1080x2400 screen
            // gives a 756x1200 px dialog; the transparent background lets the inflated layout's
            // own background show.
            val layoutParams = window.attributes
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.7).toInt()
            layoutParams.height = (resources.displayMetrics.heightPixels * 0.5).toInt()
            window.attributes = layoutParams
        }
    }

    /**
     * 打开浏览器
     */
    private fun openWebView(url: String) {
        try {
            // Any exception, such as no installed app handling the view intent, is logged and
            // shown as a toast instead of crashing.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e("SplashActivity", "无法打开浏览器: ${e.message}")
            // 如果无法打开浏览器，显示提示
            ToastUtils.show("无法打开浏览器，请检查是否安装浏览器应用")
        }
    }

    /**
     * 正常启动流程
     */
    private fun proceedWithNormalFlow() {

        // 隐私政策同意后再初始化定位SDK
        SMApplication.instance.initLocationAfterPrivacyAgree()


        // 订阅版本升级
        mViewModel.upgradeInfoLiveData.observe(this) {
            // The observer is registered before the delayed request, so the result reaches it;
            // every outcome except Loading and the update dialog ends in goToMainActivity.
            when (it) {
                is NetworkResult.Success -> {
                    val upgradeInfo = it.data
                    if (upgradeInfo != null) {
                        val urlSplit = upgradeInfo.url.split("/")
                        // The last path segment of the URL names the local file, e.g.
                        // "a/b/app.apk" gives "app.apk".
                        val apkName = urlSplit[urlSplit.size - 1]
                        //1:强制升级，2,无升级提示，3弹出提示框，选择升级或下次再说
                        var isShowUpdateDialog = false
                        var isForceUpdate = false
                        // Status 1 forces an update with a dialog, 2 goes straight on, 3 offers an
                        // optional update; any other value leaves both flags false and falls to
                        // the else branch below.
                        when (upgradeInfo.updateStatus) {
                            1 -> {
                                isForceUpdate = true
                                isShowUpdateDialog = true
                            }

                            2 -> {
                                goToMainActivity()
                                return@observe
                            }

                            3 -> {
                                isShowUpdateDialog = true
                            }
                        }
                        //如果有新版本，弹出升级框
                        if (isShowUpdateDialog || isForceUpdate) {
                            // A blank URL cannot be downloaded, so launch continues even when an
                            // update was requested.
                            if (StringUtil.isEmpty(upgradeInfo.url)) {
                                goToMainActivity()
                                return@observe
                            }
                            updateDialog(isForceUpdate, apkName, upgradeInfo)
                        } else {
                            goToMainActivity()
                        }
                    } else {
                        goToMainActivity()
                    }
                }

                is NetworkResult.Error -> {
                    // A failed check never blocks launch.
                    LogUtil.e(" upgradeInfoLiveData failed ", it.message)
                    goToMainActivity()
                }

                is NetworkResult.Loading -> {

                }
            }
        }

        Handler(Looper.getMainLooper()).postDelayed({
            // Runs on the main thread 1200 ms after this call and passes the installed version
            // name to the view model.
            mViewModel.checkUpgrade(AppUtil.getVersionName(this))
        }, 1200)
    }

    /**
     * 跳转到主页面
     */
    private fun goToMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes the splash screen from the back stack, so Back from MainActivity does
        // not return here.
        finish()
    }

    /**
     * Offers either installing an earlier download or downloading the package; forced updates get
     * no cancel button.
     */
    fun updateDialog(isMustUpdate: Boolean, apkName: String, upgradeInfo: UpgradeInfo) {
        val apkFile = getApkFile(apkName)
        LogUtil.e(
            "-----UpdateApp------",
            "准备检查文件路径: ${apkFile.absolutePath}"
        );
        val fileMd5 = Md5Util.getFileMD5(apkFile)
        LogUtil.e("-----UpdateApp--fileMd5----", "fileMd5: $fileMd5")
        val isSameFile = StringUtil.equals(fileMd5, upgradeInfo.md5)
        // A blank or non-numeric length becomes -1, which no file length can equal, so a fresh
        // download is forced; " 1048576 " trims and parses to 1048576.
        val length = upgradeInfo.length.trim().toLongOrNull() ?: -1L
        val isSameSize = length == apkFile.length()
        val messageDialog = MessageDialog.build(this)
        // An earlier download is reused only when the file exists and both its size and its MD5
        // match the server values.
        if (apkFile.exists() && isSameSize && isSameFile) {
            messageDialog.setTitle("更新APP")
            messageDialog.setMessage("新版本已下载,请安装！")
            messageDialog.setOkButton("安装")
            if (!isMustUpdate) {
                messageDialog.setCancelButton("取消")
                messageDialog.setCancelButton { baseDialog, v ->
                    messageDialog.doDismiss()
                    goToMainActivity()
                    false
                }
            }
            // Forced updates cannot be dismissed, so installing is the only way forward.
            messageDialog.setCancelable(!isMustUpdate)
            messageDialog.setOkButton { baseDialog, v ->
                messageDialog.doDismiss()
                // Storage permission is requested before installing; denial shows a toast and
                // closes the screen.
                SMApplication.instance.checkPermission(
                    this, arrayListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ),
                    onSuccess = {
                        installApk(apkFile.absolutePath)
                    },
                    onFailed = {
                        ToastUtils.show("权限被拒绝，即将退出应用")
                        finish()
                    })
                false
            }
        } else {
            if (apkFile.exists()) {
                // A stale or mismatched file is removed so the download writes a fresh copy to the
                // same path.
                apkFile.delete()
            }
            messageDialog.setTitle("检测到新版")
            messageDialog.setMessage(upgradeInfo.updateTips)
            messageDialog.setOkButton("立即更新")
            if (!isMustUpdate) {
                messageDialog.setCancelButton("下次再说")
                messageDialog.setCancelButton { baseDialog, v ->
                    messageDialog.doDismiss()
                    goToMainActivity()
                    false
                }
            }
            // Unlike the install dialog, this one stays non-cancelable even for optional updates;
            // the cancel button is then the only way to skip.
            messageDialog.setCancelable(false)
            messageDialog.setOkButton { baseDialog, v ->
                messageDialog.doDismiss()
                // On grant, the expected hash is stored and initCallBack runs before setCallBack
                // reads the downloadCallBack field; showProgressDialog runs before startDownload
                // because the callbacks write to the progress bar.
                SMApplication.instance.checkPermission(
                    this, arrayListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ),
                    onSuccess = {
                        expectedApkMd5 = upgradeInfo.md5
                        initCallBack()
                        showProgressDialog()

                        //apk文件的下载地址
                        InstallUtils.with(this)
                            .setApkUrl(upgradeInfo.url)
                            //文件保存位置
                            .setApkPath(apkFile.absolutePath)
                            .setCallBack(downloadCallBack)
                            .startDownload()
                    },
                    onFailed = {
                        ToastUtils.show("权限被拒绝，即将退出应用")
                        finish()
                    })
                false
            }

        }
        messageDialog.show()
    }

    /**
     * Builds the download listener. It relies on expectedApkMd5 and the progress views being set
     * by the permission-granted branch of updateDialog.
     */
    private fun initCallBack() {

        //下载完成后的回调
        downloadCallBack = object : InstallUtils.DownloadCallBack {
            override fun onStart() {
                progressbar!!.progress = 0
            }

            // The finished file's MD5 is compared with the hash stored before the download; on
            // mismatch the file is deleted and launch continues without installing.
            override fun onComplete(path: String) {
                progressbar!!.progress = 100
                progressDialog!!.doDismiss()
                val downloadedFile = File(path)
                val downloadedMd5 = Md5Util.getFileMD5(downloadedFile)
                if (!StringUtil.equals(downloadedMd5, expectedApkMd5)) {
                    LogUtil.e("hm", "下载文件校验失败: $downloadedMd5")
                    if (downloadedFile.exists()) {
                        downloadedFile.delete()
                    }
                    ToastUtils.show("下载失败")
                    goToMainActivity()
                    return
                }
                // Install permission is checked next; if it is denied, a non-cancelable dialog
                // opens the setting, and a second denial closes the screen.
                InstallUtils.checkInstallPermission(this@SplashActivity,
                    object : InstallUtils.InstallPermissionCallBack {
                        override fun onGranted() {
                            //下载完成之后自动安装
                            installApk(path)
                        }

                        override fun onDenied() {
                            //弹出弹框提醒用户
                            MessageDialog.show(
                                this@SplashActivity, "安装授权提示",
                                "必须授权才能安装APK，请设置允许安装", "设置"
                            ).setCancelable(false)
                                .setOkButton { baseDialog, v ->
                                    baseDialog.doDismiss()
                                    //打开设置页面
                                    InstallUtils.openInstallPermissionSetting(
                                        this@SplashActivity,
                                        object : InstallUtils.InstallPermissionCallBack {
                                            override fun onGranted() {
                                                //下载完成之后自动安装
                                                installApk(path)
                                            }

                                            override fun onDenied() {
                                                finish()
                                            }
                                        })
                                    false
                                }
                        }
                    })
            }

            override fun onLoading(total: Long, current: Long) {
                // Multiplying before dividing keeps the percentage in whole numbers, e.g. 3000 of
                // 12000 bytes gives 300000 / 12000 = 25; Long division truncates.
                progressbar!!.progress = (current * 100 / total).toInt()
            }

            override fun onFail(e: Exception) {
                // A failed download dismisses the dialog and continues into the installed version.
                progressDialog!!.doDismiss()
                LogUtil.e("hm", "下载失败$e")
                ToastUtils.show("下载失败")
                goToMainActivity()
            }

            // Cancellation is handled like failure, with its own message.
            override fun cancle() {
                progressDialog!!.doDismiss()
                ToastUtils.show("下载已取消")
                goToMainActivity()
            }
        }
    }

    /**
     * 显示下载进度条弹框
     */
    private fun showProgressDialog() {
        // Passing null for the OK text leaves no button, and the dialog is non-cancelable, so only
        // the download callbacks close it.
        progressDialog = MessageDialog.build(this)
        progressDialog?.setTitle("下载中...")
        progressDialog?.setOkButton(null as String?)
        progressDialog?.setCustomView(R.layout.progress_lay,
            object : MessageDialog.OnBindView {
                override fun onBind(dialog: MessageDialog, v: View) {
                    // The progress bar reference is captured here when the custom layout is bound.
                    progressbar = v.findViewById(R.id.progressbar)
                }
            })
        progressDialog?.setCancelable(false)
        progressDialog?.show()
    }

    //安装
    fun installApk(path: String?) {
        // A successful hand-off to the installer finishes this screen; a failure continues into
        // the installed version.
        InstallUtils.installAPK(this@SplashActivity, path, object : InstallUtils.InstallCallBack {
            override fun onSuccess() {
                finish()
            }

            override fun onFail(e: Exception) {
                ToastUtils.show("安装失败")
                goToMainActivity()
            }
        })
    }

    /**
     * Resolves the name inside the app-specific external Downloads directory, so the same name
     * always gives the same path and updateDialog can find an earlier download.
     */
    private fun getApkFile(fileName: String): File {
        val saveFileDirPath =
            getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        return File(saveFileDirPath, fileName)
    }
}
