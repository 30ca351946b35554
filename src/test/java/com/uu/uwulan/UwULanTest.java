/*
 * Drives the mod end to end on one client shared by all tests: the static block starts the bridge
 * app and a profile API, points the mod at them through system properties and captures standard
 * output. Each test opens its own world, and run sends screen commands and runs queued game tasks
 * until the awaited text appears in the output after seen.
 */
package com.uu.uwulan;

import static org.junit.jupiter.api.Assertions.*;

import com.uu.uwulan.network.UwUFrpBridge;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.concurrent.TimeUnit;
import net.fabricmc.loader.launch.knot.KnotClient;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import stubs.*;

final class UwULanTest {
    static final Path DIR;
    static final class_310 CLIENT;
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    /**
     * Offset into OUT up to which run has already consumed output; it carries over between tests.
     */
    static int seen;

    static {
        try {
            DIR = Files.createTempDirectory("uwulan");
            System.setProperty("uwulan.bridge.discovery", DIR + "/bridge.json");
            UwUFrpApp.main(new String[] {"stubs/nodes.json"});
            int profiles = class_3521.method_15302();
            ProfileApi.main(new String[] {"stubs/profiles.json", "" + profiles});
            System.setProperty("uwulan.profileApi", "http://localhost:" + profiles + "/users/profiles/minecraft/");
            // voiceTunnel later expects this file to end in a colon and a port, so the mod must
            // rewrite the empty voice_host.
            Files.writeString(Files.createDirectories(DIR.resolve("config/voicechat")).resolve("voicechat-server.properties"), "voice_host=\n");
            System.setOut(new PrintStream(OUT, true));
            CLIENT = KnotClient.boot(DIR, "Steve");
        } catch (Exception exception) {
            throw new ExceptionInInitializerError(exception);
        }
    }

    static String open(String world, String settings) throws Exception {
        // With null the world keeps whatever settings an earlier open of it saved, which
        // startPublishesAndSaves checks.
        if (settings != null) Files.writeString(Files.createDirectories(DIR.resolve("saves/" + world)).resolve("uwulan.json"), settings);
        KnotClient.openWorld(CLIENT, world, new class_5219(true, class_1934.field_9220));
        // Button 1 of the pause menu opens the mod's screen, which is ready once its node line
        // prints.
        return run("click 1", "UwUFrp Node: ");
    }

    // A command, then game tasks until the text shows
    static String run(String command, String expected) throws InterruptedException {
        KnotClient.command(CLIENT, command);
        // Only output after seen is searched; each pass runs one queued task and redraws the
        // screen so the task's effects print.
        while (!OUT.toString().substring(seen).contains(expected)) {
            Runnable task = CLIENT.tasks.poll(10, TimeUnit.SECONDS);
            // Ten seconds without a task fails the test, with the awaited text as message.
            assertNotNull(task, expected);
            task.run();
            KnotClient.show(CLIENT);
        }
        String output = OUT.toString().substring(seen);
        seen += output.length();
        return output;
    }

    static String login(String address, String name) throws IOException {
        try (Socket socket = new Socket(address.split(":")[0], Integer.parseInt(address.split(":")[1]))) {
            socket.getOutputStream().write((name + "\n").getBytes());
            return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
        }
    }

    // Unreadable settings give the game's defaults; Cancel returns to the pause menu
    @Test
    void screenCyclesTogglesAndCancels() throws Exception {
        open("cycle", "{not json");
        // Each step is a button number and the text awaited after clicking it; the newline after
        // Offline keeps it from matching Offline (fix UUID).
        for (String step : new String[] {"2 Mode: Adventure", "2 Mode: Spectator", "2 Mode: Survival", "2 Mode: Creative", "9 Mode: Offline\n", "9 Mode: Offline (fix UUID)", "9 Mode: Online", "3 Allow Cheats: OFF", "7 All Players Cheats: ON", "8 Whitelist: ON", "10 PvP: OFF", "1 Open to LAN"}) {
            run("click " + step.split(" ")[0], step.substring(step.indexOf(' ') + 1));
        }
    }

    @Test
    void badValuesDisableStart() throws Exception {
        open("fields", null);
        // Field 4 holds the port, 5 the player limit, 6 the message; a trailing space means Start
        // must be active afterwards, and trim drops it before typing. Edits accumulate: 5 20 still
        // shows inactive because field 4 holds port.
        for (String edit : new String[] {"4 1023", "4 65535 ", "4 port", "5 20", "4 1024 ", "5 0", "4 1025", "5 20 ", "6", "5 21", "6 Hi "}) {
            run("type " + edit.trim(), "[0] Start LAN World" + (edit.endsWith(" ") ? "\n" : " (inactive)"));
        }
    }

    @Test
    void startPublishesAndSaves() throws Exception {
        open("start", null);
        int port = class_3521.method_15302();
        // Sent without waiting: click 2 once turns creative into adventure and click 9 once turns
        // online into offline, as the summary below expects.
        for (String command : new String[] {"type 4 " + port, "type 5 5", "type 6 Hi", "click 2", "click 7", "click 8", "click 9", "click 10"}) {
            KnotClient.command(CLIENT, command);
        }
        assertTrue(run("click 0", "(click to copy)").contains("Local game hosted on port " + port));
        assertTrue(run("server", "published").contains("published=true port=" + port + " gameMode=adventure commands=true motd=Hi maxPlayers=5 onlineMode=false pvp=false"
            + " enforceWhitelist=true whitelist=true hostOperator=true allPlayersCheats=true"));
        KnotClient.closeWorld(CLIENT);
        run("show", "tunnel removed");
        // Reopening without settings shows the game mode, port and PvP choice from the session
        // before.
        String screen = open("start", null);
        assertTrue(screen.contains("Game Mode: Adventure") && screen.contains("text field: " + port) && screen.contains("PvP: OFF"));
    }

    @Test
    void tunnelIsCreatedRemovedAndReused() throws Exception {
        open("tunnel", null);
        run("show", "Node: Tokyo (JP)");
        run("click 11", "Node: Frankfurt (DE)");
        run("click 11", "Node: Tokyo (JP)");
        String chat = run("click 0", "(click to copy)");
        String address = chat.substring(chat.indexOf("created: ") + 9, chat.indexOf(" (click"));
        // The same UUID comes back directly and through the tunnel, so the tunnel reaches this
        // server.
        assertEquals(login("localhost:" + CLIENT.server.method_3756(), "Alex"), login(address, "Alex"));
        KnotClient.closeWorld(CLIENT);
        run("show", "UwUFrp tunnel removed");
        assertThrows(ConnectException.class, () -> login(address, "Alex"));
        open("tunnel", null);
        // Reopening the same world makes the app report the earlier address as reused.
        run("click 0", "UwUFrp tunnel reused: " + address);
    }

    @Test
    void voiceTunnel() throws Exception {
        String config = Files.readString(DIR.resolve("config/voicechat/voicechat-server.properties"));
        int port = Integer.parseInt(config.substring(config.lastIndexOf(':') + 1).trim());
        // The UDP port stays bound while voice runs; after stopVoice the same bind succeeds.
        assertThrows(BindException.class, () -> new DatagramSocket(port, InetAddress.getLoopbackAddress()));
        UwUFrpBridge.stopVoice();
        new DatagramSocket(port, InetAddress.getLoopbackAddress()).close();
    }

    @Test
    void bridgeErrors() throws Exception {
        try {
            System.setProperty("uwulan.bridge.discovery", DIR + "/missing.json");
            open("errors", null);
            run("show", "Node: unavailable");
            UwUFrpBridge.start(CLIENT.server, 25565, 1);
            run("show", "UwUFrp is not running");
            System.setProperty("uwulan.bridge.discovery", DIR + "/out.json");
            UwUFrpApp.main(new String[] {"stubs/nodes.json", "--logged-out"});
            UwUFrpBridge.start(CLIENT.server, 25565, 1);
            run("show", "UwUFrp is not logged in");
        } finally {
            // Restored so later tests reach the first app again.
            System.setProperty("uwulan.bridge.discovery", DIR + "/bridge.json");
        }
        UwUFrpBridge.start(CLIENT.server, 25565, 99);
        run("show", "UwUFrp tunnel failed: No UwUFrp node 99");
    }

    static String publishFixingUuids() throws Exception {
        int port = class_3521.method_15302();
        // World name includes the port, so each call opens a fresh world; the settings turn online
        // mode off, the fixer on and force jeb_ offline.
        open("uuid" + port, "{\"port\": " + port + ", \"OnlineMode\": false, \"EnableUUIDFixer\": true, \"ForceOfflinePlayers\": [\"jeb_\"]}");
        run("click 0", "(click to copy)");
        return "localhost:" + port;
    }

    @Test
    void uuidFix() throws Exception {
        assertEquals("069a79f4-44e9-4726-a5be-fca90e38aaf5", login(publishFixingUuids(), "Notch"));
    }

    @Test
    void uuidFixBranches() throws Exception {
        String lan = publishFixingUuids();
        // jeb_ is forced offline and so keeps the name-based offline UUID; the 3 opening the third
        // group marks version 3.
        assertEquals("a762f560-4fce-3236-812a-b80efff0b62b", login(lan, "jeb_"));
        assertEquals("36532b5e-c442-3dbb-a24c-c7e55d0f979a", login(lan, "Alex"));
        // A static flag, so it stays off for any test that runs after this one.
        UUIDFixer.EnableUUIDFixer = false;
        assertEquals("b50ad385-829d-3141-a216-7e7d7539ba7f", login(lan, "Notch"));
    }
}
