/*
 * Edits a UwULanUnit.Config for the integrated server through toggle buttons and three edit boxes,
 * then applies it. The constructor rereads the config and, when it needs defaults, fills it from
 * the running world. Init lays out widgets that move up when the screen is under 230 tall. Each
 * toggle writes straight into the config and calls updateButtons to relabel, but edit box text
 * reaches the config only when Start is pressed. Node options arrive through UwUFrpBridge
 * callbacks, which are handed to field_22787.execute before they change the list or the node
 * button.
 */
package com.uu.uwulan;

import com.uu.uwulan.network.UwUFrpBridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1934;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_3521;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_5244;

public final class UwULanScreen extends class_437 {
    /**
     * The same object UwULanUnit keeps in its map for this server, so toggles change it in place
     * before it is saved.
     */
    private final UwULanUnit.Config config;
    private final class_437 previousScreen;
    /**
     * Filled only by loadNodes; stays empty until the bridge answers, and its order is the cycle
     * order for selectNextNode.
     */
    private final List<UwUFrpBridge.NodeOption> nodes = new ArrayList<>();
    private class_4185 startButton;
    private class_342 portEdit;
    private class_342 playersEdit;
    private class_342 motdEdit;
    private class_4185 gameModeButton;
    private class_4185 allowCommandsButton;
    private class_4185 allPlayersCheatsButton;
    private class_4185 whitelistButton;
    private class_4185 onlineModeButton;
    private class_4185 pvpButton;
    private class_4185 nodeButton;

    public UwULanScreen(final class_437 previousScreen) {
        super(new class_2588("lanServer.title"));
        this.previousScreen = previousScreen;
        class_310 client = class_310.method_1551();
        // Rereads uwulan.json on every open and replaces the map entry, so edits left unsaved by
        // an earlier Cancel are dropped.
        UwULanUnit.readConfig(client.method_1576());
        this.config = UwULanUnit.getConfig(client.method_1576());
        // needsDefaults is set when the file could not be read or parsed. The port then comes from
        // class_3521.method_15302, and commands, game mode and online mode come from the running
        // server. The force-offline list is emptied.
        if (this.config.needsDefaults) {
            this.config.port = class_3521.method_15302();
            this.config.AllowCommands = client.method_1576().method_27728().method_194();
            this.config.GameMode = client.method_1576().method_27728().method_210().method_8381();
            this.config.OnlineMode = client.method_1576().method_3828();
            this.config.ForceOfflinePlayers = Collections.emptyList();
            this.config.needsDefaults = false;
        }
    }

    @Override
    protected void method_25426() {
        // Widgets form two 150-wide columns 10 apart, 310 in all, starting 155 left of the middle;
        // for example, width 427 gives left 213 - 155 = 58.
        int left = this.field_22789 / 2 - 155;
        // Below 230 pixels of height the rows move up; for example, height 200 puts the edit boxes
        // at y 60 and the node button at 136 instead of 66 and 174.
        boolean compact = this.field_22790 < 230;
        int top = compact ? 20 : 32;
        int inputY = compact ? 60 : 66;
        int settingsY = compact ? 88 : 118;
        int nodeY = compact ? 136 : 174;
        // Start copies the boxes into the config, saves it, applies it through openToLan, then
        // calls method_24288 and method_1507 with null.
        this.startButton = this.method_25411(
            new class_4185(left, this.field_22790 - 28, 150, 20, new class_2588("lanServer.start"), button -> {
                this.saveEdits();
                UwULanUnit.saveConfig(this.config);
                UwULanUnit.openToLan(this.config);
                this.field_22787.method_24288();
                this.field_22787.method_1507(null);
            })
        );
        // Cancel returns to the screen this one was opened from and writes nothing to disk.
        this.method_25411(new class_4185(left + 160, this.field_22790 - 28, 150, 20, class_5244.field_24335, button -> this.field_22787.method_1507(this.previousScreen)));

        // Toggle buttons get their real labels from updateButtons at the end of init, so every one
        // must exist before that call.
        this.gameModeButton = this.method_25411(new class_4185(left, top, 150, 20, class_2585.field_24366, button -> this.cycleGameMode()));
        this.allowCommandsButton = this.method_25411(new class_4185(left + 160, top, 150, 20, class_2585.field_24366, button -> {
            this.config.AllowCommands = !this.config.AllowCommands;
            this.updateButtons();
        }));
        // The port box allows 5 characters, enough for 65535; the players box keeps the default
        // limit and the motd box allows 32.
        this.portEdit = this.addEdit(new class_342(this.field_22793, left, inputY, 96, 20, new class_2585(Integer.toString(this.config.port))), Integer.toString(this.config.port), 5, this::validatePort);
        // Every box's responder calls validatePort with the current port text, so any edit
        // rechecks port, player count and motd together.
        this.playersEdit = this.addEdit(new class_342(this.field_22793, left + 107, inputY, 96, 20, new class_2585(Integer.toString(this.config.maxPlayers))), Integer.toString(this.config.maxPlayers), 0, value -> this.validatePort(this.portEdit.method_1882()));
        this.motdEdit = this.addEdit(new class_342(this.field_22793, left + 214, inputY, 96, 20, new class_2585(this.config.motd)), this.config.motd, 32, value -> this.validatePort(this.portEdit.method_1882()));

        this.allPlayersCheatsButton = this.method_25411(new class_4185(left, settingsY, 150, 20, class_2585.field_24366, button -> {
            this.config.AllPlayersCheats = !this.config.AllPlayersCheats;
            this.updateButtons();
        }));
        this.whitelistButton = this.method_25411(new class_4185(left + 160, settingsY, 150, 20, class_2585.field_24366, button -> {
            this.config.Whitelist = !this.config.Whitelist;
            this.updateButtons();
        }));
        this.onlineModeButton = this.method_25411(new class_4185(left, settingsY + 24, 150, 20, class_2585.field_24366, button -> this.cycleOnlineMode()));
        this.pvpButton = this.method_25411(new class_4185(left + 160, settingsY + 24, 150, 20, class_2585.field_24366, button -> {
            this.config.PvP = !this.config.PvP;
            this.updateButtons();
        }));
        // Shows a loading label until loadNodes answers; clicks do nothing until some nodes have
        // loaded.
        this.nodeButton = this.method_25411(new class_4185(left, nodeY, 310, 20, new class_2588("uwulan.gui.uwufrpNode.loading"), button -> this.selectNextNode()));

        // updateButtons needs every toggle built, and loadNodes needs nodeButton, because its
        // callbacks set that button's label.
        this.updateButtons();
        this.loadNodes();
    }

    // A max length of 0 or less keeps the edit box's default limit
    private class_342 addEdit(class_342 editBox, String preset, int maxLength, Consumer<String> responder) {
        editBox.method_1852(preset);
        if (maxLength > 0) {
            editBox.method_1880(maxLength);
        }
        editBox.method_1863(responder);
        // Returns the registered box so init can keep it in a field for later reads.
        return this.method_25411(editBox);
    }

    private void cycleGameMode() {
        // Cycles field_9215, field_9220, field_9216, field_9219 and back; any mode outside these
        // four goes to field_9215.
        class_1934 current = class_1934.method_8385(this.config.GameMode);
        class_1934 next = current == class_1934.field_9215 ? class_1934.field_9220 : current == class_1934.field_9220 ? class_1934.field_9216 : current == class_1934.field_9216 ? class_1934.field_9219 : class_1934.field_9215;
        this.config.GameMode = next.method_8381();
        this.updateButtons();
    }

    private void cycleOnlineMode() {
        OnlineMode mode = OnlineMode.of(this.config.OnlineMode, this.config.EnableUUIDFixer);
        // Cycles ONLINE, OFFLINE, FIXUUID and back; the choice is stored as the OnlineMode and
        // EnableUUIDFixer pair, which OnlineMode.of turns back into one value.
        OnlineMode next = mode == OnlineMode.ONLINE ? OnlineMode.OFFLINE : mode == OnlineMode.OFFLINE ? OnlineMode.FIXUUID : OnlineMode.ONLINE;
        this.config.OnlineMode = next.getOnlineMode();
        this.config.EnableUUIDFixer = next.getFixUUID();
        this.updateButtons();
    }

    private void updateButtons() {
        // Every label is built from uwulan.gui.value with a setting name and its current value, so
        // a toggle only has to change the config and call this.
        this.gameModeButton.method_25355(new class_2588("uwulan.gui.value", new class_2588("selectWorld.gameMode"), new class_2588("selectWorld.gameMode." + this.config.GameMode)));
        this.allowCommandsButton.method_25355(new class_2588("uwulan.gui.value", new class_2588("selectWorld.allowCommands"), class_5244.method_27654(this.config.AllowCommands)));
        this.allPlayersCheatsButton.method_25355(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.AllPlayersCheats"), class_5244.method_27654(this.config.AllPlayersCheats)));
        this.whitelistButton.method_25355(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.Whitelist"), class_5244.method_27654(this.config.Whitelist)));
        this.onlineModeButton.method_25355(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.OnlineMode"), OnlineMode.of(this.config.OnlineMode, this.config.EnableUUIDFixer).getDisplayName()));
        this.pvpButton.method_25355(new class_2588("uwulan.gui.value", new class_2588("uwulan.gui.PvP"), class_5244.method_27654(this.config.PvP)));
    }

    private void validatePort(String value) {
        try {
            int port = Integer.parseInt(value);
            // Accepts 1024 to 65535 inclusive; 1023, 70000 or any non-integer text such as an
            // empty box disables Start.
            this.startButton.field_22763 = port >= 1024 && port <= 65535;
        } catch (NumberFormatException ignored) {
            this.startButton.field_22763 = false;
        }
        // Player count and motd are checked only after the port passes, so a bad port keeps Start
        // disabled whatever they hold.
        if (this.startButton.field_22763) {
            this.validatePlayers(this.playersEdit.method_1882());
        }
    }

    private void validatePlayers(String value) {
        try {
            // Any positive integer passes; 0, negatives and non-numbers disable Start, and the &=
            // below can only switch it off, for an empty motd.
            this.startButton.field_22763 = Integer.parseInt(value) > 0;
        } catch (NumberFormatException ignored) {
            this.startButton.field_22763 = false;
        }
        this.startButton.field_22763 &= !this.motdEdit.method_1882().isEmpty();
    }

    private void saveEdits() {
        // Precondition: both boxes hold integers, since a NumberFormatException from
        // Integer.parseInt is not caught here.
        this.config.port = Integer.parseInt(this.portEdit.method_1882());
        this.config.maxPlayers = Integer.parseInt(this.playersEdit.method_1882());
        this.config.motd = this.motdEdit.method_1882();
    }

    private void loadNodes() {
        UwUFrpBridge.loadNodes(loaded -> this.field_22787.execute(() -> {
            this.nodes.clear();
            this.nodes.addAll(loaded);
            // With no nodes, the id resets to 0 and the button shows the none label. Otherwise a
            // saved id missing from the list falls back to the first node; for example, saved 7
            // with loaded ids 3 and 5 becomes 3.
            if (this.nodes.isEmpty()) {
                this.config.uwufrpNodeId = 0;
                this.nodeButton.method_25355(new class_2588("uwulan.gui.uwufrpNode.none"));
                return;
            }
            if (!this.nodes.stream().anyMatch(node -> node.getId() == this.config.uwufrpNodeId)) {
                this.config.uwufrpNodeId = this.nodes.get(0).getId();
            }
            this.updateNodeButton();
        }), error -> this.field_22787.execute(() -> this.nodeButton.method_25355(new class_2588("uwulan.gui.uwufrpNode.error"))));
    }

    private void selectNextNode() {
        if (this.nodes.isEmpty()) {
            return;
        }
        // Moves one past the current id, wrapping around; with ids 3, 5, 9 and current 9, index is
        // (2 + 1) % 3 = 0, so 3 is chosen. An id not in the list selects the first node.
        int index = 0;
        for (int current = 0; current < this.nodes.size(); ++current) {
            if (this.nodes.get(current).getId() == this.config.uwufrpNodeId) {
                index = (current + 1) % this.nodes.size();
                break;
            }
        }
        this.config.uwufrpNodeId = this.nodes.get(index).getId();
        this.updateNodeButton();
    }

    private void updateNodeButton() {
        // Leaves the label unchanged when no node matches the current id.
        for (UwUFrpBridge.NodeOption node : this.nodes) {
            if (node.getId() == this.config.uwufrpNodeId) {
                this.nodeButton.method_25355(new class_2588("uwulan.gui.uwufrpNode", node.getDisplayName()));
                return;
            }
        }
    }

    @Override
    public void method_25394(final class_4587 poseStack, final int mouseX, final int mouseY, final float partialTicks) {
        this.method_25420(poseStack);
        // The title is centred at y 15.
        method_27534(poseStack, this.field_22793, this.field_22785, this.field_22789 / 2, 15, 0xFFFFFF);
        // Repeats init's 230-height test so the labels sit 12 pixels above the boxes in either
        // layout.
        int labelY = (this.field_22790 < 230 ? 60 : 66) - 12;
        // Label x values sit a few pixels inside their boxes; for example, width / 2 - 149 is left
        // + 6.
        method_27535(poseStack, this.field_22793, new class_2588("uwulan.gui.port"), this.field_22789 / 2 - 149, labelY, 0xFFFFFF);
        method_27535(poseStack, this.field_22793, new class_2588("uwulan.gui.players"), this.field_22789 / 2 - 43, labelY, 0xFFFFFF);
        method_27535(poseStack, this.field_22793, new class_2588("uwulan.gui.motd"), this.field_22789 / 2 + 63, labelY, 0xFFFFFF);
        // Called last, after the title and labels.
        super.method_25394(poseStack, mouseX, mouseY, partialTicks);
    }
}
