// Stand-in for Minecraft's OperatorEntry.
package net.minecraft;
import com.mojang.authlib.GameProfile;
public final class class_3327 {
  final GameProfile profile;
  /**
   * Level and bypass flag are dropped here; the game keeps both.
   */
  public class_3327(GameProfile profile, int level, boolean bypassPlayerLimit) { this.profile = profile; }
}
