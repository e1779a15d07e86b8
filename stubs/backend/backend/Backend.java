/*
 * A plain stand-in for the union's backend (the real one can't be had here). It is a small HTTP
 * server that the JVM reaches as its HTTP proxy (http.proxyHost/http.proxyPort), so every
 * http:// URL that the app calls, on whatever host, arrives here whole. Each request is answered
 * with the file found by the URL's path under the data folders: <data>/<path>.json, else the file
 * at <data>/<path> itself (a download, an image); 404 where there is neither. It holds no business
 * rules: the data that a run gives it is that run's input. Every request is recorded (method,
 * URL, form fields) for the run or test that started it.
 * https:// URLs arrive the same way: the JVM's HTTPS proxy is a small tunnel that takes the
 * CONNECT and pipes the connection to an HttpsServer with the same handler, whose key (made once
 * per JVM by the JDK's keytool for the code's https hosts) the JVM trusts.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

    /** One request as the stand-in received it. */
    public static class Call {
        public final String method;
        public final String url;
        public final String path;
        public final Map<String, String> fields;

        Call(String method, String url, String path, Map<String, String> fields) {
            this.method = method;
            this.url = url;
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return method + " " + url + " " + fields;
        }
    }

    private final List<File> dataDirs = new ArrayList<>();
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    /** The payment gateway's stand-in, served on its own path. */
    public final PayGateway gateway = new PayGateway();
    /** The hosts of the code's https:// URLs, named in the stand-in's key. */
    private static final String[] HTTPS_HOSTS = {"api.union.example", "app.unionapp.example",
            "card.service.example", "card.unionapp.example", "members.example", "pay.gateway.example"};
    private static final String PASSWORD = "changeit";
    private HttpServer server;
    private HttpsServer httpsServer;
    private ServerSocket tunnel;

    public Backend(File... dataDirs) {
        Collections.addAll(this.dataDirs, dataDirs);
    }

    /** Starts on a free local port and makes it the JVM's HTTP proxy. */
    public Backend start() throws IOException {
        server = serve(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty(PayGateway.SETTING, PayGateway.ADDRESS);
        startHttps();
        return this;
    }

    /** Starts the server with the stand-in's handler. */
    private <T extends HttpServer> T serve(T server) {
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private void startHttps() throws IOException {
        try {
            File key = key();
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(key)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(context));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
        serve(httpsServer);
        tunnel = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptTunnels, "backend-tunnel");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
    }

    /** The stand-in's key, made once per JVM (the JVM reads its trust store once) and trusted. */
    private static synchronized File key() throws IOException, InterruptedException {
        String made = System.getProperty("javax.net.ssl.trustStore");
        if (made != null && made.endsWith("backend-key.p12") && new File(made).isFile()) {
            return new File(made);
        }
        File key = new File(Files.createTempDirectory("backend").toFile(), "backend-key.p12");
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HTTPS_HOSTS) {
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        }
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=" + HTTPS_HOSTS[0], "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", key.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        readAll(keytool.getInputStream());
        if (keytool.waitFor() != 0 || !key.isFile()) {
            throw new IOException("keytool made no key");
        }
        key.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", key.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return key;
    }

    /** Takes each CONNECT, answers it, and pipes the connection to the HTTPS server both ways. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream in = client.getInputStream();
                int last = 0;
                for (int b; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) {
                    last = (last << 8) | b;
                }
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                Socket server = new Socket("127.0.0.1", httpsServer.getAddress().getPort());
                pipe(client, server);
                pipe(server, client);
            } catch (IOException e) {
                // closed by stop(), or a client gone before its CONNECT was answered
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // the other side closed
            } finally {
                try {
                    from.close();
                    to.close();
                } catch (IOException e) {
                    // already closed
                }
            }
        }, "backend-pipe");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (httpsServer != null) {
            httpsServer.stop(0);
        }
        try {
            if (tunnel != null) {
                tunnel.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** Adds a data folder, looked in before those given so far. */
    public void addData(File dir) {
        dataDirs.add(0, dir);
    }

    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The last request whose path ends with the given suffix, or null. */
    public Call last(String pathSuffix) {
        List<Call> all = calls();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathSuffix)) {
                return all.get(i);
            }
        }
        return null;
    }

    public void clearCalls() {
        calls.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        String url = uri.isAbsolute() ? uri.toString()
                : (exchange instanceof HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + uri;
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8);
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(uri.getRawQuery(), fields);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, fields);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(text, type, fields);
        }
        calls.add(new Call(exchange.getRequestMethod(), url, path, fields));

        if (gateway.serves(path)) {
            byte[] answer = gateway.answer(fields).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
        } else {
            File found = find(path);
            if (found == null) {
                byte[] msg = ("no data for " + path).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(404, msg.length);
                exchange.getResponseBody().write(msg);
            } else {
                byte[] data = Files.readAllBytes(found.toPath());
                String name = found.getName();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json")
                        ? "application/json; charset=utf-8" : "application/octet-stream");
                exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
                if (data.length > 0) {
                    exchange.getResponseBody().write(data);
                }
            }
        }
        exchange.close();
    }

    private File find(String path) {
        String rel = path.replaceAll("^/+", "");
        if (rel.contains("..")) {
            return null;
        }
        for (File dir : dataDirs) {
            File json = new File(dir, rel + ".json");
            if (json.isFile()) {
                return json;
            }
            File plain = new File(dir, rel);
            if (!rel.isEmpty() && plain.isFile()) {
                return plain;
            }
        }
        return null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(key, value);
            }
        }
    }

    /** Text parts of a multipart body become fields; a file part records its file name. */
    private static void parseMultipart(String body, String type, Map<String, String> into) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String value = file.find() ? file.group(1) : part.substring(split + 4).replaceAll("\r\n$", "");
            into.put(name.group(1), value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
