/*
 * Starts the game's AppActivity under Robolectric and prints the class of its content view and of
 * that view's first child. It then prints the SDKInterface voice properties for six keys, and the
 * class, N_SDK_CHANNEL property and done field of the object returned by SdkMgr.getInst(). Nothing
 * is asserted, so the test fails only when a lookup throws, for example when the content view has
 * no child and getChildAt(0) returns null.
 */
package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game's AppActivity under Robolectric and prints what came up (README: start). */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    @Test
    public void start() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        System.out.println("started " + game.getClass().getName() + ", view "
                + game.getWindow().getDecorView().findViewById(android.R.id.content).getClass().getSimpleName()
                + " > " + ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0).getClass().getSimpleName());
        for (String key : new String[]{"SERVER_HOST", "SERVER_PATH", "USER_AGENT", "MAX_DURATION", "USERINFO_UID", "SERVER_TOUSER"}) {
            System.out.println("voice " + key + " = " + SDKInterface.getVoicePropStr(key));
        }
        com.netease.ntunisdk.base.SdkBase channel = com.netease.ntunisdk.base.SdkMgr.getInst();
        System.out.println("channel " + channel.getClass().getSimpleName() + " (" + channel.getPropStr("N_SDK_CHANNEL")
                + "): " + channel.done);
    }
}
