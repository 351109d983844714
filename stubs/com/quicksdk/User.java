// Stand-in for QuickSDK's User (channel sign-in, not rebuilt): login before a successful init
// fails; otherwise it issues a new user with a fresh token. logout is the channel's own logout.
// The last role the game sent is kept in lastRole / lastRoleCreated.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private int users;
    public GameRoleInfo lastRole;
    public boolean lastRoleCreated;

    public static User getInstance() {
        return instance;
    }

    UserInfo issue() {
        return new UserInfo(String.valueOf(1000 + ++users), UUID.randomUUID().toString());
    }

    public void login(Activity activity) {
        if (Sdk.getInstance().inited) {
            QuickSDK.getInstance().loginNotifier.onSuccess(issue());
        } else {
            QuickSDK.getInstance().loginNotifier.onFailed("not initialized", "");
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean create) {
        lastRole = role;
        lastRoleCreated = create;
    }
}
