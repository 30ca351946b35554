// Stand-in for Mojang's profile API: name to id from a small file.
package stubs;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.Map;
public final class ProfileApi {
  public static void main(String[] args) throws IOException {
    Map<?, ?> ids = new Gson().fromJson(Files.readString(Path.of(args[0])), Map.class);
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
    http.createContext("/users/profiles/minecraft/", exchange -> {
      String name = Path.of(exchange.getRequestURI().getPath()).getFileName().toString();
      // The reply holds only the id and names must match exactly, whereas Mojang's profile API
      // also returns the name and ignores letter case.
      if (ids.containsKey(name)) UwUFrpApp.send(exchange, 200, Map.of("id", ids.get(name)));
      else exchange.sendResponseHeaders(204, -1);
    });
    http.start();
    System.out.println("Profile API stand-in at http://127.0.0.1:" + http.getAddress().getPort() + "/users/profiles/minecraft/");
  }
}
