// Stand-in for Minecraft's PlayerManager: the host is the only player.
package net.minecraft;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
public class class_3324 {
  protected final int maxPlayers;
  final class_3326 operators = new class_3326();
  boolean whitelist, cheats;
  private final class_3222 host;
  public class_3324(GameProfile host) { maxPlayers = 8; this.host = new class_3222(host); }
  public void method_14557(boolean whitelist) { this.whitelist = whitelist; }
  public class_3326 method_14603() { return operators; }
  /**
   * Always false here, unlike the game, which consults the operator list.
   */
  public boolean method_14609(GameProfile profile) { return false; }
  public void method_14607(boolean cheats) { this.cheats = cheats; }
  public class_3222 method_14602(UUID id) { return id.equals(host.method_5667()) ? host : null; }
}
