/*
 * Mutable settings object with public defaults. normalize() repairs missing or out-of-range values
 * in place.
 */
package com.uu.uwulan.core;

public final class UwULanSettings {
    public int port = 25565;
    public int maxPlayers = 8;
    public String motd = "A Minecraft LAN World";
    public boolean pvp = true;
    public boolean enforceWhitelist = false;
    public boolean onlineMode = true;
    public boolean uuidFixer = false;
    public boolean hostCheats = false;
    public boolean allPlayerCheats = false;
    public String gameMode = "survival";
    public int uwufrpNodeId = 0;

    public void normalize() {
        // An out-of-range port is reset to the default instead of clamped, so 80 becomes 25565.
        if (port < 1024 || port > 65535) {
            port = 25565;
        }
        // Clamped to 1..1024, so 0 becomes 1 and 2000 becomes 1024.
        if (maxPlayers < 1) maxPlayers = 1;
        if (maxPlayers > 1024) maxPlayers = 1024;
        if (motd == null) motd = "A Minecraft LAN World";
        if (gameMode == null || gameMode.length() == 0) gameMode = "survival";
    }
}
