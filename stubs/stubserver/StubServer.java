// Stand-in for the app's web server (video catalog, token registration and file hosting): a local
// server on the JDK's com.sun.net.httpserver that answers from a data folder.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves, on 127.0.0.1, from a data folder holding catalog.json
 * ({"categories":[{"id":1,"name":"..","videos":[{"name":"..","youtube_key":".."}]}]}):
 * <ul>
 * <li>GET /categories: {"categories":[{"id":..,"name":..}]};</li>
 * <li>GET /videos?category_id=ID: {"videos":[..]}, that category's videos, 404 for an unknown id;</li>
 * <li>GET /token?token=T: appends T as a line to tokens.txt, answers {"status":true};</li>
 * <li>any other path: that file of the data folder, 404 if missing.</li>
 * </ul>
 * Proxy-form requests (GET http://host/path) are accepted: only the path and query count.
 * Run: {@code java stubserver.StubServer <port> <dataDir>}.
 */
public class StubServer {
    private final File dataDir;
    private final HttpServer server;

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
                } finally {
                    exchange.close();
                }
            }
        });
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = new StubServer(Integer.parseInt(args[0]), new File(args[1]));
        stubServer.start();
        System.out.println("StubServer on 127.0.0.1:" + stubServer.getPort() + " serving " + args[1]);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The port listened on (the one picked by the system when 0 was given). */
    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The tokens received so far, in order. */
    public List<String> getTokens() throws IOException {
        File file = new File(dataDir, "tokens.txt");
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }

    private void answer(HttpExchange exchange) throws Exception {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        if (path.equals("/categories")) {
            JSONArray categories = catalog();
            JSONArray list = new JSONArray();
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                list.put(new JSONObject().put("id", category.get("id")).put("name", category.getString("name")));
            }
            sendJson(exchange, new JSONObject().put("categories", list));
        } else if (path.equals("/videos")) {
            JSONArray categories = catalog();
            String id = param(uri, "category_id");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject category = categories.getJSONObject(i);
                if (category.optString("id").equals(id)) {
                    JSONArray videos = category.optJSONArray("videos");
                    sendJson(exchange, new JSONObject().put("videos", videos == null ? new JSONArray() : videos));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "No such category".getBytes("UTF-8"));
        } else if (path.equals("/token")) {
            String token = param(uri, "token");
            if (token != null) {
                Writer writer = new FileWriter(new File(dataDir, "tokens.txt"), true);
                writer.write(token + "\n");
                writer.close();
            }
            sendJson(exchange, new JSONObject().put("status", token != null));
        } else {
            File file = new File(dataDir, path);
            if (file.isFile()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
            }
        }
    }

    private JSONArray catalog() throws Exception {
        byte[] bytes = Files.readAllBytes(new File(dataDir, "catalog.json").toPath());
        return new JSONObject(new String(bytes, "UTF-8")).getJSONArray("categories");
    }

    private static String param(URI uri, String name) throws IOException {
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name)) {
                    return URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8");
                }
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange exchange, JSONObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes("UTF-8"));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
