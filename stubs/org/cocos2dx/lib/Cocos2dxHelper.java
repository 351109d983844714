// Stand-in for the Cocos2d-x engine's Cocos2dxHelper. Values are kept in SharedPreferences as the
// engine keeps them; Lua does not run here, so each call meant for Lua is logged and kept in
// luaCalls ({function name, arguments...}) where a run can read it.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    public static final List<Object[]> luaCalls = new ArrayList<Object[]>();

    private static SharedPreferences prefs() {
        return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static void executeLuaFunctionGlobalArray(String function, Object[] args) {
        Object[] call = new Object[args.length + 1];
        call[0] = function;
        System.arraycopy(args, 0, call, 1, args.length);
        Log.i(TAG, "lua call " + Arrays.toString(call));
        luaCalls.add(call);
    }

    public static void executeLuaGL(String function, String arg) {
        executeLuaFunctionGlobalArray(function, new Object[]{arg});
    }
}
