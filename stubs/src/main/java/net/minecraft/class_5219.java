// Stand-in for Minecraft's SaveProperties.
package net.minecraft;
public final class class_5219 {
  private final boolean commands;
  private final class_1934 gameMode;
  public class_5219(boolean commands, class_1934 gameMode) { this.commands = commands; this.gameMode = gameMode; }
  public boolean method_194() { return commands; }
  public class_1934 method_210() { return gameMode; }
}
