// Stand-in for Minecraft's Session.
package net.minecraft;
import com.mojang.authlib.GameProfile;
public final class class_320 {
  private final GameProfile profile;
  public class_320(GameProfile profile) { this.profile = profile; }
  public GameProfile method_1677() { return profile; }
}
