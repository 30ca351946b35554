// Stand-in for Minecraft's MinecraftClient, with the game thread's tasks.
package net.minecraft;
import java.util.concurrent.*;
public final class class_310 {
  private static class_310 instance;
  public final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
  public final class_329 field_1705 = new class_329();
  public class_437 currentScreen;
  public class_1132 server;
  private final Thread gameThread = Thread.currentThread();
  private final class_320 session;
  public class_310(class_320 session) { this.session = session; instance = this; }
  /**
   * Returns the last client constructed, or null before any exists.
   */
  public static class_310 method_1551() { return instance; }
  public class_1132 method_1576() { return server; }
  /**
   * Screens are always initialised at 427 by 240 here, whereas the game passes the window's scaled
   * size.
   */
  public void method_1507(class_437 screen) { currentScreen = screen; if (screen != null) screen.method_25423(this, 427, 240); }
  public void method_24288() { }
  public class_320 method_1548() { return session; }
  public void execute(Runnable task) { if (Thread.currentThread() == gameThread) task.run(); else tasks.add(task); }
}
