/*
 * Connects the game's Lua side to NgVoiceManager for voice recording, playback, upload, download
 * and translation. init must run first. It stores the activity whose context getNgVoiceMgr uses,
 * loads settings from the voice.data asset into the shared static NgVoiceSettings, and registers
 * one instance as the manager's callback. The static nt* methods pass calls on to the manager, and
 * the instance callbacks pass results back to global Lua functions through Cocos2dxHelper.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.netease.unisdk.ngvoice.NgVoiceCallback;
import com.netease.unisdk.ngvoice.NgVoiceManager;
import com.netease.unisdk.ngvoice.NgVoiceSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKInterface implements NgVoiceCallback {
  public static AppActivity activity = null;

  public static SDKInterface self = null;

  public static NgVoiceSettings s_voice_settings = new NgVoiceSettings();

  /**
   * Fetches the manager on every call using the application context; this needs activity to have
   * been set by init.
   */
  public static NgVoiceManager getNgVoiceMgr() {
    return NgVoiceManager.getInstance(activity.getApplicationContext());
  }

  public static void init(AppActivity act) {
    activity = act;
    // The asset is read fully into memory and parsed as UTF-8 JSON. Each top-level value is turned
    // into a string, so a number such as 60 for MAX_DURATION becomes "60" and setVoicePropStr
    // parses it back. A missing asset or bad JSON is only printed, which keeps the defaults, and
    // the callback is still registered.
    try (InputStream in = activity.getApplicationContext().getAssets().open("voice.data")) {
      ByteArrayOutputStream result = new ByteArrayOutputStream();
      byte[] buf = new byte[1024];
      for (int len; (len = in.read(buf)) != -1;) {
        result.write(buf, 0, len);
      }
      JSONObject json = new JSONObject(result.toString("UTF-8"));

      Iterator<?> keys = json.keys();
      while(keys.hasNext()){
        String key = (String) keys.next();
        setVoicePropStr(key, json.get(key).toString());
      }
    }
    catch (IOException e) {
      e.printStackTrace();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    self = new SDKInterface();
    getNgVoiceMgr().setCallback(self);
  }

  /**
   * Points the manager back at the instance created by init; before init runs, self is null.
   */
  public static void resetCallback() {
    getNgVoiceMgr().setCallback(self);
  }

  /**
   * Maps a key to one settings field. An unknown key returns an empty string, and MAX_DURATION is
   * returned as a decimal string.
   */
  public static String getVoicePropStr(String key)
  {
    String ret = "";
    switch (key) {
      case "SERVER_TOUSER":
        ret = s_voice_settings.tousers;
        break;
      case "SERVER_PATH":
        ret = s_voice_settings.url;
        break;
      case "USER_AGENT":
        ret = s_voice_settings.useragent;
        break;

      case "MAX_DURATION":
        ret = Integer.toString(s_voice_settings.maxDuration);
        break;

      case "USERINFO_UID":
        ret = s_voice_settings.uid;
        break;

      case "SERVER_HOST":
        ret = s_voice_settings.host;
        break;
    }
    return ret;
  }

  /**
   * An unknown key changes nothing, but the whole settings object is still pushed to the manager
   * on every call, so init pushes once for each JSON key. For MAX_DURATION, non-numeric text
   * throws NumberFormatException.
   */
  public static void setVoicePropStr(String key, String value)
  {
    switch (key) {
      case "SERVER_TOUSER":
        s_voice_settings.tousers = value;
        break;
      case "SERVER_PATH":
        s_voice_settings.url = value;
        break;
      case "USER_AGENT":
        s_voice_settings.useragent = value;
        break;

      case "MAX_DURATION":
        s_voice_settings.maxDuration = Integer.parseInt(value);
        break;

      case "USERINFO_UID":
        s_voice_settings.uid = value;
        break;

      case "SERVER_HOST":
        s_voice_settings.host = value;
        break;
    }
    getNgVoiceMgr().setVoiceSettings(s_voice_settings);
  }

  public static void ntStartRecord(final String token) {
    // Starting and cancelling a recording are posted to the UI thread and return before the
    // manager runs them; stopping and the other calls run on the caller's thread.
    activity.runOnUiThread(new Runnable() {
      public void run() {
        getNgVoiceMgr().ntStartRecord(token);
      }
    });
  }

  public static void ntStopRecord() {
    getNgVoiceMgr().ntStopRecord();
  }

  public static void ntCancelRecord() {
    activity.runOnUiThread(new Runnable() {
      public void run() {
        getNgVoiceMgr().ntCancelRecord();
      }
    });
  }

  /**
   * Lua receives only the duration and results; success and fileId appear only in the log.
   */
  public void onRecordFinish(boolean success, String results, float duration, String fileId) {
    Log.i("onRecordFinish", String.format("%s %s %s %s", Boolean.toString(success), results, Float.toString(duration), fileId));
    Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceRecordFinish", new Object[]{duration, results});
  }

  public static float ntGetVoiceAmplitude() {
    return getNgVoiceMgr().ntGetVoiceAmplitude();
  }

  public static void ntStartPlayback(String results) {
    getNgVoiceMgr().ntStartPlayback(results);
  }

  public static void ntStopPlayback() {
    getNgVoiceMgr().ntStopPlayback();
  }

  public void onPlaybackFinish(boolean success) {
    Cocos2dxHelper.executeLuaGL("onVoicePlaybackFinish", Boolean.toString(success));
  }

  public static void ntDownloadVoiceFile(String results, String token) {
    getNgVoiceMgr().ntDownloadVoiceFile(results, token);
  }

  public void onDownloadFinish(boolean success, String path, String token) {
    // The first Lua argument is an error flag: an empty string on success and "error" on failure.
    // onUploadFinish follows the same convention.
    Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceDownloadFinish", new Object[]{success ? "" : "error", token, path});
  }

  public static void ntUploadVoiceFile(String path) {
    getNgVoiceMgr().ntUploadVoiceFile(path);
  }

  public void onUploadFinish(boolean success, String results, String path) {
    Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceUploadFinish", new Object[]{success ? "" : "error", results, path});
  }

  public static void ntClearVoiceCache(long left) {
    getNgVoiceMgr().ntClearVoiceCache(left);
  }

  public static void ntGetTranslation(String results) {
    getNgVoiceMgr().ntGetTranslation(results);
  }

  public void onTranslateFinish(String results, String text) {
    // Success is judged from the text alone: empty text sends "error" as the first argument, and
    // any other text sends an empty string.
    Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceTranslateFinish", new Object[]{text.isEmpty() ? "error" : "", text, results});
  }
}
