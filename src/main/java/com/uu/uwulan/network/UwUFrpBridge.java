/*
 * Links a running MinecraftServer to TunnelCoordinator and reports tunnel progress to a player as
 * translatable chat messages. start and stop pass the world path, and their results arrive on
 * worker threads, so send queues every delivery onto the server's executor. loadNodes converts
 * BridgeNode values into NodeOption entries for display. Preparing voice runs synchronously, and
 * stopping voice blocks until the stop thread has finished.
 */
package com.uu.uwulan.network;

import com.uu.uwulan.UwULanUnit;
import com.uu.uwulan.bridge.BridgeException;
import com.uu.uwulan.bridge.BridgeNode;
import com.uu.uwulan.bridge.BridgeResult;
import com.uu.uwulan.core.TunnelCoordinator;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2585;
import net.minecraft.class_2588;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

public final class UwUFrpBridge {
    private UwUFrpBridge() {
    }

    public static void start(MinecraftServer server, int localPort, int nodeId) {
        // Returns silently, with no chat message, when server is null, method_3816() is true, or
        // the port is outside 1..65535.
        if (server == null || server.method_3816() || localPort <= 0 || localPort > 65535) {
            return;
        }
        // Queued before the asynchronous request starts, so the starting notice comes before any
        // result message.
        send(server, new class_2588("uwulan.uwufrp.starting"));
        TunnelCoordinator.startMinecraft(localPort, worldPath(server), nodeId, result -> onStarted(server, result),
                (code, message, cause) -> onFailure(server, code, message, cause));
    }

    public static void stop(MinecraftServer server) {
        if (server == null || server.method_3816()) {
            return;
        }
        // Success is reported in chat and failure is only logged. The returned thread is not
        // joined.
        TunnelCoordinator.stopMinecraft(worldPath(server),
                result -> send(server, new class_2588("uwulan.uwufrp.stopped")),
                (code, message, cause) -> UwULanUnit.LOGGER.warn("Unable to stop UwUFrp tunnel: {}", code, cause));
    }

    public static void loadNodes(Consumer<List<NodeOption>> onSuccess, Consumer<String> onError) {
        // Both callbacks run on the coordinator's worker thread, so onSuccess and onError also run
        // there, not on the caller's thread.
        TunnelCoordinator.loadNodes(nodes -> {
            List<NodeOption> options = new ArrayList<>();
            for (BridgeNode node : nodes) {
                options.add(new NodeOption(node.getId(), node.getName(), node.getRegion()));
            }
            onSuccess.accept(options);
        }, (code, message, cause) -> {
            UwULanUnit.LOGGER.warn("Unable to load UwUFrp nodes: {}", code, cause);
            // A null or blank message falls back to the code, so a message of "  " is replaced by
            // the error code.
            onError.accept(message == null || message.trim().isEmpty() ? code : message);
        });
    }

    public static void startVoice(Path gameDirectory) {
        try {
            // Synchronous. BridgeException is logged, but any RuntimeException propagates to the
            // caller.
            TunnelCoordinator.prepareVoice(gameDirectory.toFile());
        } catch (BridgeException exception) {
            UwULanUnit.LOGGER.warn("Unable to prepare UwUFrp voice tunnel: {}", exception.getCode(), exception);
        }
    }

    public static void stopVoice() {
        // Blocks the caller until the voice stop thread finishes. The success result is ignored.
        TunnelCoordinator.stopVoiceAndWait(result -> {
        }, (code, message, cause) -> {
            // "bridge_not_running" is expected here and dropped without a log entry.
            if (!"bridge_not_running".equals(code)) {
                UwULanUnit.LOGGER.warn("Unable to remove UwUFrp voice tunnel: {}", code, cause);
            }
        });
    }

    private static void onStarted(MinecraftServer server, BridgeResult result) {
        // An empty address gets its own notice instead of a clickable line.
        if (result.getAddress().isEmpty()) {
            send(server, new class_2588("uwulan.uwufrp.started.no_address"));
            return;
        }
        // The address text gets the translated click_to_copy suffix and a click event that carries
        // the raw address, and is then passed as the argument of the started message.
        class_5250 address = new class_2585(result.getAddress())
                .method_10852(new class_2588("uwulan.uwufrp.click_to_copy"))
                .method_27694(style -> style.method_10958(new class_2558(class_2558.class_2559.field_21462,
                        result.getAddress())));
        // Chooses the "reused" or "created" key according to result.isReused(), with the same
        // address argument either way.
        send(server, new class_2588(result.isReused()
                ? "uwulan.uwufrp.started.reused" : "uwulan.uwufrp.started.created", address));
    }

    private static void onFailure(MinecraftServer server, String code, String message, Throwable cause) {
        // The two known codes get dedicated messages and are not logged. Any other code is logged
        // and shown.
        if ("bridge_not_running".equals(code)) {
            send(server, new class_2588("uwulan.uwufrp.not_running"));
            return;
        }
        if ("not_logged_in".equals(code)) {
            send(server, new class_2588("uwulan.uwufrp.not_logged_in"));
            return;
        }
        UwULanUnit.LOGGER.warn("Unable to create UwUFrp tunnel: {}", code, cause);
        // Only a null message falls back to the code. Unlike loadNodes, an empty message is shown
        // as it is.
        send(server, new class_2588("uwulan.uwufrp.failed", message == null ? code : message));
    }

    private static void send(MinecraftServer server, class_2561 message) {
        // Callbacks arrive on tunnel worker threads, so the lookup and delivery are queued on the
        // server through execute.
        server.execute(() -> {
            // The recipient is found by the id from
            // class_310.method_1551().method_1548().method_1677(). If no such player is in the
            // list, the message is dropped.
            class_3222 player = server.method_3760()
                    .method_14602(class_310.method_1551().method_1548().method_1677().getId());
            if (player != null) {
                player.method_9203(message, player.method_5667());
            }
        });
    }

    private static String worldPath(MinecraftServer server) {
        // Made absolute and normalized, so relative or dotted forms of the same directory give one
        // string and start and stop derive the same world id.
        return server.method_27050(class_5218.field_24188).toAbsolutePath().normalize().toString();
    }

    /**
     * Immutable display entry built from a BridgeNode.
     */
    public static final class NodeOption {
        private final int id;
        private final String name;
        private final String region;

        public NodeOption(int id, String name, String region) {
            this.id = id;
            this.name = name;
            this.region = region;
        }

        public int getId() {
            return id;
        }

        public String getDisplayName() {
            // A null or blank region shows the name only. Otherwise it shows name and region, so
            // name "A" with region "EU" gives "A (EU)".
            return region == null || region.trim().isEmpty() ? name : name + " (" + region + ")";
        }
    }
}
