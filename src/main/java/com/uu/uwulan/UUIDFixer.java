/*
 * Swaps the profile of a player who logs in without authentication for one holding the UUID that
 * Mojang's profile API gives for the same name. No lookup happens while EnableUUIDFixer is false
 * or the exact name is in ForceOfflinePlayers. A non-200 reply, an I/O error or bad JSON also
 * returns the given profile unchanged.
 */
package com.uu.uwulan;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

// Offline logins get the account's online UUID from Mojang's profile API, unless forced offline
public final class UUIDFixer {
    public static boolean EnableUUIDFixer = false;
    public static List<String> ForceOfflinePlayers = Collections.emptyList();

    private UUIDFixer() {
    }

    public static GameProfile fix(final GameProfile profile) {
        if (!UUIDFixer.EnableUUIDFixer || UUIDFixer.ForceOfflinePlayers.contains(profile.getName())) {
            return profile;
        }
        try {
            String api = System.getProperty("uwulan.profileApi", "https://api.mojang.com/users/profiles/minecraft/");
            HttpURLConnection connection = (HttpURLConnection)new URL(api + profile.getName()).openConnection();
            if (connection.getResponseCode() != 200) {
                return profile;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                String id = new Gson().fromJson(reader, JsonObject.class).get("id").getAsString();
                // The API gives the id as 32 hex digits without dashes, so the regex groups them
                // 8-4-4-4-12 for UUID.fromString; "0123456789abcdef0123456789abcdef" becomes
                // "01234567-89ab-cdef-0123-456789abcdef".
                return new GameProfile(UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5")), profile.getName());
            }
        } catch (IOException | RuntimeException exception) {
            UwULanUnit.LOGGER.warn("Unable to look up the online UUID of {}", profile.getName(), exception);
            return profile;
        }
    }
}
