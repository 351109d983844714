/*
 * Lets Lua send messages to Java and keeps one Lua function handle per message type. Lua calls the
 * static sendMsgToJava, which finds the running activity, records the handle through
 * addLuaMsgCallback and posts a Message to the Handler built in onCreate. That handler turns the
 * message into a LuaMsgModel and passes it to onLuaMsg, which subclasses override. Handles are
 * released through Cocos2dxLuaJavaBridge when they are replaced or removed, and on destroy.
 */
package org.cocos2dx.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformActivity extends Cocos2dxActivity {
    private static final String TAG = PlatformActivity.class.getSimpleName();

    /**
     * Maps message type to Lua function handle. 0 is never stored, so the 0 that get returns for a
     * missing key means "no callback".
     */
    private final SparseIntArray mLuaMsgCallbacks = new SparseIntArray();
    private Handler mLuaMsgHandler;

    private void clearLuaMsgCallbackMap() {
        for (int i = 0; i < mLuaMsgCallbacks.size(); i++) {
            int luaFunction = mLuaMsgCallbacks.valueAt(i);
            //如果没有lua回调，luaFunction为0
            if (luaFunction != 0) {
                //不回调了，销毁lua函数
                Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
            }
        }
        mLuaMsgCallbacks.clear();
    }

    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * The old handle for this type is released first, so registering type 5 twice frees the first
     * function. Passing 0 only unregisters.
     */
    public void addLuaMsgCallback(int msgType, int luaFunction) {
        this.removeLuaMsgCallback(msgType);
        if (luaFunction != 0) {
            this.mLuaMsgCallbacks.put(msgType, luaFunction);
        }
    }

    @Override
    protected Cocos2dxGLSurfaceView createCocos2dxGLSurfaceView() {
        LuaGLSurfaceView view = new LuaGLSurfaceView(this);
        view.setExitMsg(getExitMsg());
        return view;
    }

    /**
     * Passed to the GL view's setExitMsg. It is null unless a subclass overrides this.
     */
    protected String getExitMsg() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mLuaMsgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A null extra becomes "", so the model always gets a string.
                String obj = msg.obj == null ? "" : (String) msg.obj;
                Log.d(TAG, "lua msg handler: " + msg.what + ", " + msg.arg1 + ", " + obj);
                LuaMsgModel model = new LuaMsgModel(msg.what, msg.arg1, obj);
                PlatformActivity.this.onLuaMsg(model);
            }
        };

        PSNative.init(this);
        PSNetwork.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lua calls sendMsgToJava on the GL thread, so the map and the Lua functions are cleared there.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                clearLuaMsgCallbackMap();

                mLuaMsgHandler = null;
            }
        });
    }

    /**
     * Empty hook. It runs on the thread that created the handler, once per message.
     */
    protected void onLuaMsg(LuaMsgModel msg) {
    }

    public void removeLuaMsgCallback(int msgType) {
        int luaFunction = mLuaMsgCallbacks.get(msgType);
        if (luaFunction != 0) {
            //不回调了，销毁lua函数
            Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);

            this.mLuaMsgCallbacks.delete(msgType);
        }
    }

    /**
     * Lua passes msgType as a float, and (int) truncates it, so 3.7 becomes type 3.
     */
    public static void sendMsgToJava(float msgType, int luaFunction, String extra) {
        PlatformActivity context = (PlatformActivity) getContext();
        if (context != null) {
            context.addLuaMsgCallback((int) msgType, luaFunction);

            Message msg = Message.obtain();
            msg.what = (int) msgType;
            msg.arg1 = luaFunction;
            msg.obj = extra;
            context.mLuaMsgHandler.sendMessage(msg);
        }
    }
}
