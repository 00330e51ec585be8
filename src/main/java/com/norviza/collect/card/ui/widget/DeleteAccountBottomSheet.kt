/*
 * Runs the delete-account sheet in two steps. The send-code button asks LoginRepository for a
 * verification code to the stored user's phone. The confirm button sends that phone and the typed
 * code to ProfileRepository.deleteAccount. On Success the session is cleared through
 * UserManager.logout and the NavController is reset so that login is the start destination and the
 * only entry on the back stack. On Error a toast shows.
 */
package com.norviza.collect.card.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.LoginRepository
import com.norviza.collect.card.data.repository.ProfileRepository
import kotlinx.coroutines.launch

/**
 * 注销账户弹窗：向当前登录手机号发送验证码，凭验证码注销，成功后退出到登录页
 */
class DeleteAccountBottomSheet : BottomSheetDialogFragment() {

    private val repository = ProfileRepository()
    /**
     * LoginRepository is used only to send the code; ProfileRepository handles the deletion.
     */
    private val loginRepository = LoginRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_delete_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etCode = view.findViewById<EditText>(R.id.et_code)
        // Read once here, so both buttons use the phone of whoever was logged in when the sheet's
        // view was created.
        val phone = UserManager.getUser()?.phone.orEmpty()

        view.findViewById<View>(R.id.btn_cancel).setOnClickListener { dismiss() }

        // 验证码发送到当前登录的手机号，与验证码登录共用同一接口
        view.findViewById<View>(R.id.btn_send_code).setOnClickListener {
            // Each press starts its own request. The result shows as a toast and the sheet stays
            // open.
            viewLifecycleOwner.lifecycleScope.launch {
                when (val result = loginRepository.getVerificationCode(phone)) {
                    is NetworkResult.Success -> ToastUtils.show("验证码已发送")
                    is NetworkResult.Error -> ToastUtils.show(result.message ?: "验证码发送失败")
                    is NetworkResult.Loading -> {
                    }
                }
            }
        }

        view.findViewById<View>(R.id.btn_confirm_delete).setOnClickListener {
            val code = etCode.text.toString().trim()
            // An empty code stops here without a request. The code's format is not checked
            // locally.
            if (code.isEmpty()) {
                ToastUtils.show("请输入验证码")
                return@setOnClickListener
            }
            deleteAccount(phone, code)
        }
    }

    private fun deleteAccount(phone: String, code: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (val result = repository.deleteAccount(phone, code)) {
                is NetworkResult.Success -> {
                    UserManager.logout()
                    ToastUtils.show("账户已注销")
                    // 与退出登录相同：清空返回栈后进入登录页
                    val navController = findNavController()
                    dismiss()
                    // Popping up to the graph itself, inclusively, removes every destination from
                    // the back stack, so login ends up alone on it.
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_graph, true)
                        .build()
                    // Setting the start destination first means anything that later returns to the
                    // graph's start reaches login, not the previous start destination.
                    navController.graph.setStartDestination(R.id.loginFragment)
                    navController.navigate(R.id.loginFragment, null, navOptions)
                }
                is NetworkResult.Error -> ToastUtils.show(result.message ?: "注销失败")
                is NetworkResult.Loading -> {
                }
            }
        }
    }
}
