// Stand-in for Minecraft's NetworkUtils.
package net.minecraft;
import java.net.ServerSocket;
public final class class_3521 {
  public static int method_15302() {
    try (ServerSocket socket = new ServerSocket(0)) {
      return socket.getLocalPort();
    } catch (java.io.IOException exception) {
      return 25564;
    }
  }
}
