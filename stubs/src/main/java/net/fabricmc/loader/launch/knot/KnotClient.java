// Stand-in for Fabric Loader's client launcher: entrypoints, a world, its pause menu, then typed commands.
package net.fabricmc.loader.launch.knot;
import com.google.gson.*;
import com.mojang.authlib.GameProfile;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.fabricmc.api.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.*;
public final class KnotClient {
  private static boolean running = true;
  /**
   * Unlike Fabric Loader's launcher, which starts the game, main here boots entrypoints, opens one
   * survival world and then runs standard-input lines as commands on a single task loop until
   * quit.
   */
  public static void main(String[] args) throws Exception {
    class_310 client = boot(Paths.get(args[0]), args[1]);
    openWorld(client, "world", new class_5219(false, class_1934.field_9215));
    show(client);
    class_1132.daemon(() -> {
      new BufferedReader(new InputStreamReader(System.in)).lines().forEach(line -> client.execute(() -> command(client, line)));
      client.execute(() -> command(client, "quit"));
    });
    while (running) {
      try {
        client.tasks.take().run();
      } catch (RuntimeException exception) {
        System.out.println("error: " + exception);
      }
    }
  }
  public static class_310 boot(Path gameDir, String player) throws Exception {
    new FabricLoader(gameDir);
    class_310 client = new class_310(new class_320(new GameProfile(UUID.nameUUIDFromBytes(player.getBytes()), player)));
    for (String kind : new String[] {"main", "client"})
      for (URL mod : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
        for (JsonElement name : json(mod).getAsJsonObject("entrypoints").getAsJsonArray(kind)) {
          Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
          if (kind.equals("main")) ((ModInitializer) entrypoint).onInitialize();
          else ((ClientModInitializer) entrypoint).onInitializeClient();
        }
    return client;
  }
  public static class_1132 openWorld(class_310 client, String name, class_5219 properties) {
    // No world is generated; the server gets only the save folder, the world properties and the
    // session's profile.
    class_1132 server = client.server = new class_1132(FabricLoader.getInstance().getGameDir().resolve("saves/" + name), properties, client.method_1548().method_1677());
    server.method_27050(class_5218.field_24188).toFile().mkdirs();
    ServerLifecycleEvents.SERVER_STARTING.invoke(listener -> listener.accept(server));
    client.method_1507(new class_433());
    return server;
  }
  public static void closeWorld(class_310 client) {
    client.method_1507(null);
    ServerLifecycleEvents.SERVER_STOPPING.invoke(listener -> listener.accept(client.server));
    client.server.close();
  }
  public static void command(class_310 client, String line) {
    String[] words = line.trim().split(" ", 3);
    class_437 screen = client.currentScreen;
    switch (words[0]) {
      case "show" -> { }
      case "click" -> { class_339 widget = screen.buttons.get(Integer.parseInt(words[1])); if (widget.field_22763) widget.method_25306(); }
      case "type" -> ((class_342) screen.buttons.get(Integer.parseInt(words[1]))).method_1852(words.length > 2 ? words[2] : "");
      case "esc" -> { if (screen != null) screen.method_25419(); if (client.currentScreen == null) client.method_1507(new class_433()); }
      case "server" -> { System.out.println(client.server); return; }
      case "quit" -> { closeWorld(client); ClientLifecycleEvents.CLIENT_STOPPING.invoke(listener -> listener.accept(client)); running = false; return; }
      default -> { System.out.println("commands: show, click N, type N TEXT, esc, server, quit"); return; }
    }
    show(client);
  }
  public static void show(class_310 client) {
    if (client.currentScreen == null) System.out.println("(no screen: in game)");
    else client.currentScreen.method_25394(new class_4587(), 0, 0, 0);
  }
  public static JsonObject json(URL url) throws IOException {
    try (Reader reader = new InputStreamReader(url.openStream())) {
      return JsonParser.parseReader(reader).getAsJsonObject();
    }
  }
}
