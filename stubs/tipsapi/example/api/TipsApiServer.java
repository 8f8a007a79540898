/*
 * Stand-in for the tips web API (http://api.example/.../seo-tidbits.php), which can't be reached
 * here. It serves dated tips, one "yyyy-MM-dd tip text" a line, in date order: "isFirst=true"
 * gives them all, "date=D" the tips of day D, or an empty "tips-detail" when D has none.
 * It listens on 127.0.0.1 port 80; the hosts file beside it points api.example there.
 */
package example.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsApiServer implements HttpHandler {

	private final List<String> datedTips;
	private HttpServer server;

	public TipsApiServer(List<String> datedTips) {
		this.datedTips = new ArrayList<String>(datedTips);
		this.datedTips.sort(Comparator.comparing(line -> line.substring(0, 10)));
	}

	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/api/seo-tidbits/seo-tidbits.php", this);
		server.createContext("/seo-tidbits/seo-tidbits.php", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		JSONArray tips = new JSONArray();
		JSONObject detail = new JSONObject();
		byte[] body;
		try {
			for (String line : datedTips) {
				if ("isFirst=true".equals(query) || ("date=" + line.substring(0, 10)).equals(query)) {
					tips.put(new JSONObject().put("Tips", line.substring(11)));
				}
			}
			if (tips.length() > 0) {
				detail.put("tips", tips);
			}
			body = new JSONObject().put("tips-detail", detail).toString()
					.getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
