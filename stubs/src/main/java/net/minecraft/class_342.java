// Stand-in for Minecraft's TextFieldWidget.
package net.minecraft;
import java.util.function.Consumer;
public class class_342 extends class_339 {
  private String text = "";
  private int maxLength = 32;
  private Consumer<String> listener = text -> { };
  public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }
  /**
   * No text predicate is applied here.
   */
  public void method_1852(String text) { this.text = text.length() > maxLength ? text.substring(0, maxLength) : text; listener.accept(this.text); }
  public void method_1880(int maxLength) { this.maxLength = maxLength; if (text.length() > maxLength) method_1852(text); }
  public void method_1863(Consumer<String> listener) { this.listener = listener; }
  public String method_1882() { return text; }
  /**
   * Prints the text instead of drawing the field.
   */
  public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) { System.out.println("text field: " + text); }
}
