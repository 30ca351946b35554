/*
 * Keeps one Config per server in a synchronized weak map, loaded from uwulan.json in a world
 * directory and saved back as pretty-printed JSON. readConfig must run before getConfig, and close
 * drops the entry and stops the bridge for that server. openToLan passes a Config to the
 * integrated server, posts the outcome as a message, and sets player limit, online mode, PvP,
 * whitelist, operator entry and cheats. It then copies the UUID settings into UUIDFixer and may
 * start the bridge and convert old user lists.
 */
package com.uu.uwulan;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.uu.uwulan.mixin.PlayerListAccessor;
import com.uu.uwulan.network.UwUFrpBridge;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.class_1132;
import net.minecraft.class_1934;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3321;
import net.minecraft.class_3324;
import net.minecraft.class_3327;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UwULanUnit {
    public static final Logger LOGGER = LogManager.getLogger(UwULanUnit.class);
    /**
     * Weakly keyed, so an entry does not keep an otherwise unreferenced server object alive.
     */
    private static final Map<MinecraftServer, Config> CONFIGS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private UwULanUnit() {
    }

    public static Config getConfig(final MinecraftServer server) {
        // Throws NullPointerException with this message when readConfig has not run for the server
        // or close has already removed it.
        return Objects.requireNonNull(UwULanUnit.CONFIGS.get(server), "UwULan configuration has not been loaded");
    }

    public static void readConfig(final MinecraftServer server) {
        Path location = server.method_27050(class_5218.field_24188).resolve("uwulan.json");
        Config config;
        try {
            // A read or parse failure, or a file that parses to null such as an empty one, gives a
            // fresh Config marked needsDefaults. The location is set either way so a later save
            // can create the file.
            config = UwULanUnit.GSON.fromJson(new String(Files.readAllBytes(location), StandardCharsets.UTF_8), Config.class);
            if (config == null) {
                throw new JsonParseException("Empty UwULan configuration");
            }
            config.location = location;
        } catch (IOException | JsonParseException e) {
            config = new Config();
            config.location = location;
            config.needsDefaults = true;
        }
        // Replaces any earlier entry, dropping that server's unsaved in-memory edits.
        UwULanUnit.CONFIGS.put(server, config);
    }

    public static void saveConfig(final Config config) {
        // A Config that readConfig never gave a location is not written.
        if (config.location == null) {
            return;
        }
        try {
            // CREATE with TRUNCATE_EXISTING rewrites the whole file; location and needsDefaults
            // are transient, so Gson leaves them out, and write errors are only logged.
            Files.write(config.location, UwULanUnit.GSON.toJson(config).getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException exception) {
            UwULanUnit.LOGGER.warn("Unable to save UwULan configuration", exception);
        }
    }

    public static void openToLan(final Config config) {
        class_310 client = class_310.method_1551();
        class_1132 server = client.method_1576();
        // Does nothing when method_1576 returns no server.
        if (server == null) {
            return;
        }
        class_3324 playerList = server.method_3760();
        server.method_3834(config.motd);

        // The boolean from method_3763 picks the message key, reporting the port on success, and
        // the settings below are applied either way.
        class_2588 component = server.method_3763(class_1934.method_8385(config.GameMode), config.AllowCommands, config.port) ? new class_2588("commands.publish.started", config.port) : new class_2588("commands.publish.failed");
        client.field_1705.method_1743().method_1812(component);

        ((PlayerListAccessor)playerList).setMaxPlayers(config.maxPlayers);
        server.method_3864(config.OnlineMode);
        server.method_3815(config.PvP);
        server.method_3731(config.Whitelist);
        playerList.method_14557(config.Whitelist);
        if (config.AllowCommands) {
            // With commands on, the local profile is added at level 4 with the value from
            // method_14609; with them off, it is removed.
            playerList.method_14603().method_14633(new class_3327(client.method_1548().method_1677(), 4, playerList.method_14609(client.method_1548().method_1677())));
        } else {
            playerList.method_14603().method_14635(client.method_1548().method_1677());
        }
        playerList.method_14607(config.AllPlayersCheats);

        // These are static fields, so each call replaces values set by any earlier one.
        UUIDFixer.EnableUUIDFixer = config.EnableUUIDFixer;
        UUIDFixer.ForceOfflinePlayers = config.ForceOfflinePlayers;

        // The bridge starts only when method_3860 is true, with the port from method_3756 and the
        // chosen node id.
        if (server.method_3860()) {
            UwUFrpBridge.start(server, server.method_3756(), config.uwufrpNodeId);
        }

        // method_14518 runs only when at least one list conversion reported success.
        if (convertOldUsers(server)) {
            server.method_3793().method_14518();
        }
    }

    public static void close(final MinecraftServer server) {
        UwULanUnit.CONFIGS.remove(server);
        UwUFrpBridge.stop(server);
    }

    public static boolean convertOldUsers(MinecraftServer server) {
        boolean bans = false;
        // Each loop tries at most three times (attempt 0, 1, 2) and stops at the first success;
        // any one success makes the result true.
        for (int attempt = 0; !bans && attempt <= 2; ++attempt) {
            bans = class_3321.method_14547(server);
        }
        boolean ips = false;
        for (int attempt = 0; !ips && attempt <= 2; ++attempt) {
            ips = class_3321.method_14545(server);
        }
        boolean ops = false;
        for (int attempt = 0; !ops && attempt <= 2; ++attempt) {
            ops = class_3321.method_14539(server);
        }
        boolean whitelist = false;
        for (int attempt = 0; !whitelist && attempt <= 2; ++attempt) {
            whitelist = class_3321.method_14533(server);
        }
        return bans || ips || ops || whitelist;
    }

    /**
     * Gson writes these field names to uwulan.json exactly as spelled, so renaming a field loses
     * its saved value on the next load.
     */
    public static final class Config {
        public int port = 25565;
        public int maxPlayers = 8;
        public String GameMode = "survival";
        /**
         * Translated when each Config is created, so the default follows the language at that
         * moment.
         */
        public String motd = new class_2588("lanServer.title").getString();
        public boolean AllPlayersCheats = false;
        public boolean Whitelist = false;
        public boolean AllowCommands = false;
        public boolean OnlineMode = true;
        public boolean EnableUUIDFixer = false;
        public List<String> ForceOfflinePlayers = Collections.emptyList();
        public boolean PvP = true;
        /**
         * loadNodes resets this to 0 when the node list comes back empty.
         */
        public int uwufrpNodeId = 0;
        public transient Path location;
        public transient boolean needsDefaults;
    }
}
