// Stand-in for Minecraft's Screen: rendering prints texts and numbered widgets.
package net.minecraft;
import java.util.*;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
public abstract class class_437 {
  public final List<class_339> buttons = new ArrayList<>();
  protected final class_2561 field_22785;
  protected class_310 field_22787;
  protected int field_22789, field_22790;
  protected final class_327 field_22793 = new class_327();
  protected class_437(class_2561 title) { field_22785 = title; }
  public final void method_25423(class_310 client, int width, int height) {
    field_22787 = client; field_22789 = width; field_22790 = height;
    buttons.clear();
    method_25426();
    ScreenEvents.AFTER_INIT.invoke(listener -> listener.afterInit(client, this, width, height));
  }
  protected void method_25426() { }
  protected <T extends class_339> T method_25411(T button) { buttons.add(button); return button; }
  /**
   * Prints each widget with its index in front, "[0] " first, instead of drawing it as the game
   * does.
   */
  public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
    for (int index = 0; index < buttons.size(); index++) {
      System.out.print("[" + index + "] ");
      buttons.get(index).method_25394(matrices, mouseX, mouseY, delta);
    }
  }
  /**
   * Draws nothing here, whereas the game fills in the screen background.
   */
  public void method_25420(class_4587 matrices) { }
  public void method_25419() { field_22787.method_1507(null); }
  /**
   * Both text helpers print the text on its own line and ignore renderer, position and color,
   * whereas the game draws it on screen.
   */
  public static void method_27534(class_4587 matrices, class_327 renderer, class_2561 text, int x, int y, int color) { System.out.println(text.getString()); }
  public static void method_27535(class_4587 matrices, class_327 renderer, class_2561 text, int x, int y, int color) { System.out.println(text.getString()); }
}
