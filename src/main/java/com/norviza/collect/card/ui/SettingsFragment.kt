/*
 * Drives the settings screen. It shows the stored user's name and the app version, then wires each
 * button: back pops the navigation stack, password change and account deletion open bottom sheets,
 * the agreement and privacy links open in an external browser, and logout clears the user and
 * restarts navigation at the login screen. The binding lives only between onCreateView and
 * onDestroyView.
 */
package com.norviza.collect.card.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.databinding.FragmentSettingsBinding
import com.norviza.collect.card.ui.widget.ChangePasswordBottomSheet
import com.norviza.collect.card.ui.widget.DeleteAccountBottomSheet
import com.norviza.collect.card.utils.AppUtil

/**
 * 设置页面
 */
class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply window insets for edge-to-edge
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only the top system-bar inset becomes padding, and the insets are returned
            // unchanged.
            v.updatePadding(top = systemBars.top)
            insets
        }

        // 设置用户名
        val user = UserManager.getUser()
        // When no user is stored, a fallback label is shown instead of a blank name.
        binding.settingsUsernameTv.text = user?.username ?: "未知用户"

        // 获取并设置APP版本号
        val appVersion = AppUtil.getVersionName(requireContext())
        binding.settingsAppVersionTv.text = appVersion

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // 返回按钮
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }

        // 修改密码
        binding.btnChangePassword.setOnClickListener {
            // Shown on the parent fragment manager under a fixed tag.
            ChangePasswordBottomSheet().show(parentFragmentManager, "ChangePasswordBottomSheet")
        }

        // 注销账户
        binding.btnDeleteAccount.setOnClickListener {
            DeleteAccountBottomSheet().show(parentFragmentManager, "DeleteAccountBottomSheet")
        }

        // 用户协议
        binding.btnUserAgreement.setOnClickListener {
            openUrlInBrowser("https://www.policy-site.example/register_policy.html")
        }

        // 隐私政策
        binding.btnPrivacyPolicy.setOnClickListener {
            openUrlInBrowser("https://www.policy-site.example/privacy_policy.html")
        }

        // 退出登录
        binding.btnLogout.setOnClickListener {
            // The stored user is cleared before navigating, so the login screen starts with no
            // session.
            UserManager.logout()
            ToastUtils.show("已退出登录")

            // 跳转到登录页
            val navOptions = NavOptions.Builder()
                .setPopUpTo(R.id.nav_graph, true)
                .build()
            // Making login the graph's start destination and popping the whole nav_graph
            // inclusively leaves login as the only entry, so Back cannot return to settings.
            findNavController().graph.setStartDestination(R.id.loginFragment)
            findNavController().navigate(R.id.loginFragment, null, navOptions)
        }
    }

    /**
     * 使用系统浏览器打开链接
     */
    private fun openUrlInBrowser(url: String) {
        // If no app can handle ACTION_VIEW, for example because no browser is installed, the
        // exception is caught and a toast is shown instead of a crash.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show("无法打开浏览器，请检查是否安装浏览器应用")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so this fragment does not hold the destroyed view.
        _binding = null
    }
}
