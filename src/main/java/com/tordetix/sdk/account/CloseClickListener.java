/*
 * Dialog button handler that only dismisses its dialog, which closes a server message.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

/**
 * 关闭服务器消息对话框
 */
class CloseClickListener implements DialogInterface.OnClickListener {
    CloseClickListener(ResponseCallback owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
