// Stand-in for QuickSDK's LogoutNotifier callback interface.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
