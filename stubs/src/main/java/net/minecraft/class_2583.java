// Stand-in for Minecraft's Style.
package net.minecraft;
public final class class_2583 {
  private class_2558 clickEvent;
  public class_2583 method_10958(class_2558 event) { class_2583 style = new class_2583(); style.clickEvent = event; return style; }
}
