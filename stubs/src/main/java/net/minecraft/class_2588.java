// Stand-in for Minecraft's TranslatableText, read from the en_us.json files.
package net.minecraft;
import java.io.IOException;
import java.net.URL;
import java.util.*;
import net.fabricmc.loader.launch.knot.KnotClient;
public class class_2588 extends class_5250 {
  /**
   * Only en_us strings are loaded, from the class path for minecraft and each fabric.mod.json id,
   * whereas the game uses the selected language's files; a key found in several files keeps the
   * last one read.
   */
  private static final Map<String, String> LANGUAGE = new HashMap<>();
  private final String key;
  private final Object[] args;
  static {
    try {
      List<String> namespaces = new ArrayList<>(List.of("minecraft"));
      for (URL mod : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) namespaces.add(KnotClient.json(mod).get("id").getAsString());
      for (String namespace : namespaces)
        for (URL lang : Collections.list(ClassLoader.getSystemResources("assets/" + namespace + "/lang/en_us.json")))
          KnotClient.json(lang).entrySet().forEach(entry -> LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
    } catch (IOException exception) {
      // One unreadable file makes this class fail to load, so no translated text works in this
      // stub.
      throw new ExceptionInInitializerError(exception);
    }
  }
  public class_2588(String key, Object... args) { this.key = key; this.args = args; }
  protected String asString() {
    return String.format(LANGUAGE.getOrDefault(key, key), Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray());
  }
}
