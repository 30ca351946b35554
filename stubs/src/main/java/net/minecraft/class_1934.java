// Stand-in for Minecraft's GameMode.
package net.minecraft;
import java.util.Arrays;
public enum class_1934 {
  field_9215, field_9220, field_9216, field_9219;
  private static final String[] NAMES = {"survival", "creative", "adventure", "spectator"};
  public String method_8381() { return NAMES[ordinal()]; }
  public static class_1934 method_8385(String name) { int index = Arrays.asList(NAMES).indexOf(name); return index < 0 ? field_9215 : values()[index]; }
}
