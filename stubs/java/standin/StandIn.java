/*
 * Stand-in for the recharge and payments back end (a plain stand-in, not the real service).
 * The app's hosts (api.example, api.topupplus.example, plans.example, ...) can't be had here: this one
 * loopback server answers every call the app makes, in the formats the app's own parsing code reads,
 * computing each answer from the request and from what earlier requests stored in its Store.
 * It is reached as the JVM's HTTP and HTTPS proxy (http.proxyHost / https.proxyHost): plain requests
 * arrive with the whole URL, https ones as CONNECT followed by TLS with the certificate in standin.p12.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class StandIn {
    /** One call to the stand-in: where it went and its parameters (query and form body). */
    public static class Req {
        public String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();

        public String get(String name) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        public String get(String name, String fallback) {
            String v = get(name);
            return v == null ? fallback : v;
        }
    }

    /** Answers one call: a String (text or JSON) or a byte[] (an image). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    public final Store store;
    /** By the last segment of the path, lower case: "validatecustomer", "outstadingbalancedmr", "fastag". */
    public final Map<String, Handler> routes = new HashMap<>();
    /** APIs.aspx, by the first word of "message", lower case: "bal", "news", "tfr", "bp". */
    public final Map<String, Handler> commands = new HashMap<>();
    /** APIAndroid.aspx, by "Cmd", lower case: "dsn", "dthbook", "offerlist". */
    public final Map<String, Handler> cmds = new HashMap<>();

    private ServerSocket server;
    private SSLContext tls;

    public StandIn(Store store) {
        this.store = store;
        routes.put("apis.aspx", r -> dispatch(commands, r.get("message", "").trim().split("\\s+")[0], r));
        routes.put("apiandroid.aspx", r -> dispatch(cmds, r.get("Cmd", ""), r));
        ReportsApi.register(this);
        HomeApi.register(this);
        DmtApi.register(this);
        AccountApi.register(this);
        CommandApi.register(this);
        OutstandingApi.register(this);
    }

    private static Object dispatch(Map<String, Handler> table, String key, Req r) throws Exception {
        Handler h = table.get(key.toLowerCase(Locale.ROOT));
        return h == null ? "Invalid Command" : h.handle(r);
    }

    /** Starts on a free loopback port and points this JVM's HTTP and HTTPS traffic at it. */
    public static StandIn startForThisJvm() throws Exception {
        StandIn s = new StandIn(Store.seeded());
        int port = s.start(0);
        for (String p : new String[]{"http", "https"}) {
            System.setProperty(p + ".proxyHost", "127.0.0.1");
            System.setProperty(p + ".proxyPort", String.valueOf(port));
            System.setProperty(p + ".nonProxyHosts", "");
        }
        System.setProperty("javax.net.ssl.trustStore", StandIn.class.getResource("/standin.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(s.tls.getSocketFactory());
        return s;
    }

    public int start(int port) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = StandIn.class.getResourceAsStream("/standin.p12")) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket c = server.accept();
                    new Thread(() -> serve(c)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve(Socket c) {
        try (Socket s = c) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] head = readHead(in);
            if (head == null) return;
            String host = null;
            if (head[0].startsWith("CONNECT ")) {
                host = head[0].split(" ")[1].split(":")[0];
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
                head = readHead(in);
                if (head == null) return;
            }
            answer(head, host, in, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answer(String[] head, String tlsHost, InputStream in, OutputStream out) throws Exception {
        String[] line = head[0].split(" ");
        Req r = new Req();
        r.method = line[0];
        URI uri = URI.create(line[1]);
        r.host = uri.getHost();
        int length = 0;
        for (int i = 1; i < head.length; i++) {
            String[] h = head[i].split(":", 2);
            if (h[0].equalsIgnoreCase("Host") && r.host == null) r.host = h[1].trim().split(":")[0];
            if (h[0].equalsIgnoreCase("Content-Length")) length = Integer.parseInt(h[1].trim());
        }
        if (r.host == null) r.host = tlsHost;
        r.path = uri.getRawPath();
        parse(uri.getRawQuery(), r.params);
        byte[] body = in.readNBytes(length);
        parse(new String(body, StandardCharsets.UTF_8), r.params);
        String key = r.path.substring(r.path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
        Handler h = routes.get(key);
        Object result;
        int status = 200;
        synchronized (store) {
            if (h == null) {
                status = 404;
                result = "Not Found";
            } else {
                result = h.handle(r);
            }
        }
        byte[] bytes = result instanceof byte[] ? (byte[]) result : String.valueOf(result).getBytes(StandardCharsets.UTF_8);
        String type = result instanceof byte[] ? "image/png" : "text/plain; charset=utf-8";
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
    }

    /** Query or form text into params; the MPLAN "Url=apikey=..|tel=..|operator=.." value is split on "|" too. */
    static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
            if (k.equals("Url")) {
                for (String part : v.split("\\|")) {
                    int e = part.indexOf('=');
                    if (e > 0) into.put(part.substring(0, e), part.substring(e + 1));
                }
            }
        }
    }

    private static String[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c, n = 0;
        while ((c = in.read()) >= 0) {
            b.write(c);
            n = (c == '\r' || c == '\n') ? n + 1 : 0;
            if (n == 4) break;
        }
        String s = b.toString(StandardCharsets.ISO_8859_1).trim();
        return s.isEmpty() ? null : s.split("\r\n");
    }
}
