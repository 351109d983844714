// Stand-in for QuickSDK's ExitNotifier callback interface.
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();
    void onFailed(String message, String trace);
}
