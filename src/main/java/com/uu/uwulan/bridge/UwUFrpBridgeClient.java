/*
 * Reaches a local HTTP service on loopback: discover reads the port from a discovery file, and
 * nodes, startMinecraft and stopMinecraft each go through call, which sends the fields as a query
 * and has Gson decode the JSON answer into the asked type. Every failure surfaces as a
 * BridgeException whose code is bridge_not_running, the service's own code, or bridge_error.
 */
package com.uu.uwulan.bridge;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

// The UwUFrp desktop app's local API, on the loopback port its discovery file holds
public final class UwUFrpBridgeClient {
    private static final Gson GSON = new Gson();
    private final int port;

    private UwUFrpBridgeClient(int port) {
        this.port = port;
    }

    public static UwUFrpBridgeClient discover() throws BridgeException {
        String discovery = System.getProperty("uwulan.bridge.discovery", System.getProperty("user.home") + "/.uwufrp/bridge.json");
        try {
            // The file holds just the port as text, trimmed first, so 52000 plus a trailing
            // newline reads as 52000; a missing file or a non-number both give bridge_not_running.
            return new UwUFrpBridgeClient(Integer.parseInt(new String(Files.readAllBytes(Paths.get(discovery)), StandardCharsets.UTF_8).trim()));
        } catch (IOException | NumberFormatException exception) {
            throw new BridgeException("bridge_not_running", "UwUFrp is not running", exception);
        }
    }

    public static String stableWorldId(String worldPath) {
        // A name-based UUID of the path's UTF-8 bytes, so the same path gives the same id on every
        // run.
        return UUID.nameUUIDFromBytes(worldPath.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public List<BridgeNode> nodes() throws BridgeException {
        return Arrays.asList(this.call("/nodes", BridgeNode[].class));
    }

    public BridgeResult startMinecraft(int localPort, String worldId, int nodeId) throws BridgeException {
        return this.call("/minecraft/start", BridgeResult.class, "localPort", localPort, "worldId", worldId, "nodeId", nodeId);
    }

    public BridgeResult stopMinecraft(String worldId) throws BridgeException {
        return this.call("/minecraft/stop", BridgeResult.class, "worldId", worldId);
    }

    // Fields go as query parameters; an answer other than 200 holds the app's error code and message
    <T> T call(String path, Class<T> type, Object... fields) throws BridgeException {
        StringBuilder query = new StringBuilder(path);
        for (int index = 0; index < fields.length; index += 2) {
            // fields must alternate name and value, each appended by toString as it is: worldId,
            // w1, nodeId, 3 gives ?worldId=w1&nodeId=3.
            query.append(index == 0 ? '?' : '&').append(fields[index]).append('=').append(fields[index + 1]);
        }
        JsonObject failure;
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL("http", "127.0.0.1", this.port, query.toString()).openConnection();
            // Asking for the status sends the request; any status but 200 takes the error path.
            boolean answered = connection.getResponseCode() == 200;
            // The error stream is null when no body came, so an empty stream is read instead,
            // which Gson parses as null.
            try (Reader reader = new InputStreamReader(answered ? connection.getInputStream() : connection.getErrorStream() == null ? new ByteArrayInputStream(new byte[0]) : connection.getErrorStream(), StandardCharsets.UTF_8)) {
                if (answered) {
                    return GSON.fromJson(reader, type);
                }
                failure = GSON.fromJson(reader, JsonObject.class);
            }
        } catch (IOException exception) {
            throw new BridgeException("bridge_not_running", "UwUFrp is not answering", exception);
        }
        // A body that is empty or lacks code or message gives a generic bridge_error without a
        // message.
        if (failure == null || !failure.has("code") || !failure.has("message")) {
            throw new BridgeException("bridge_error", null, null);
        }
        throw new BridgeException(failure.get("code").getAsString(), failure.get("message").getAsString(), null);
    }
}
