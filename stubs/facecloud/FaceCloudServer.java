// Stand-in for the face cloud service (a sign-in service, not rebuilt), served on loopback for
// runs: it issues an access token for a non-empty key pair and refuses an empty one, and a verify
// token for an access token it issued.
package facecloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FaceCloudServer {
  private final HttpServer server;
  private final Set<String> tokens = ConcurrentHashMap.newKeySet();

  public FaceCloudServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/oauth/2.0/token", exchange -> {
      Map<String, String> query = query(exchange);
      // Any non-empty client id and secret get a token here, while the service issues one only for
      // a registered key pair.
      if (query.getOrDefault("client_id", "").isEmpty() || query.getOrDefault("client_secret", "").isEmpty()) {
        answer(exchange, 401, "{\"error\":\"invalid_client\",\"error_description\":\"unknown client id\"}");
      } else {
        String token = UUID.randomUUID().toString();
        // Issued tokens stay valid for the server's life and never lapse, though the answer states
        // an expiry; the service's tokens expire.
        tokens.add(token);
        answer(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":2592000}");
      }
    });
    server.createContext("/face/v1/verifyToken", exchange -> {
      exchange.getRequestBody().readAllBytes();
      if (tokens.contains(query(exchange).get("access_token"))) {
        answer(exchange, 200, "{\"verify_token\":\"" + UUID.randomUUID() + "\"}");
      } else {
        answer(exchange, 200, "{\"error_code\":110,\"error_msg\":\"Access token invalid\"}");
      }
    });
  }

  /** Starts serving; answers the base address to point the face API at. */
  public String start() {
    server.start();
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private static Map<String, String> query(HttpExchange exchange) {
    Map<String, String> query = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return query;
  }

  private static void answer(HttpExchange exchange, int status, String json) throws IOException {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
