// Stand-in for NetEase UniSDK's init listener: code 0 is success.
package com.netease.ntunisdk.base;

public interface OnFinishInitListener {
    void finishInit(int code);
}
