/*
 * Tests AppActivity's start-up and SDKInterface's voice features by reading what they send to Lua.
 * Cocos2dxHelper.luaCalls holds one Object array per call: element 0 is the Lua function name and
 * the later elements are its arguments. Each test drives static SDKInterface methods, and lastLua
 * then finds the newest call to a given function. Recording timing comes from SystemClock, which
 * the helper moves forward between start and stop.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    AppActivity activity;

    @Before
    public void start() {
        // Cleared before the activity is built, so calls made during start-up stay visible while
        // the previous test's calls are gone.
        Cocos2dxHelper.luaCalls.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Searches from the end so the newest call wins; it gives null when the function was never
     * called, which the cancel check relies on.
     */
    private Object[] lastLua(String function) {
        for (int i = Cocos2dxHelper.luaCalls.size() - 1; i >= 0; i--) {
            if (Cocos2dxHelper.luaCalls.get(i)[0].equals(function)) return Cocos2dxHelper.luaCalls.get(i);
        }
        return null;
    }

    /**
     * Idling after the start lets the start take effect before the clock moves. The duration then
     * comes from the millis slept, e.g. 3000 ms is capped at 2 s below. Element 2 of the finish
     * call is the record id used by playback and translation.
     */
    private String record(long millis) {
        SDKInterface.ntStartRecord("tok");
        ShadowLooper.idleMainLooper();
        SystemClock.sleep(millis);
        SDKInterface.ntStopRecord();
        return (String) lastLua("onVoiceRecordFinish")[2];
    }

    @Test
    public void startShowsTheLuaViewAndAppliesVoiceData() {
        View view = activity.findViewById(android.R.id.content);
        // The first child of the content view must be the Lua GL view; it is matched by simple
        // class name.
        assertEquals("LuaGLSurfaceView", ((android.view.ViewGroup) view).getChildAt(0).getClass().getSimpleName());
        assertEquals("127.0.0.1", SDKInterface.getVoicePropStr("SERVER_HOST"));
        assertEquals("/voice", SDKInterface.getVoicePropStr("SERVER_PATH"));
        assertEquals("game-client", SDKInterface.getVoicePropStr("USER_AGENT"));
        assertEquals("60", SDKInterface.getVoicePropStr("MAX_DURATION"));
        // These defaults are all strings, including the numeric ones such as MAX_DURATION "60" and
        // USERINFO_UID "0".
        assertEquals("0", SDKInterface.getVoicePropStr("USERINFO_UID"));
        assertEquals("", SDKInterface.getVoicePropStr("SERVER_TOUSER"));
    }

    @Test
    public void voiceSettingsRoundTripEveryKey() {
        for (String key : new String[]{"SERVER_TOUSER", "SERVER_PATH", "USER_AGENT", "USERINFO_UID", "SERVER_HOST"}) {
            SDKInterface.setVoicePropStr(key, key + "-v");
            assertEquals(key + "-v", SDKInterface.getVoicePropStr(key));
        }
        SDKInterface.setVoicePropStr("MAX_DURATION", "5");
        assertEquals("5", SDKInterface.getVoicePropStr("MAX_DURATION"));
        SDKInterface.setVoicePropStr("OTHER", "x");
        // An unknown key reads back as empty even right after being set.
        assertEquals("", SDKInterface.getVoicePropStr("OTHER"));
    }

    @Test
    public void recordGivesDurationCappedByMaxDurationAndCancelGivesNone() {
        SDKInterface.setVoicePropStr("MAX_DURATION", "2");
        String id = record(3000);
        Object[] finish = lastLua("onVoiceRecordFinish");
        // Element 1 of the finish call is the duration in seconds as a Float: with MAX_DURATION
        // "2", 3000 ms of recording gives 2.0.
        assertEquals(2f, (Float) finish[1], 0.001f);
        assertTrue(id.length() > 0);
        // Amplitude reads 0 once recording has stopped.
        assertEquals(0f, SDKInterface.ntGetVoiceAmplitude(), 0f);

        Cocos2dxHelper.luaCalls.clear();
        SDKInterface.ntStartRecord("tok");
        SDKInterface.ntCancelRecord();
        ShadowLooper.idleMainLooper();
        // A cancelled recording sends no finish call, even after the looper runs.
        assertEquals(null, lastLua("onVoiceRecordFinish"));
    }

    @Test
    public void playbackOfARecordAndOfAnUnknownId() {
        SDKInterface.ntStartPlayback(record(1000));
        // Playback answers with "true" or "false" as strings, not booleans.
        assertArrayEquals(new Object[]{"onVoicePlaybackFinish", "true"}, lastLua("onVoicePlaybackFinish"));
        SDKInterface.ntStartPlayback("nothing");
        assertArrayEquals(new Object[]{"onVoicePlaybackFinish", "false"}, lastLua("onVoicePlaybackFinish"));
    }

    @Test
    public void uploadThenDownloadCopiesTheFile() throws Exception {
        File source = new File(activity.getFilesDir(), "say.amr");
        Files.write(source.toPath(), "hello".getBytes());
        SDKInterface.ntUploadVoiceFile(source.getPath());
        Object[] up = lastLua("onVoiceUploadFinish");
        // An empty element 1 means success and "error" means failure. Element 2 is the id that
        // download takes. Element 3 is the local path: the uploaded source, or for a download the
        // file that holds the same bytes.
        assertEquals("", up[1]);
        assertEquals(source.getPath(), up[3]);

        SDKInterface.ntDownloadVoiceFile((String) up[2], "t1");
        Object[] down = lastLua("onVoiceDownloadFinish");
        assertEquals(Arrays.asList("", "t1"), Arrays.asList(down[1], down[2]));
        assertEquals("hello", new String(Files.readAllBytes(new File((String) down[3]).toPath())));

        SDKInterface.ntDownloadVoiceFile("nothing", "t2");
        assertEquals("error", lastLua("onVoiceDownloadFinish")[1]);
        SDKInterface.ntUploadVoiceFile("/no/such/file");
        assertEquals("error", lastLua("onVoiceUploadFinish")[1]);
    }

    @Test
    public void translationAndCacheClearing() {
        String first = record(0);
        String second = record(0);
        SDKInterface.ntGetTranslation(second);
        Object[] t = lastLua("onVoiceTranslateFinish");
        assertEquals("", t[1]);
        // The translation text starts with the token given to ntStartRecord, and element 3 echoes
        // the record id.
        assertTrue(((String) t[2]).startsWith("tok"));
        assertEquals(second, t[3]);

        // After clearing with 1, translating the first recording fails while the second still
        // plays; after clearing with 0, the second no longer plays.
        SDKInterface.ntClearVoiceCache(1);
        SDKInterface.ntGetTranslation(first);
        assertEquals("error", lastLua("onVoiceTranslateFinish")[1]);
        SDKInterface.ntStartPlayback(second);
        assertEquals("true", lastLua("onVoicePlaybackFinish")[1]);
        SDKInterface.ntClearVoiceCache(0);
        SDKInterface.ntStartPlayback(second);
        assertEquals("false", lastLua("onVoicePlaybackFinish")[1]);
        assertFalse(activity.isFinishing());
    }
}
