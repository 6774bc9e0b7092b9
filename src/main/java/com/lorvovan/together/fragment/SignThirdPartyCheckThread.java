/*
 * Asks the server whether a third-party account can register and replies on the fragment's
 * resultHandler. It sends 126 when the post succeeds, and 103 when it fails or when selectedType
 * is neither 123 nor 124.
 */
package com.lorvovan.together.fragment;

import com.lorvovan.together.manager.UserService;

final class SignThirdPartyCheckThread extends Thread {
    final SignHandler handler;

    SignThirdPartyCheckThread(SignHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Type 123 checks the qqId parameter using pendingName; type 124 checks the weiboId
        // parameter using userInfo's id.
        if (handler.fragment.selectedType == 123) {
            if (UserService.getInstance().api.postSucceeded("http://203.0.113.7/user/v_r_b_tp.act",
                    new String[]{"userThirdParty.qqId"}, new String[]{handler.fragment.pendingName})) {
                handler.fragment.resultHandler.sendEmptyMessage(126);
            } else {
                handler.fragment.resultHandler.sendEmptyMessage(103);
            }
        } else if (handler.fragment.selectedType == 124) {
            if (UserService.getInstance().api.postSucceeded("http://203.0.113.7/user/v_r_b_tp.act",
                    new String[]{"userThirdParty.weiboId"},
                    new String[]{handler.fragment.userInfo.get("id").toString()})) {
                handler.fragment.resultHandler.sendEmptyMessage(126);
            } else {
                handler.fragment.resultHandler.sendEmptyMessage(103);
            }
        } else {
            handler.fragment.resultHandler.sendEmptyMessage(103);
        }
    }
}
