// Stand-in for the Cocos2d-x Lua bridge. Lua does not run here: calls and releases of Lua function
// handles are logged and kept where a run can read them.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    public static final List<String> calls = new ArrayList<String>();
    public static final List<Integer> released = new ArrayList<Integer>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", "call " + luaFunctionId + " " + value);
        calls.add(luaFunctionId + ":" + value);
        // The engine's native call gives back what the Lua function returns; this always gives 0.
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        released.add(luaFunctionId);
        return 0;
    }
}
