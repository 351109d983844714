// Stand-in for NetEase's voice SDK callback interface.
package com.netease.unisdk.ngvoice;

public interface NgVoiceCallback {
    void onRecordFinish(boolean success, String results, float duration, String fileId);

    void onPlaybackFinish(boolean success);

    void onDownloadFinish(boolean success, String path, String token);

    void onUploadFinish(boolean success, String results, String path);

    void onTranslateFinish(String results, String text);
}
