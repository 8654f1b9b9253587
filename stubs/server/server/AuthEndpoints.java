// Stand-in for the sign-in server (AuthApi): the /auth/*.php endpoints, answered from state kept in
// memory. A handler that a server mounts under /auth/; serve() runs it alone on 127.0.0.1.
package server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AuthEndpoints implements HttpHandler {
    /** An account per e-mail: its password ("" = none yet) and display name. */
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, String> names = new HashMap<>();
    /** The last code issued per e-mail. */
    public final Map<String, String> codes = new HashMap<>();
    /** Session token to e-mail. */
    public final Map<String, String> sessions = new HashMap<>();
    /** The query and form fields of the last request. */
    public Map<String, String> lastQuery = new HashMap<>();
    public Map<String, String> lastForm = new HashMap<>();
    private static final String OK = "{\"code\":0}";
    private final SecureRandom random = new SecureRandom();
    /** The server's root as the last request reached it, e.g. http://127.0.0.1:PORT. */
    private String root = "";

    public static HttpServer serve(AuthEndpoints endpoints) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/auth/", endpoints);
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String reply;
        synchronized (this) {
            lastQuery = parse(exchange.getRequestURI().getRawQuery());
            lastForm = form;
            root = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
            reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.isEmpty() ? 404 : 200, reply.isEmpty() ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String endpoint, Map<String, String> f) {
        String email = f.getOrDefault("email", "");
        switch (endpoint) {
            case "request_code.php": {
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(email, code);
                return OK;
            }
            case "auth_email.php": {
                String stored = passwords.get(email);
                if (stored == null || stored.isEmpty()) return error(12, "no password");
                if (!stored.equals(f.get("password"))) return error(11, "wrong password");
                return session(email);
            }
            case "verify_code.php": {
                String code = codes.get(email);
                if (code == null || !code.equals(f.get("code"))) return error(21, "wrong code");
                codes.remove(email);
                passwords.putIfAbsent(email, "");
                return session(email);
            }
            case "set_password.php": {
                String owner = sessions.get(f.get("token"));
                if (owner == null) return error(1, "not signed in");
                String password = f.getOrDefault("password", "");
                if (password.length() < 8) return error(33, "short password");
                passwords.put(owner, password);
                return OK;
            }
            case "logout.php":
                sessions.remove(f.get("token"));
                return OK;
            case "auth_huawei.php":
            case "auth_firebase.php": {
                String idToken = f.getOrDefault("id_token", "");
                if (idToken.isEmpty()) return error(1, "no id token");
                String account = email.isEmpty() ? endpoint.substring(5, endpoint.length() - 4) + ":" + idToken : email;
                passwords.putIfAbsent(account, "");
                if (!f.getOrDefault("name", "").isEmpty()) names.put(account, f.get("name"));
                return session(account);
            }
            default:
                return "";
        }
    }

    private String session(String email) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, email);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("token", token);
        reply.addProperty("login", email);
        reply.addProperty("name", names.getOrDefault(email, ""));
        reply.addProperty("url_profile", root + "/profile/" + Math.abs(email.hashCode()));
        return reply.toString();
    }

    private static String error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("error", message);
        return reply.toString();
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
