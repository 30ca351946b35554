// Stand-in for Minecraft's MutableText.
package net.minecraft;
import java.util.*;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
public abstract class class_5250 implements class_2561 {
  private final List<class_2561> siblings = new ArrayList<>();
  private class_2583 style = new class_2583();
  protected abstract String asString();
  public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; }
  public class_5250 method_27694(UnaryOperator<class_2583> update) { style = update.apply(style); return this; }
  public String getString() { return asString() + siblings.stream().map(class_2561::getString).collect(Collectors.joining()); }
}
