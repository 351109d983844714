/*
 * Adds a press-Back-twice-to-exit rule to the Cocos2d-x GL view. When the SDK offers its own exit
 * view, Back opens that view. Otherwise the first press shows a toast and arms canExit for 2000
 * ms, and a second press within that time finishes the activity and kills the process.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

import com.netease.ntunisdk.base.SdkMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

	public LuaGLSurfaceView(Context context) {
		super(context);
	}

	private String exitMsg;
	
	static final String DEFAULT_EXIT_MSG = "再按一次返回键离开游戏";
	
	private boolean canExit = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if(SdkMgr.getInst().hasFeature("FEATURE_EXIT_VIEW")){
				SdkMgr.getInst().ntOpenExitView();
				return super.onKeyDown(keyCode, keyEvent);
			}else{
				if(!canExit){
					canExit = true;
					// A message that PlatformActivity.isEmpty reports as empty falls back to
					// DEFAULT_EXIT_MSG.
					String msg = PlatformActivity.isEmpty(exitMsg)?DEFAULT_EXIT_MSG:exitMsg;
					Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
					postDelayed(new Runnable() {
						@Override
						public void run() {
							canExit = false;
						}
					}, 2000);
				}else{
					if(getContext() instanceof Cocos2dxActivity){
						((Cocos2dxActivity)getContext()).finish();
					}
					android.os.Process.killProcess(android.os.Process.myPid());
				}

				return true;
			}
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}

	public void setExitMsg(String exitMsg) {
		this.exitMsg = exitMsg;
	}
}
