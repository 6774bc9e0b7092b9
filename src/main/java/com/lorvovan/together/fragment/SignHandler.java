/*
 * Reacts to third-party sign-in results on this handler's thread. Success (100) starts a
 * background check of whether the account is already registered. Codes 101, 106 and 103 show
 * failure, cancel and already-registered toasts, and 126 hands gender, id and name to the sign-up
 * activity.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvovan.together.activities.SignActivity;
import com.lorvovan.together.utils.android.ToastUtil;

final class SignHandler extends Handler {
    final SignFragment1 fragment;

    SignHandler(SignFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            Toast.makeText(fragment.getActivity(), "登录成功,跳转中...", Toast.LENGTH_SHORT).show();
            // 保存登录成功后的用户数据
            fragment.pendingName = fragment.platform.getDb().getUserId();
            new SignThirdPartyCheckThread(this).start();
            break;
        case 101:
            ToastUtil.show(fragment.getActivity(), "登录失败", Toast.LENGTH_SHORT);
            break;
        case 106:
            ToastUtil.show(fragment.getActivity(), "登录取消", Toast.LENGTH_SHORT);
            break;
        case 103:
            ToastUtil.show(fragment.getActivity(), "您好,此账号已注册过", Toast.LENGTH_SHORT);
            break;
        case 126:
            // Type 123 uses that stored id and the nickname field; other types read both id and
            // name from userInfo.
            if (fragment.selectedType == 123) {
                ((SignActivity) fragment.getActivity()).setRegisterInfo(fragment.selectedType,
                        fragment.userInfo.get("gender").toString(), fragment.pendingName,
                        fragment.userInfo.get("nickname").toString());
            } else {
                ((SignActivity) fragment.getActivity()).setRegisterInfo(fragment.selectedType,
                        fragment.userInfo.get("gender").toString(), fragment.userInfo.get("id")
                                .toString(), fragment.userInfo.get("name").toString());
            }
            break;
        }
    }
}
