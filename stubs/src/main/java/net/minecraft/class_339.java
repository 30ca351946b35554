// Stand-in for Minecraft's AbstractButtonWidget.
package net.minecraft;
public abstract class class_339 {
  public int field_22760, field_22761, width, height;
  public boolean field_22763 = true;
  private class_2561 message;
  protected class_339(int x, int y, int width, int height, class_2561 message) { field_22760 = x; field_22761 = y; this.width = width; this.height = height; this.message = message; }
  public int method_25368() { return width; }
  public int method_25364() { return height; }
  public class_2561 method_25369() { return message; }
  public void method_25355(class_2561 message) { this.message = message; }
  public void method_25306() { }
  /**
   * Prints the label, marked when inactive, instead of drawing the widget as the game does.
   */
  public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) { System.out.println(message.getString() + (field_22763 ? "" : " (inactive)")); }
}
