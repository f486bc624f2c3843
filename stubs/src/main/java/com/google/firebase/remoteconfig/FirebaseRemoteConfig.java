// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config is not served on
// Maven Central): a small working client. fetchAndActivate() fetches a flat JSON object of
// key -> value from the results server stand-in (AppConfig.baseUrl + "/remote-config") on a
// background thread and activates it; the getters read the active values with Firebase's
// defaults (false, 0, "").
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.config.AppConfig;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> activeValues = Collections.emptyMap();
    // Time of the last successful fetch, 0 before the first.
    private volatile long lastFetchTime;

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no FirebaseApp, unlike Firebase's getInstance, which throws before the app is
     * initialised.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * Completes with true when the fetched values differ from the active ones, and with false when
     * they are the same or the last successful fetch is within the minimum fetch interval. A failed
     * fetch completes the task with its exception.
     */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // With an interval of 3600 s, a call within 3,600,000 ms of the last success answers false
        // without fetching.
        if (lastFetchTime != 0
                && System.currentTimeMillis() - lastFetchTime < settings.minimumFetchIntervalInSeconds * 1000) {
            source.setResult(false);
            return source.getTask();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> fetched = fetch();
                    lastFetchTime = System.currentTimeMillis();
                    boolean changed = !fetched.equals(activeValues);
                    activeValues = fetched;
                    source.setResult(changed);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        }).start();
        return source.getTask();
    }

    private static Map<String, String> fetch() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.baseUrl + "/remote-config").openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("Remote config fetch failed: HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            Map<String, String> values = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                values.put(key, json.getString(key));
            }
            return Collections.unmodifiableMap(values);
        } finally {
            connection.disconnect();
        }
    }

    public boolean getBoolean(String key) {
        String value = activeValues.get(key);
        if (value == null) {
            return false;
        }
        value = value.trim();
        // Unlike Firebase, which also takes "t" and "y", only these spellings read as true.
        return value.equalsIgnoreCase("true") || value.equals("1") || value.equalsIgnoreCase("yes")
                || value.equalsIgnoreCase("on");
    }

    public long getLong(String key) {
        String value = activeValues.get(key);
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getString(String key) {
        String value = activeValues.get(key);
        return value == null ? "" : value;
    }
}
