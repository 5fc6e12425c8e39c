// A stand-in for the sign-in backend (the service behind loginOwner, logOutOwner and restorePassword), which
// cannot be had. A small HTTP server on 127.0.0.1 that answers those three commands from the accounts it holds:
// it checks the email and the clear password field the app sends, keeps the sessions it hands out, and takes a
// logout only with the hash of the matching cookie. Subscription is a paid check and stays in force: every
// account answers not_subscribed_to_valsalia unless a test marks it subscribed with markSubscribedForTest.
// Start: BackendServer.main [port (default 18080, 0 = any free port)] [accounts.json], or new BackendServer(port).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer {

    /** One owner account. subscribed is transient: an accounts file cannot set it. */
    private static final class Account {
        String email;
        String password;
        int ownerId;
        String ownerName;
        boolean blocked;
        transient volatile boolean subscribed;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** ownerId -> cookie of the session handed out at the last successful login. */
    private final Map<Integer, String> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void addAccount(String email, String password, int ownerId, String ownerName, boolean blocked) {
        Account account = new Account();
        account.email = email;
        account.password = password;
        account.ownerId = ownerId;
        account.ownerName = ownerName;
        account.blocked = blocked;
        accounts.put(email.toLowerCase(Locale.ROOT), account);
    }

    /** Reads a JSON array of {"email", "password", "ownerId", "ownerName", "blocked"}. */
    public void loadAccounts(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            for (Account account : gson.fromJson(reader, Account[].class)) {
                accounts.put(account.email.toLowerCase(Locale.ROOT), account);
            }
        }
    }

    /** For tests only: the account holds a paid subscription from now on. */
    public void markSubscribedForTest(String email) {
        accounts.get(email.toLowerCase(Locale.ROOT)).subscribed = true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            JsonObject request;
            try {
                request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            String cmd = text(request, "cmd");
            Map<String, Object> reply;
            if ("loginOwner".equals(cmd)) {
                reply = loginOwner(request);
            } else if ("logOutOwner".equals(cmd)) {
                reply = logOutOwner(request);
            } else if ("restorePassword".equals(cmd)) {
                reply = restorePassword(request);
            } else {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> loginOwner(JsonObject request) {
        Account account = accounts.get(text(request, "email").toLowerCase(Locale.ROOT));
        if (account == null) return result("unknown_login_email");
        if (account.blocked) return result("user_was_blocked");
        if (!account.password.equals(text(request, "password"))) return result("wrong_password");
        if (!account.subscribed) return result("not_subscribed_to_valsalia");

        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String cookie = hex(bytes);
        sessions.put(account.ownerId, cookie);

        Map<String, Object> credentials = new LinkedHashMap<>();
        credentials.put("cookie", cookie);
        credentials.put("ownerId", account.ownerId);
        credentials.put("ownerName", account.ownerName);
        credentials.put("isEmailConfirmed", true);
        credentials.put("ownerCountry", "");
        Map<String, Object> reply = result("ok");
        reply.put("credentials", credentials);
        reply.put("outlets", new Object[0]);
        return reply;
    }

    /** The app sends md5hex(cookie + timestamp) as cookieHash; only the cookie of the owner's session matches. */
    private Map<String, Object> logOutOwner(JsonObject request) {
        int ownerId = request.has("ownerId") ? request.get("ownerId").getAsInt() : 0;
        String cookie = sessions.get(ownerId);
        if (cookie == null || !md5Hex(cookie + text(request, "timestamp")).equals(text(request, "cookieHash"))) {
            return result("bad_cookie_auth");
        }
        sessions.remove(ownerId);
        return result("ok");
    }

    private Map<String, Object> restorePassword(JsonObject request) {
        Account account = accounts.get(text(request, "email").toLowerCase(Locale.ROOT));
        Map<String, Object> reply = new LinkedHashMap<>();
        if (account == null) {
            reply.put("ticket", "");
            reply.put("result", "email_not_exist");
        } else {
            byte[] bytes = new byte[8];
            random.nextBytes(bytes);
            String ticket = hex(bytes);
            System.out.println("backend stand-in: password reset mail to " + account.email + ", ticket " + ticket);
            reply.put("ticket", ticket);
            reply.put("result", "ok");
        }
        reply.put("errortext", "");
        return reply;
    }

    /** Every reply carries errortext beside its result code; it is empty, as the app shows its own texts. */
    private static Map<String, Object> result(String code) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", code);
        reply.put("errortext", "");
        return reply;
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : "";
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) builder.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        return builder.toString();
    }

    private static String md5Hex(String source) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(source.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        if (args.length > 1) backend.loadAccounts(Path.of(args[1]));
        backend.start();
        System.out.println("backend stand-in listening on " + backend.url());
    }
}
