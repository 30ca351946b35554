// Stand-in for Fabric API's ClientLifecycleEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
public final class ClientLifecycleEvents { public static final Event<Consumer<class_310>> CLIENT_STOPPING = new Event<>(); }
