/*
 * Hooks the mod into Fabric. Server start reads that server's UwULan config, and server stop drops
 * it. On the client, the voice bridge starts with the game directory and stops as the client
 * stops, and replaceLanButton runs after each screen init.
 */
package com.uu.uwulan;

import com.uu.uwulan.network.UwUFrpBridge;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

public final class UwULanFabric implements ModInitializer, ClientModInitializer {
    @Override
    public void onInitialize() {
        ServerLifecycleEvents.SERVER_STARTING.register(UwULanUnit::readConfig);
        ServerLifecycleEvents.SERVER_STOPPING.register(UwULanUnit::close);
    }

    @Override
    public void onInitializeClient() {
        UwUFrpBridge.startVoice(FabricLoader.getInstance().getGameDir());
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> UwUFrpBridge.stopVoice());
        ScreenEvents.AFTER_INIT.register(UwULanFabric::replaceLanButton);
    }

    // Swaps the pause menu's "Open to LAN" button for one that opens the UwULan screen
    private static void replaceLanButton(final class_310 client, final class_437 screen, final int scaledWidth, final int scaledHeight) {
        // Only class_433 screens are changed; every other screen returns untouched.
        if (!(screen instanceof class_433)) {
            return;
        }
        List<class_339> widgets = Screens.getButtons(screen);
        for (int index = 0; index < widgets.size(); index++) {
            class_339 oldWidget = widgets.get(index);
            // The widget's shown text is compared with the translated menu.shareToLan key, so the
            // match follows the active language; a matching widget that is not a class_4185 is
            // skipped.
            if (!oldWidget.method_25369().getString().equals(new class_2588("menu.shareToLan").getString()) || !(oldWidget instanceof class_4185)) {
                continue;
            }
            class_4185 oldButton = (class_4185)oldWidget;
            // The new button copies position and size and opens UwULanScreen with the current
            // screen, so Cancel there can return to it.
            class_4185 replacement = new class_4185(oldButton.field_22760, oldButton.field_22761, oldButton.method_25368(), oldButton.method_25364(), new class_2588("menu.shareToLan"), button -> client.method_1507(new UwULanScreen(screen)));
            // Copying field_22763 keeps the old button's enabled state.
            replacement.field_22763 = oldButton.field_22763;
            widgets.set(index, replacement);
            // Returns at the first match, so at most one button is replaced per init.
            return;
        }
    }
}
