// Stand-in for NetEase UniSDK's SdkMgr: init reads the game's UniSDK config asset (a JSON object),
// creates the channel class named by its "channel" key and gives it the other keys as props.
package com.netease.ntunisdk.base;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONObject;

public class SdkMgr {
    public static final String CONFIG_ASSET = "ntunisdk_config.json";
    private static SdkBase inst;

    public static void init(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            inst = (SdkBase) Class.forName(config.getString("channel")).getConstructor(Context.class).newInstance(context);
            for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                inst.setPropStr(key, config.getString(key));
            }
        } catch (Exception e) {
            throw new IllegalStateException("UniSDK config " + CONFIG_ASSET, e);
        }
    }

    public static SdkBase getInst() {
        return inst;
    }
}
