// Stand-in for Minecraft's GameMenuScreen, the pause menu.
package net.minecraft;
public class class_433 extends class_437 {
  public class_433() { super(new class_2588("menu.game")); }
  protected void method_25426() {
    method_25411(new class_4185(field_22789 / 2 - 102, 48, 204, 20, new class_2588("menu.returnToGame"), button -> method_25419()));
    // The press handler is empty, whereas the game's button opens the LAN screen; only two of the
    // pause menu's buttons exist here.
    method_25411(new class_4185(field_22789 / 2 + 4, 144, 98, 20, new class_2588("menu.shareToLan"), button -> { })).field_22763 = !field_22787.method_1576().method_3860();
  }
}
