/*
 * Positive-button handler used after phone verification: it closes the dialog, then calls
 * phoneAccount on owner.manager with the owner's activity, contract and token, which go out as
 * phone and code.
 */
package com.tordetix.sdk.account;

import android.content.DialogInterface;

/**
 * 手机号验证通过后，向服务器取该手机号的账号
 */
class PhoneLoginClickListener implements DialogInterface.OnClickListener {
    final PhoneLoginCallback owner;

    PhoneLoginClickListener(PhoneLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.manager.phoneAccount(owner.activity, owner.contract, owner.token);
    }
}
