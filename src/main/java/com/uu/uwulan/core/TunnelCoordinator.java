/*
 * Runs bridge client operations on newly started threads and reports each outcome through the
 * AsyncCallbacks pair. Every task catches BridgeException and passes its code on, and turns any
 * other RuntimeException into the code "unexpected_error". Callbacks run on the worker thread, not
 * the caller's. Starting and node loading use daemon threads, which do not keep the JVM alive,
 * while the stop tasks use non-daemon threads and return them so a caller can join. prepareVoice
 * is the only call that runs synchronously.
 */
package com.uu.uwulan.core;

import com.uu.uwulan.bridge.BridgeException;
import com.uu.uwulan.bridge.BridgeNode;
import com.uu.uwulan.bridge.BridgeResult;
import com.uu.uwulan.bridge.UwUFrpBridgeClient;
import com.uu.uwulan.bridge.VoiceBootstrap;

import java.io.File;
import java.util.List;

public final class TunnelCoordinator {
    private TunnelCoordinator() {
    }

    /**
     * Runs on the caller's thread and reports failure by throwing BridgeException instead of using
     * callbacks.
     */
    public static BridgeResult prepareVoice(File gameDirectory) throws BridgeException {
        return VoiceBootstrap.prepare(gameDirectory);
    }

    public static void loadNodes(AsyncCallbacks.Success<List<BridgeNode>> onSuccess,
                                 AsyncCallbacks.Failure onFailure) {
        startDaemon("UwULan-Load-Nodes", () -> {
            try {
                // The bridge is discovered afresh on each call. A RuntimeException thrown by
                // onSuccess itself is also caught below and routed to onFailure.
                onSuccess.accept(UwUFrpBridgeClient.discover().nodes());
            } catch (BridgeException exception) {
                onFailure.accept(exception.getCode(), exception.getMessage(), exception);
            } catch (RuntimeException exception) {
                // An Error is not a RuntimeException, so it escapes both handlers and neither
                // callback fires.
                onFailure.accept("unexpected_error", exception.getMessage(), exception);
            }
        });
    }

    public static void startMinecraft(int localPort,
                                      String worldPath,
                                      int nodeId,
                                      AsyncCallbacks.Success<BridgeResult> onSuccess,
                                      AsyncCallbacks.Failure onFailure) {
        startDaemon("UwULan-Start-Tunnel", () -> {
            try {
                // Start and stop both derive the id from the world path through stableWorldId, so
                // a caller must pass the same path string to each to target the same tunnel.
                String worldId = UwUFrpBridgeClient.stableWorldId(worldPath);
                onSuccess.accept(UwUFrpBridgeClient.discover()
                        .startMinecraft(localPort, worldId, nodeId));
            } catch (BridgeException exception) {
                onFailure.accept(exception.getCode(), exception.getMessage(), exception);
            } catch (RuntimeException exception) {
                onFailure.accept("unexpected_error", exception.getMessage(), exception);
            }
        });
    }

    public static Thread stopMinecraft(String worldPath,
                                       AsyncCallbacks.Success<BridgeResult> onSuccess,
                                       AsyncCallbacks.Failure onFailure) {
        Thread thread = new Thread(() -> {
            try {
                String worldId = UwUFrpBridgeClient.stableWorldId(worldPath);
                onSuccess.accept(UwUFrpBridgeClient.discover().stopMinecraft(worldId));
            } catch (BridgeException exception) {
                onFailure.accept(exception.getCode(), exception.getMessage(), exception);
            } catch (RuntimeException exception) {
                onFailure.accept("unexpected_error", exception.getMessage(), exception);
            }
        }, "UwULan-Stop-Tunnel");
        // Non-daemon, so a pending stop request keeps the JVM running until it completes.
        thread.setDaemon(false);
        thread.start();
        return thread;
    }

    public static Thread stopVoice(AsyncCallbacks.Success<BridgeResult> onSuccess,
                                   AsyncCallbacks.Failure onFailure) {
        Thread thread = new Thread(() -> {
            try {
                onSuccess.accept(VoiceBootstrap.stop());
            } catch (BridgeException exception) {
                onFailure.accept(exception.getCode(), exception.getMessage(), exception);
            } catch (RuntimeException exception) {
                onFailure.accept("unexpected_error", exception.getMessage(), exception);
            }
        }, "UwULan-Stop-Voice");
        thread.setDaemon(false);
        thread.start();
        return thread;
    }

    /**
     * Returns only after the stop thread has ended, so whichever callback fired has already run.
     */
    public static void stopVoiceAndWait(AsyncCallbacks.Success<BridgeResult> onSuccess,
                                        AsyncCallbacks.Failure onFailure) {
        Thread thread = stopVoice(onSuccess, onFailure);
        boolean interrupted = false;
        while (true) {
            try {
                // An interrupt does not end the wait. The join is retried and the interrupt is
                // only recorded.
                thread.join();
                break;
            } catch (InterruptedException exception) {
                interrupted = true;
            }
        }
        if (interrupted) {
            // Restores the interrupt status swallowed by the loop, so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private static Thread startDaemon(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
