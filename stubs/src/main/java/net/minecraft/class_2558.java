// Stand-in for Minecraft's ClickEvent.
package net.minecraft;
public final class class_2558 {
  final String value;
  /**
   * Drops the action, which Minecraft's ClickEvent keeps; only value is stored.
   */
  public class_2558(class_2559 action, String value) { this.value = value; }
  public enum class_2559 { field_21462 }
}
