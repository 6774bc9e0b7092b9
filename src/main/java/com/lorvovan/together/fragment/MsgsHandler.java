/*
 * Message 0 makes the messages fragment run initPages on this handler's thread; any other message
 * code is ignored.
 */
package com.lorvovan.together.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 消息列表控件
 * 
 * 
 */
final class MsgsHandler extends Handler {
    final MsgsFragment fragment;

    MsgsHandler(MsgsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            fragment.initPages();
            break;
        }
    }
}
