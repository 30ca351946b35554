// Stand-in for Minecraft's ButtonWidget.
package net.minecraft;
public class class_4185 extends class_339 {
  private final class_4241 onPress;
  public class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) { super(x, y, width, height, message); this.onPress = onPress; }
  public void method_25306() { onPress.onPress(this); }
  public interface class_4241 { void onPress(class_4185 button); }
}
