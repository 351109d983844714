// Stand-in for QuickSDK's InitNotifier callback interface.
package com.quicksdk.notifier;

public interface InitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
