// Stand-in for the UwUFrp desktop app: its loopback API, nodes from a file, tunnels as real TCP forwarders.
package stubs;
import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.class_1132;
public final class UwUFrpApp {
  private static final Gson GSON = new Gson();
  public static void main(String[] args) throws IOException {
    JsonObject[] nodes = GSON.fromJson(Files.readString(Path.of(args[0])), JsonObject[].class);
    Map<String, ServerSocket> tunnels = new HashMap<>();
    Map<String, Integer> lanPorts = new HashMap<>();
    DatagramSocket[] voice = new DatagramSocket[1];
    HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    http.createContext("/", exchange -> {
      Map<String, String> request = new HashMap<>();
      for (String field : Objects.toString(exchange.getRequestURI().getQuery(), "").split("&")) request.put(field.split("=")[0], field.substring(field.indexOf('=') + 1));
      String world = request.getOrDefault("worldId", ""), path = exchange.getRequestURI().getPath();
      ServerSocket tunnel = tunnels.get(world);
      Object answer = Map.of();
      if (args.length > 1) {
        answer = Map.of("code", "not_logged_in", "message", "Log in to UwUFrp first");
      } else if (path.equals("/nodes")) {
        answer = nodes;
      } else if (path.equals("/minecraft/start")) {
        int id = Integer.parseInt(request.get("nodeId"));
        Optional<JsonObject> node = Arrays.stream(nodes).filter(candidate -> id == 0 || candidate.get("id").getAsInt() == id).findFirst();
        if (tunnel == null && node.isEmpty()) {
          answer = Map.of("code", "unknown_node", "message", "No UwUFrp node " + id);
        } else {
          lanPorts.put(world, Integer.parseInt(request.get("localPort")));
          if (tunnel == null || tunnel.isClosed()) {
            ServerSocket socket = tunnel == null ? new ServerSocket(0, 50, InetAddress.getByName(node.get().get("host").getAsString())) : new ServerSocket(tunnel.getLocalPort(), 50, tunnel.getInetAddress());
            tunnels.put(world, socket);
            class_1132.daemon(() -> {
              while (true) {
                Socket player = socket.accept(), lan = new Socket(InetAddress.getLoopbackAddress(), lanPorts.get(world));
                class_1132.daemon(() -> player.getInputStream().transferTo(lan.getOutputStream()));
                class_1132.daemon(() -> { lan.getInputStream().transferTo(player.getOutputStream()); player.close(); });
              }
            });
          }
          answer = Map.of("address", address(tunnels.get(world).getLocalSocketAddress()), "reused", tunnel != null);
        }
      } else if (path.equals("/minecraft/stop") && tunnel != null) {
        tunnel.close();
      } else if (path.equals("/voice/start")) {
        if (voice[0] == null) voice[0] = new DatagramSocket(0, InetAddress.getByName(nodes[0].get("host").getAsString()));
        answer = Map.of("address", address(voice[0].getLocalSocketAddress()));
      } else if (path.equals("/voice/stop") && voice[0] != null) {
        voice[0].close();
        voice[0] = null;
      }
      send(exchange, answer instanceof Map<?, ?> map && map.containsKey("code") ? 400 : 200, answer);
    });
    http.start();
    Path discovery = Path.of(System.getProperty("uwulan.bridge.discovery", System.getProperty("user.home") + "/.uwufrp/bridge.json")).toAbsolutePath();
    Files.createDirectories(discovery.getParent());
    Files.writeString(discovery, "" + http.getAddress().getPort());
    System.out.println("UwUFrp stand-in, discovery file " + discovery);
  }
  private static String address(SocketAddress socket) { return ((InetSocketAddress) socket).getAddress().getHostAddress() + ":" + ((InetSocketAddress) socket).getPort(); }
  static void send(HttpExchange exchange, int status, Object answer) throws IOException {
    byte[] body = GSON.toJson(answer).getBytes();
    exchange.sendResponseHeaders(status, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
