// Stand-in for the portal at https://app.portal.example/, a server that can't be had here. It
// answers the calls that the app makes, over HTTPS on 127.0.0.1:443, from portal.json and the logo
// beside it: the accounts, each user's notice counts, the apps' logos and the pages that the menu
// opens. The JVM finds it through -Djdk.net.hosts.file=stubs/portal/hosts and trusts it through
// -Djavax.net.ssl.trustStore, the self-signed key store that the build makes for it.
package portal;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class PortalStandIn {
    private static final File HOME = new File("stubs/portal");
    private static final String SESSION_COOKIE = "PHPSESSID";

    static class Account {
        String email;
        String password;
        Map<String, String> notices;
    }

    static class Data {
        Map<String, String> apps;
        List<Account> accounts;
        Map<String, String> pages;
    }

    private static HttpsServer server;
    private static Data data;
    /** Live sessions: session id to the account's email. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** The device that each live session logged in from. */
    private static final Map<String, String> devices = new ConcurrentHashMap<>();
    /** The push token registered last for each account's email. */
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    private PortalStandIn() {
    }

    /** Starts the portal once; later calls find it running. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        data = new Gson().fromJson(read(new File(HOME, "portal.json")), Data.class);

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", PortalStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "portal-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The push token that the portal holds for the account, or null. */
    public static String tokenOf(String email) {
        return tokens.get(email);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery());
            Map<String, String> form = decode(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String sessionId = sessionId(exchange);
            String user = sessionId == null ? null : sessions.get(sessionId);

            if (data.pages.containsKey(path)) {
                respond(exchange, 200, "text/html", ("<!DOCTYPE html><html><body><h1>"
                        + data.pages.get(path) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Every call of the app names the app and its version.
            String logo = data.apps.get(query.get("appId"));
            if (logo == null || query.get("version") == null) {
                respond(exchange, 404, null, null);
                return;
            }

            if (path.equals("/") && post && "login".equals(form.get("action"))) {
                Account account = account(form.get("email"));
                if (account == null || !account.password.equals(form.get("password"))) {
                    respond(exchange, 401, null, null);
                    return;
                }
                String newSession = UUID.randomUUID().toString();
                sessions.put(newSession, account.email);
                devices.put(newSession, String.valueOf(form.get("device")));
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newSession + "; path=/");
                respond(exchange, 200, null, null);
            } else if (path.equals("/") && post && "logout".equals(form.get("action"))) {
                // The app drops its cookies before it logs out, so the device names the sessions.
                for (String session : devices.keySet()) {
                    if (session.equals(sessionId) || devices.get(session).equals(form.get("device"))) {
                        sessions.remove(session);
                        devices.remove(session);
                    }
                }
                respond(exchange, 200, null, null);
            } else if (path.equals("/is-authenticated.php")) {
                respond(exchange, user != null ? 200 : 401, null, null);
            } else if (path.equals("/get-homescreen-vars.php")) {
                if (user == null) {
                    respond(exchange, 401, null, null);
                    return;
                }
                String body = new Gson().toJson(Collections.singletonMap("notices", account(user).notices));
                respond(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/get-logo.php")) {
                respond(exchange, 200, "image/png", Files.readAllBytes(new File(HOME, logo).toPath()));
            } else if (path.equals("/push/token-register-android.php") && post) {
                if (user == null) {
                    respond(exchange, 401, null, null);
                } else if (form.get("token") == null) {
                    respond(exchange, 400, null, null);
                } else {
                    tokens.put(user, form.get("token"));
                    respond(exchange, 200, null, null);
                }
            } else {
                respond(exchange, 404, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    private static Account account(String email) {
        for (Account account : data.accounts) {
            if (account.email.equalsIgnoreCase(String.valueOf(email))) {
                return account;
            }
        }
        return null;
    }

    private static String sessionId(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.emptyList())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) {
                    return pair[1].replace("\"", "");
                }
            }
        }
        return null;
    }

    private static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            String[] nameValue = pair.split("=", 2);
            values.put(URLDecoder.decode(nameValue[0], "UTF-8"),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
        }
        return values;
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        // A length of -1 tells the server that there is no body.
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
