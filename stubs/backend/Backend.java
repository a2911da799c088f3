// Stand-in for the app's backend (see README): JDK only, in memory. Backend.start(port, "key=value"...)
// serves that config and these calls:
// GET config; POST login?name=N; POST upload?user=ID with the photo as body; GET posts[?user=ID]; GET photo/ID.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    private final Map<String, String> config = new LinkedHashMap<>();
    /** Each user is {id, name, uploads}; each post {photo id, user id, user name}, newest first. */
    private final List<String[]> users = new ArrayList<>();
    private final List<String[]> posts = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final HttpServer server;

    private Backend(int port, String... config) throws IOException {
        for (String setting : config) {
            this.config.put(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start(int port, String... config) throws IOException {
        return new Backend(port, config);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String value = query == null ? null : query.substring(query.indexOf('=') + 1).trim();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String[] user = find(users, query != null && query.startsWith("name=") ? 1 : 0, value);
        Object answer = null;
        if (path.equals("/config")) {
            List<String> fields = new ArrayList<>();
            config.forEach((key, setting) -> fields.add(quote(key) + ":" + quote(setting)));
            answer = "{" + String.join(",", fields) + "}";
        } else if (path.equals("/login") && value != null && !value.isEmpty()) {
            if (user == null) users.add(user = new String[]{String.valueOf(users.size() + 1), value, "0"});
            answer = json(user);
        } else if (path.equals("/upload") && user != null && body.length > 0) {
            String id = String.valueOf(photos.size() + 1);
            photos.put(id, body);
            posts.add(0, new String[]{id, user[0], user[1]});
            user[2] = String.valueOf(Integer.parseInt(user[2]) + 1);
            answer = json(user);
        } else if (path.equals("/posts")) {
            List<String> list = new ArrayList<>();
            for (String[] post : posts) {
                if (value == null || post[1].equals(value)) {
                    list.add(String.format("{\"user\":%s,\"name\":%s,\"photo\":\"photo/%s\"}", quote(post[1]), quote(post[2]), post[0]));
                }
            }
            answer = "[" + String.join(",", list) + "]";
        } else if (path.startsWith("/photo/")) {
            answer = photos.get(path.substring(7));
        }
        byte[] response = answer instanceof byte[] ? (byte[]) answer : String.valueOf(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer == null ? 404 : 200, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
    }

    private static String[] find(List<String[]> list, int field, String value) {
        for (String[] item : list) {
            if (item[field].equals(value)) return item;
        }
        return null;
    }

    private static String json(String[] user) {
        return String.format("{\"id\":%s,\"name\":%s,\"uploads\":%s}", quote(user[0]), quote(user[1]), quote(user[2]));
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : String.valueOf(c));
        }
        return quoted.append('"').toString();
    }
}
