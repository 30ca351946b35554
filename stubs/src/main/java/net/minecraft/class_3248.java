// Stand-in for Minecraft's ServerLoginNetworkHandler.
package net.minecraft;
import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
public class class_3248 {
  protected GameProfile method_14375(GameProfile profile) { return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(StandardCharsets.UTF_8)), profile.getName()); }
}
