// Stand-in for Fabric API's ServerLifecycleEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
public final class ServerLifecycleEvents {
  public static final Event<Consumer<MinecraftServer>> SERVER_STARTING = new Event<>(), SERVER_STOPPING = new Event<>();
}
