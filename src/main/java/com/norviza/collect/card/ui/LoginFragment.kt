/*
 * Shows the phone-number login screen, offering SMS-code login, password login and WXShare
 * authorization, and sends each as a parameter map to LoginViewModel.login. The click listeners
 * read the form and call the view model, and observers on loginResult and verificationCodeResult
 * react to the outcome with toasts. A successful login either opens WebViewActivity with a
 * returned link and finishes the host activity, or navigates to home with login removed from the
 * back stack. The isPasswordLogin flag is the one piece of shared state; updateLoginModeUI keeps
 * the input field, icon and buttons in line with it.
 */
package com.norviza.collect.card.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.databinding.FragmentLoginBinding
import com.norviza.collect.card.utils.ItemCallback
import com.norviza.collect.card.utils.LogUtil
import com.norviza.collect.card.wxapi.WXShare

/**
 * 登录Fragment
 * 支持验证码登录和密码登录两种模式
 * 手机号为账号
 */
class LoginFragment : Fragment() {
    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    
    /**
     * Scoped to this fragment, so the view model and its LiveData outlive view recreation.
     */
    internal val viewModel: LoginViewModel by viewModels()
    
    /**
     * Not written to savedInstanceState, so a recreated fragment starts again in code mode.
     */
    private var isPasswordLogin = false // 默认验证码登录
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 初始化登录模式
        initLoginMode()
        
        // 切换登录模式
        binding.tvToggleLoginMode.setOnClickListener {
            toggleLoginMode()
        }
        
        // 获取验证码
        binding.btnGetCode.setOnClickListener {
            val phone = binding.etPhone.text.toString()
            // Only emptiness is checked here; the number's format is left to the view model.
            if (phone.length > 0) {
                viewModel.getVerificationCode(phone)
            } else {
                ToastUtils.show("请输入手机号")
            }
        }
        
        // 登录按钮
        binding.btnLogin.setOnClickListener {
            // The agreement check comes first, so an unchecked box shows its toast even when the
            // fields are empty.
            if (!binding.cbAgreement.isChecked) {
                ToastUtils.show("请先阅读并同意《用户协议》和《隐私政策》")
                return@setOnClickListener
            }

            val phone = binding.etPhone.text.toString()
            val password = binding.etPassword.text.toString()

            if (phone.isEmpty() || password.isEmpty()) {
                ToastUtils.show("请输入手机号和密码/验证码")
                return@setOnClickListener
            }

            // The single etPassword field carries a password or a code depending on the mode;
            // loginType 1 means password, 2 means SMS code, and 3 (below) means WXShare
            // authorization.
            val loginMap = HashMap<String, Any>()
            loginMap["phone"] = binding.etPhone.text.toString().trim()
            if (isPasswordLogin) {
                loginMap["password"] = binding.etPassword.text.toString().trim()
                loginMap["loginType"] = 1
            } else {
                loginMap["code"] = binding.etPassword.text.toString().trim()
                loginMap["loginType"] = 2
            }
            viewModel.login(loginMap)
        }
        
        // 登录结果
        viewModel.loginResult.observe(viewLifecycleOwner) { result ->
            result.onSuccess {
                ToastUtils.show("登录成功")
                // gender字段携带登录后要打开的链接
                val goToProjectUrl = it.gender
                if (!goToProjectUrl.isNullOrEmpty()) {
                    // Appends the terminal and token parameters, choosing the separator by whether
                    // a query already exists: "/page" becomes "/page?terminal=android&token=T",
                    // and "/page?a=1" becomes "/page?a=1&terminal=android&token=T".
                    val sb = StringBuilder(goToProjectUrl)
                    // 根据URL是否包含?来决定拼接方式
                    if (goToProjectUrl.contains("?")) {
                        sb.append("&terminal=")
                    } else {
                        sb.append("?terminal=")
                    }
                    sb.append("android")
                    // The token parameter is added only when the token is non-null and non-empty;
                    // otherwise the link ends at terminal=android.
                    if (it.token != null && it.token!!.isNotEmpty()) {
                        sb.append("&token=").append(it.token)
                    }
                    LogUtil.e("hm-url", goToProjectUrl)
                    
                    // Finishing the host activity means Back from the web page cannot return to
                    // the login screen.
                    openWebView(sb.toString(), "", finishActivity = true, isMainWebView = true)
                } else {
                    // 否则跳转到首页
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.loginFragment, true)
                        .build()
                    // Popping up to loginFragment inclusively removes login from the back stack
                    // before home opens.
                    // Home becomes the start destination, which the bottom bar's tabs pop up to.
                    findNavController().graph.setStartDestination(R.id.navigation_home)
                    // popUpTo loginFragment with inclusive set to true, so Back from home leaves
                    // the app rather than reopening login.
                    findNavController().navigate(R.id.action_loginFragment_to_homeFragment, null, navOptions)
                }
            }
            result.onFailure {
                // Falls back to a generic message when the exception carries no message.
                ToastUtils.show(it.message ?: "登录失败")
            }
        }
        
        // 验证码结果
        viewModel.verificationCodeResult.observe(viewLifecycleOwner) { success ->
            if (success) {
                ToastUtils.show("验证码已发送")
            } else {
                ToastUtils.show("验证码发送失败")
            }
        }

        // 微信登录
        binding.loginWechatLogin.setOnClickListener {
            // A fresh WXShare is created and registered on every click before authorization is
            // requested.
            val wxShare = WXShare(requireContext())
            wxShare.register()
            wxShare.getAuth(object : ItemCallback {
                override fun onItemCallback(code: Int, data: Any?) {
                    Log.e("hm-微信登录", data.toString())
                    // Null data is treated as a failed authorization; anything else is passed on
                    // unchanged as the login code.
                    if (null == data) {
                        ToastUtils.show("授权失败！")
                        return
                    }
                    val loginMap = HashMap<String, Any>()
                    loginMap["loginType"] = 3
                    loginMap["code"] = data
                    viewModel.login(loginMap)
                }

                // Intentionally empty; only onItemCallback drives the login.
                override fun onDetailCallBack(code: Int, data: Any) {

                }

            })

        }

        // 设置协议链接
        setupAgreementLinks()
    }
    
    /**
     * 初始化登录模式
     */
    private fun initLoginMode() {
        // Applies the current flag, which is false on first creation, so the screen opens in code
        // mode.
        updateLoginModeUI()
    }
    
    /**
     * 切换登录模式
     */
    private fun toggleLoginMode() {
        // Each toggle flips the flag and then refreshes the UI, so the two never drift apart.
        isPasswordLogin = !isPasswordLogin
        updateLoginModeUI()
    }
    
    /**
     * 更新登录模式UI
     */
    private fun updateLoginModeUI() {
        if (isPasswordLogin) {
            // 密码登录模式
            binding.etPassword.hint = "请输入密码"
            // The password variation masks the text, while TYPE_CLASS_NUMBER in the other branch
            // brings up a numeric keypad for the code.
            binding.etPassword.inputType = android.text.InputType.TYPE_CLASS_TEXT or 
                    android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
            binding.ivPasswordIcon.setImageResource(R.drawable.ic_lock_black_24dp)
            // The get-code button is hidden in password mode because no code is needed there.
            binding.btnGetCode.visibility = View.GONE
            binding.tvToggleLoginMode.text = "验证码登录"
        } else {
            // 验证码登录模式
            binding.etPassword.hint = "请输入验证码"
            binding.etPassword.inputType = android.text.InputType.TYPE_CLASS_NUMBER
            binding.ivPasswordIcon.setImageResource(R.drawable.ic_baseline_security_24)
            binding.btnGetCode.visibility = View.VISIBLE
            binding.tvToggleLoginMode.text = "密码登录"
        }
    }

    /**
     * 设置协议链接
     */
    private fun setupAgreementLinks() {
        val text = "我已阅读并同意《用户协议》和《隐私政策》"
        val spannableString = SpannableString(text)

        // 用户协议链接
        val userServiceStart = text.indexOf("《用户协议》")
        // indexOf finds the bracketed title in the same literal; the seven characters before it
        // put the span at 7 to 13, and the privacy title then spans 14 to 20.
        val userServiceEnd = userServiceStart + "《用户协议》".length
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 使用浏览器打开用户协议
                    openUrlInBrowser("https://www.app.example/register_policy.html")
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The ARGB literal exceeds Int.MAX_VALUE and so is a Long in Kotlin, hence
                    // toInt().
                    ds.color = 0xFF4CAF50.toInt() // 链接颜色
                    ds.isUnderlineText = false
                }
            },
            userServiceStart,
            userServiceEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 隐私政策链接
        val privacyStart = text.indexOf("《隐私政策》")
        val privacyEnd = privacyStart + "《隐私政策》".length
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 使用浏览器打开隐私政策
                    openUrlInBrowser("https://www.app.example/privacy_policy.html")
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = 0xFF4CAF50.toInt() // 链接颜色
                    ds.isUnderlineText = false
                }
            },
            privacyStart,
            privacyEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvAgreement.text = spannableString
        // Without LinkMovementMethod the ClickableSpans draw but never receive clicks.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // Removes the background highlight that LinkMovementMethod otherwise shows on a pressed
        // span.
        binding.tvAgreement.highlightColor = Color.TRANSPARENT // 移除点击时的高亮背景
    }
    
    /**
     * 使用浏览器打开URL
     * 
     * @param url 要打开的URL地址
     */
    private fun openUrlInBrowser(url: String) {
        // startActivity throws when no app handles ACTION_VIEW for the URI; the catch turns that
        // into a log entry and a toast.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e("LoginFragment", "无法打开浏览器: ${e.message}")
            ToastUtils.show("无法打开浏览器，请检查是否安装浏览器应用")
        }
    }
    
    /**
     * 打开WebView展示URL
     * 
     * @param url 要打开的URL地址
     * @param title 页面来源标记
     * @param finishActivity 是否关闭当前Activity（登录后跳转时使用）
     * @param isMainWebView 是否为登录后的主WebView
     */
    private fun openWebView(url: String, title: String, finishActivity: Boolean = false, isMainWebView: Boolean = false) {
        // WebViewActivity reads the extras "url", "from" and "isMainWebView"; title is passed as
        // "from".
        val intent = Intent(requireContext(), com.norviza.collect.card.WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("from", title)
        intent.putExtra("isMainWebView", isMainWebView) // 标记是否为登录后的主WebView
        startActivity(intent)
        if (finishActivity) {
            // Called after startActivity, so the web page is already starting when the host
            // activity closes.
            requireActivity().finish()
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy so the fragment does not hold it while its view is
        // destroyed.
        _binding = null
    }
}
