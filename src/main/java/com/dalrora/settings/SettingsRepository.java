/*
 * Loads and caches one Settings object per user ID, read from that user's JSON file or built with
 * defaults through the class's no-argument constructor. A null user ID means "shared", and
 * Settings.save writes back through getFilePath with the userID stamped here.
 */
package com.dalrora.settings;

import com.dalrora.AppContext;
import com.dalrora.serialization.JsonDateParser;
import com.dalrora.serialization.JsonDeserializer;
import com.dalrora.storage.FileSystem;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class SettingsRepository {

    /**
     * Created on the first getSettings call and keyed only by user ID, so the class argument
     * counts only on the first call for an ID; later calls return the cached object.
     */
    private static HashMap<String,Settings> settingsHashMap;

    public static Settings getSharedSettings(Class<?> cls){
        return SettingsRepository.getSettings(null, cls);
    }

    public static String getFilePath(String userID) {
        String userStr = userID == null ? "shared" : userID;
        // Example: user "u1" gives settings_u1.json, and null gives settings_shared.json.
        String fileName = String.format("settings_%s.json", userStr);
        return AppContext.getStorageResolver().getFilePath(fileName);
    }

    public static Settings getSettings(String userID, Class<?> settingsClaz)
    {
        Settings defaultSettings;
        Settings mappedSettings;
        if (settingsHashMap == null) {
            settingsHashMap = new HashMap<>();
        }
        if (userID == null) {
            userID = "shared";
        }
        mappedSettings = settingsHashMap.get(userID);
        if (mappedSettings == null) {
            try {
                if (!new File(getFilePath(userID)).exists()) {
                    defaultSettings = (Settings) settingsClaz
                            .getConstructor()
                            .newInstance();
                    settingsHashMap.put(userID, defaultSettings);
                } else {
                    // FileSystem.readText returns an empty string when reading fails, so the
                    // JSONObject constructor throws and the fallback below runs.
                    String jsonString = FileSystem.readText(getFilePath(userID));
                    defaultSettings = (Settings) new JsonDeserializer(
                            new JsonDateParser()).convertFromJson(
                            new JSONObject(jsonString),
                            settingsClaz);
                    settingsHashMap.put(userID, defaultSettings);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any load error falls back to a fresh default instance; only a failure to build
                // that default escapes, as IllegalStateException.
                try {
                    settingsHashMap.put(userID, (Settings) settingsClaz
                            .getConstructor()
                            .newInstance());
                } catch (Exception defaultEx) {
                    throw new IllegalStateException("Settings could not be loaded for " + userID, defaultEx);
                }
            }
            mappedSettings = settingsHashMap.get(userID);
            // Overwrites any userID from the JSON, so save() targets the file this object was
            // looked up by.
            mappedSettings.userID = userID;
        }
        return mappedSettings;
    }

}
