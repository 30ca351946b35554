// Stand-in for Minecraft's OperatorList.
package net.minecraft;
import com.mojang.authlib.GameProfile;
import java.util.*;
public final class class_3326 {
  final Set<UUID> entries = new HashSet<>();
  public void method_14633(class_3327 entry) { entries.add(entry.profile.getId()); }
  public void method_14635(GameProfile profile) { entries.remove(profile.getId()); }
}
