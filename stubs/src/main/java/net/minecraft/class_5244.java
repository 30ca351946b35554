// Stand-in for Minecraft's ScreenTexts.
package net.minecraft;
public final class class_5244 {
  public static final class_2561 field_24335 = new class_2588("gui.cancel");
  public static class_2561 method_27654(boolean on) { return new class_2588(on ? "options.on" : "options.off"); }
}
