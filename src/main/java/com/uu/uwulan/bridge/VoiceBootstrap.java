/*
 * Reads the voice chat server's UDP port from its properties file, asks the bridge to open a
 * tunnel for it, then rewrites the file so voice_host holds the address the bridge returned. With
 * no file, an empty result comes back and the bridge is not called. Read or write errors become a
 * BridgeException with code "voice_config".
 */
package com.uu.uwulan.bridge;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

// Tunnels Simple Voice Chat's UDP port and gives the voice server the public address
public final class VoiceBootstrap {
    private VoiceBootstrap() {
    }

    public static BridgeResult prepare(File gameDirectory) throws BridgeException {
        Path config = gameDirectory.toPath().resolve("config/voicechat/voicechat-server.properties");
        if (!Files.exists(config)) {
            return new BridgeResult();
        }
        try {
            List<String> lines = Files.readAllLines(config, StandardCharsets.UTF_8);
            // Default when no line is exactly port=<digits>; the last such line wins, and "
            // port=25000" or "port = 25000" don't match.
            int port = 24454;
            for (String line : lines) {
                if (line.matches("port=\\d+")) {
                    port = Integer.parseInt(line.substring(5));
                }
            }
            BridgeResult result = UwUFrpBridgeClient.discover().call("/voice/start", BridgeResult.class, "localPort", port);
            // Old entries are removed first so the file ends with a single voice_host line.
            lines.removeIf(line -> line.startsWith("voice_host="));
            lines.add("voice_host=" + result.getAddress());
            Files.write(config, lines, StandardCharsets.UTF_8);
            return result;
        } catch (IOException exception) {
            throw new BridgeException("voice_config", exception.getMessage(), exception);
        }
    }

    public static BridgeResult stop() throws BridgeException {
        return UwUFrpBridgeClient.discover().call("/voice/stop", BridgeResult.class);
    }
}
