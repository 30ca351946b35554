/*
 * Folds the online-mode and fix-UUID switches into one of three modes, online winning over
 * fix-UUID, and names each mode by a translation key built from its lowercased constant.
 */
package com.uu.uwulan;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_2588;

public enum OnlineMode {
    ONLINE,
    OFFLINE,
    FIXUUID;

    public static OnlineMode of(final boolean onlineMode, final boolean fixUUID) {
        return onlineMode ? ONLINE : fixUUID ? FIXUUID : OFFLINE;
    }

    public boolean getOnlineMode() {
        return this == ONLINE;
    }

    public boolean getFixUUID() {
        return this == FIXUUID;
    }

    public class_2561 getDisplayName() {
        return new class_2588("uwulan.gui.OnlineMode." + this.name().toLowerCase(Locale.ROOT));
    }
}
