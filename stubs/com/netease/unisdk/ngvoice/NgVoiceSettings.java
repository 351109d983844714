// Stand-in for NetEase's voice SDK settings.
package com.netease.unisdk.ngvoice;

public class NgVoiceSettings {
    public String host = "";
    public String url = "";
    public String useragent = "";
    public String uid = "";
    public String tousers = "";
    public int maxDuration = 60;
}
