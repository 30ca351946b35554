// Stand-in for Minecraft's ServerConfigHandler: no old user files here, so each conversion is done.
package net.minecraft;
import net.minecraft.server.MinecraftServer;
public final class class_3321 {
  public static boolean method_14547(MinecraftServer server) { return true; }
  public static boolean method_14545(MinecraftServer server) { return true; }
  public static boolean method_14539(MinecraftServer server) { return true; }
  public static boolean method_14533(MinecraftServer server) { return true; }
}
