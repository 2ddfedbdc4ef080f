// Stand-in for the game's server (not rebuilt): checks sign-ins at serverLoginCheck.php, giving each
// new session token the next user id.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A repeated token keeps its id, and because the map belongs to each instance, ids start again at
 * 1 with every new server.
 */
public class GameServer {
	private final HttpServer server;
	private final Map<String, Integer> users = new HashMap<>();

	public GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/serverLoginCheck.php", this::loginCheck);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void loginCheck(HttpExchange exchange) throws IOException {
		String token = "";
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			if (pair.startsWith("token="))
				token = URLDecoder.decode(pair.substring(6), "UTF-8");
		}
		// A request with no token gets Status 400 in the body, still sent with HTTP 200.
		String reply = "{\"Status\":400}";
		if (!token.isEmpty()) {
			int id = users.computeIfAbsent(token, t -> users.size() + 1);
			reply = "{\"Status\":200,\"Data\":{\"ucid\":" + id + ",\"nickName\":\"player " + id + "\"}}";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
