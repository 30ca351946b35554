// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;
import com.mojang.authlib.GameProfile;
import java.util.UUID;
public final class class_3222 {
  private final GameProfile profile;
  public class_3222(GameProfile profile) { this.profile = profile; }
  /**
   * Ignores sender and adds the message to the local client's chat hud, whereas the game sends it
   * over that player's connection.
   */
  public void method_9203(class_2561 message, UUID sender) { class_310.method_1551().field_1705.method_1743().method_1812(message); }
  public UUID method_5667() { return profile.getId(); }
}
