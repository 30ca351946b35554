// Stand-in for Minecraft's IntegratedServer: openToLan listens; a connection sends a name and gets its UUID.
package net.minecraft;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.net.*;
import java.nio.file.Path;
import net.minecraft.server.MinecraftServer;
public class class_1132 extends MinecraftServer {
  private final GameProfile host;
  private ServerSocket socket;
  private String gameMode;
  private boolean commands;
  public class_1132(Path world, class_5219 properties, GameProfile host) { super(world, properties, host); this.host = host; }
  /**
   * Unlike the game's LAN server, this socket speaks no Minecraft protocol: each connection sends
   * a name line and gets back one line.
   */
  public boolean method_3763(class_1934 gameMode, boolean cheats, int port) {
    try {
      socket = new ServerSocket(port);
    } catch (IOException exception) {
      return false;
    }
    this.port = port; remote = true; this.gameMode = gameMode.method_8381(); commands = cheats;
    daemon(() -> { while (true) { Socket connection = socket.accept(); daemon(() -> login(connection)); } });
    return true;
  }
  private void login(Socket connection) throws IOException {
    try (connection; PrintStream out = new PrintStream(connection.getOutputStream(), true)) {
      String name = new BufferedReader(new InputStreamReader(connection.getInputStream())).readLine();
      // Online mode refuses every login here instead of authenticating it.
      if (onlineMode) {
        out.println("refused: online mode");
        return;
      }
      out.println(new class_3248().method_14375(new GameProfile(null, name)).getId());
      execute(() -> class_310.method_1551().field_1705.method_1743().method_1812(new class_2588("multiplayer.player.joined", name)));
    }
  }
  public void close() { try { if (socket != null) socket.close(); } catch (IOException closed) { } }
  public String toString() {
    return "published=" + remote + " port=" + port + " gameMode=" + gameMode + " commands=" + commands + " motd=" + motd
      + " maxPlayers=" + playerManager.maxPlayers + " onlineMode=" + onlineMode + " pvp=" + pvp + " enforceWhitelist=" + enforceWhitelist + " whitelist=" + playerManager.whitelist
      + " hostOperator=" + playerManager.operators.entries.contains(host.getId()) + " allPlayersCheats=" + playerManager.cheats;
  }
  public static void daemon(IoTask task) {
    Thread thread = new Thread(() -> { try { task.run(); } catch (IOException closed) { } });
    thread.setDaemon(true);
    thread.start();
  }
  public interface IoTask { void run() throws IOException; }
}
