// Stand-in for Minecraft's ChatHud: chat lines print to standard output.
package net.minecraft;
public final class class_338 {
  public void method_1812(class_2561 message) { System.out.println("[CHAT] " + message.getString()); }
}
