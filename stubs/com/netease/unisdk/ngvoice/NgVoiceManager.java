// Stand-in for NetEase's voice SDK manager. There is no microphone and no voice server here: a
// record is a file under the cache dir holding its token and duration; the duration is the time
// between start and stop, capped by maxDuration; upload stores a file under a new id, download
// copies a stored record to a path; playback and translation fail for an unknown id, and
// translation, having no speech engine, answers the text of the stored record.
package com.netease.unisdk.ngvoice;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;

public class NgVoiceManager {
    private static NgVoiceManager instance;

    private final File store;
    private NgVoiceCallback callback;
    private NgVoiceSettings settings = new NgVoiceSettings();
    private String recordToken;
    private long recordStart;
    private int nextId;

    private NgVoiceManager(Context context) {
        store = new File(context.getCacheDir(), "ngvoice");
        store.mkdirs();
        for (File f : records()) {
            nextId = Math.max(nextId, idNumber(f));
        }
    }

    public static synchronized NgVoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new NgVoiceManager(context);
        }
        return instance;
    }

    public void setCallback(NgVoiceCallback callback) {
        this.callback = callback;
    }

    public void setVoiceSettings(NgVoiceSettings settings) {
        this.settings = settings;
    }

    public void ntStartRecord(String token) {
        recordToken = token;
        recordStart = SystemClock.uptimeMillis();
    }

    public void ntCancelRecord() {
        recordToken = null;
    }

    public float ntGetVoiceAmplitude() {
        // No microphone: silence.
        return 0f;
    }

    public void ntStopRecord() {
        if (recordToken == null) {
            callback.onRecordFinish(false, "", 0f, "");
            return;
        }
        float duration = Math.min((SystemClock.uptimeMillis() - recordStart) / 1000f, settings.maxDuration);
        String text = recordToken + " " + duration + "s";
        recordToken = null;
        try {
            File f = newRecord();
            Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
            callback.onRecordFinish(true, f.getName(), duration, f.getAbsolutePath());
        } catch (IOException e) {
            callback.onRecordFinish(false, "", duration, "");
        }
    }

    public void ntStartPlayback(String results) {
        callback.onPlaybackFinish(record(results).isFile());
    }

    /**
     * Empty in this stub, since ntStartPlayback reports onPlaybackFinish at once and so leaves no
     * playback running to stop; NetEase's voice manager stops the voice that is playing.
     */
    public void ntStopPlayback() {
    }

    public void ntUploadVoiceFile(String path) {
        try {
            File f = newRecord();
            Files.copy(new File(path).toPath(), f.toPath());
            callback.onUploadFinish(true, f.getName(), path);
        } catch (IOException e) {
            callback.onUploadFinish(false, "", path);
        }
    }

    public void ntDownloadVoiceFile(String results, String token) {
        File target = new File(new File(store, "download"), results);
        try {
            target.getParentFile().mkdirs();
            Files.copy(record(results).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onDownloadFinish(true, target.getAbsolutePath(), token);
        } catch (IOException e) {
            callback.onDownloadFinish(false, "", token);
        }
    }

    public void ntGetTranslation(String results) {
        String text = "";
        try {
            text = new String(Files.readAllBytes(record(results).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // unknown id: no text
        }
        callback.onTranslateFinish(results, text);
    }

    /** Keeps the newest {@code left} records and deletes the older ones. */
    public void ntClearVoiceCache(long left) {
        File[] all = records();
        Arrays.sort(all, Comparator.comparingInt(NgVoiceManager::idNumber));
        for (int i = 0; i < all.length - left; i++) {
            all[i].delete();
        }
    }

    private File record(String id) {
        return new File(store, id == null ? "" : id.replace(File.separatorChar, '_'));
    }

    private File newRecord() {
        return new File(store, "voice" + (++nextId));
    }

    private File[] records() {
        File[] all = store.listFiles(f -> f.isFile() && f.getName().startsWith("voice"));
        return all == null ? new File[0] : all;
    }

    private static int idNumber(File f) {
        return Integer.parseInt(f.getName().substring("voice".length()));
    }
}
