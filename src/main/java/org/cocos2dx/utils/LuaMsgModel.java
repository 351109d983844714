/*
 * Holds a message id, a Lua function handle and an argument string passed between Java and Lua,
 * and can call that Lua function back with a string result.
 */
package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaMsgModel {
	private int msgId;
	
	private int luaCallback;
	
	private String args;
	
	public LuaMsgModel(int msgId, int luaCallback, String args){
		this.msgId = msgId;
		this.luaCallback = luaCallback;
		this.args = args;
	}
	
	public void callLuaFunction(String value){
		// A handle of 0 means there is no Lua callback, so the call is skipped.
		if(luaCallback != 0)
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, value);
	}

	public String getArgs() {
		return args;
	}

	public int getLuaCallback() {
		return luaCallback;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public void setLuaCallback(int callback) {
		this.luaCallback = callback;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}
}
