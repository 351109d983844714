// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: no native engine or GL renderer, only the
// activity that the game's Java side extends and the GL view it shows.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    protected Cocos2dxGLSurfaceView mGLSurfaceView;

    /** The running engine activity. */
    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLSurfaceView = createCocos2dxGLSurfaceView();
        // Unlike the engine, which wraps the GL view in a FrameLayout with its text-input view,
        // this makes the view itself the content.
        setContentView(mGLSurfaceView);
    }

    /** No GL thread runs here: the event runs at once on the caller's thread. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }

    protected Cocos2dxGLSurfaceView createCocos2dxGLSurfaceView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
