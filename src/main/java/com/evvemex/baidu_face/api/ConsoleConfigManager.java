/*
 * Keeps one process-wide instance that holds the application context. Each getConfig call reopens
 * and parses the bundled asset, so every call returns a new ConsoleConfig and nothing is cached.
 */
package com.evvemex.baidu_face.api;

import android.content.Context;

import com.evvemex.baidu_face.model.ConsoleConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The face console configuration, read from the file the plug-in ships in its assets.
 */
public class ConsoleConfigManager {
    static final String CONFIG_FILE = "face_console_config.json";
    private static ConsoleConfigManager instance;
    private final Context context;

    private ConsoleConfigManager(Context context) {
        // Keeping the application context means the singleton does not hold on to whatever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so that concurrent first calls create just one instance; the
     * context passed in on later calls is ignored.
     */
    public static synchronized ConsoleConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsoleConfigManager(context);
        }
        return instance;
    }

    public ConsoleConfig getConfig() {
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), StandardCharsets.UTF_8)) {
            // Gson fills fields whose names match the JSON keys, leaving absent keys at 0 or null,
            // and an empty file makes this return null.
            return new Gson().fromJson(reader, ConsoleConfig.class);
        } catch (IOException e) {
            // A missing asset becomes an unchecked exception, so callers do not have to handle
            // IOException.
            throw new IllegalStateException("missing " + CONFIG_FILE, e);
        }
    }
}
