/*
 * Runs the change-password sheet. The confirm button reads and checks three fields, and only
 * complete, matching input reaches changePassword. That method takes the phone of the stored user
 * and calls ProfileRepository.changePassword in a coroutine. Success shows a toast and closes the
 * sheet; Error shows the server's message or a fixed one.
 */
package com.norviza.collect.card.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hjq.toast.ToastUtils
import com.norviza.collect.card.R
import com.norviza.collect.card.data.manager.UserManager
import com.norviza.collect.card.data.network.NetworkResult
import com.norviza.collect.card.data.repository.ProfileRepository
import kotlinx.coroutines.launch

/**
 * 修改密码弹窗，修改成功后关闭，登录状态不变
 */
class ChangePasswordBottomSheet : BottomSheetDialogFragment() {

    /**
     * One repository per sheet instance, created along with the fragment.
     */
    private val repository = ProfileRepository()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_change_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etOldPassword = view.findViewById<EditText>(R.id.et_old_password)
        val etNewPassword = view.findViewById<EditText>(R.id.et_new_password)
        val etConfirmPassword = view.findViewById<EditText>(R.id.et_confirm_password)

        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismiss() }

        view.findViewById<View>(R.id.btn_confirm_change).setOnClickListener {
            // Inputs are trimmed. Spaces at either end are not part of the password, and a field
            // holding only spaces counts as empty.
            val oldPassword = etOldPassword.text.toString().trim()
            val newPassword = etNewPassword.text.toString().trim()
            val confirmPassword = etConfirmPassword.text.toString().trim()
            // Checks run in order and the first failure shows its toast. For example, an old
            // password filled in, new "abc" and confirm "abd" pass the three empty checks and stop
            // at the mismatch.
            when {
                oldPassword.isEmpty() -> ToastUtils.show("请输入原密码")
                newPassword.isEmpty() -> ToastUtils.show("请输入新密码")
                confirmPassword.isEmpty() -> ToastUtils.show("请再次输入新密码")
                newPassword != confirmPassword -> ToastUtils.show("两次输入的新密码不一致")
                else -> changePassword(oldPassword, newPassword)
            }
        }
    }

    private fun changePassword(oldPassword: String, newPassword: String) {
        // The phone comes from UserManager's stored user at the time of the request, not from any
        // field on the sheet.
        val phone = UserManager.getUser()?.phone.orEmpty()
        // viewLifecycleOwner's scope cancels the request if the sheet is closed before it answers.
        viewLifecycleOwner.lifecycleScope.launch {
            // when covers NetworkResult's three cases; Loading does nothing here.
            when (val result = repository.changePassword(phone, oldPassword, newPassword)) {
                is NetworkResult.Success -> {
                    ToastUtils.show("密码修改成功")
                    // Only Success closes the sheet. On Error the fields keep their text so the
                    // user can correct it.
                    dismiss()
                }
                is NetworkResult.Error -> ToastUtils.show(result.message ?: "密码修改失败")
                is NetworkResult.Loading -> {
                }
            }
        }
    }
}
