// Stand-in for Minecraft's MinecraftServer: keeps what the mod sets.
package net.minecraft.server;
import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import net.minecraft.*;
/**
 * Setters only store their values here; unlike the real server, nothing applies them to its
 * network, players or world.
 */
public class MinecraftServer {
  protected final Path world;
  protected final class_5219 properties;
  protected final class_3324 playerManager;
  protected boolean onlineMode = true, pvp = true, enforceWhitelist, remote;
  protected String motd;
  protected int port = -1;
  public MinecraftServer(Path world, class_5219 properties, GameProfile host) { this.world = world; this.properties = properties; playerManager = new class_3324(host); }
  public class_5219 method_27728() { return properties; }
  public boolean method_3828() { return onlineMode; }
  public void method_3864(boolean onlineMode) { this.onlineMode = onlineMode; }
  public class_3324 method_3760() { return playerManager; }
  public void method_3834(String motd) { this.motd = motd; }
  public void method_3815(boolean pvp) { this.pvp = pvp; }
  public void method_3731(boolean enforceWhitelist) { this.enforceWhitelist = enforceWhitelist; }
  public boolean method_3860() { return remote; }
  public int method_3756() { return port; }
  /**
   * Builds a new class_3312 on each call, whereas the real server returns the one cache it keeps.
   */
  public class_3312 method_3793() { return new class_3312(); }
  public boolean method_3816() { return false; }
  public Path method_27050(class_5218 savePath) { return world.resolve(savePath.path); }
  /**
   * Passes tasks to the client's executor, whereas the real server queues them for its own thread.
   */
  public void execute(Runnable task) { class_310.method_1551().execute(task); }
}
