// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in server. It listens on 127.0.0.1 at a free port; the app's absolute URLs reach it
 * through the JVM's proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port), so it routes
 * by path only and ignores the host. Paths under /api/ go to the handlers in {@link Routes};
 * any other path is a file it keeps (uploaded avatars, update APKs).
 *
 * <p>State is held in memory, seeded from seed.json beside this class. Seeded accounts, all with
 * the plain password {@code 123456} (stored as its lower-case hex md5):
 * <ul>
 * <li>张伟, ID card 410102198503154513, mobile 13803710521, customer YOUR_CUSTOMER_NO, i_state 1
 * (i_id 1; 河南省 郑州市 中原区, unit 郑州市中原区人民医院, major 临床医学);</li>
 * <li>李娜, ID card 410305199008223627, mobile 15936820734, customer YOUR_CUSTOMER_NO, i_state 2
 * (i_id 2; profile incomplete: no unit, no major);</li>
 * <li>王芳, ID card 420106198806072846, mobile 18627015896, customer HB0027 (合作平台在线学习),
 * i_state 1 (i_id 3): logging in from this app answers StatusCode 101;</li>
 * <li>陈刚, ID card 410102199006123016, mobile 13903710588, customer YOUR_CUSTOMER_NO on the
 * learning site branch.learning.example, i_state 1 (i_id 4): has bought the 31 courses of the
 * 2019 class 8.</li>
 * </ul>
 *
 * <p>From a test: {@code int port = StandInServer.start();} then set the proxy properties;
 * {@code StandInServer.reset()} puts the seeded state back; {@code StandInServer.stop()} ends it;
 * {@code StandInServer.smsCode(mobile, type)} reads the SMS code a mobile was sent.
 */
public final class StandInServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Routes routes;
    private static int port;

    private StandInServer() {
    }

    /** Starts the server once; later calls return the same port. */
    public static synchronized int start() {
        if (server != null) {
            return port;
        }
        try {
            routes = Routes.all();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            server.createContext("/", StandInServer::handle);
            server.start();
            port = server.getAddress().getPort();
            return port;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not start", e);
        }
    }

    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        port = 0;
    }

    /** Drops every change made since the start and reloads seed.json. */
    public static void reset() {
        Store.reset();
    }

    public static synchronized int port() {
        return port;
    }

    /** The SMS code last sent to the mobile for the type (reg | validatemobile), as its owner reads it. */
    public static String smsCode(String mobile, String type) {
        synchronized (Store.class) {
            return Store.get(Users.class).code(mobile, type);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = pathOf(exchange);
            byte[] body = readAll(exchange.getRequestBody());
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            synchronized (Store.class) {
                reply = dispatch(request);
            }
        } catch (Exception e) {
            reply = Reply.json(500, Reply.envelope(500, "服务器内部错误：" + e, null));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equalsIgnoreCase(exchange.getRequestMethod());
        exchange.sendResponseHeaders(reply.status, head ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        if (!head) {
            out.write(reply.body);
        }
        out.close();
    }

    private static Reply dispatch(Request request) {
        if (request.path.toLowerCase().startsWith("/api/")) {
            Routes.Handler handler = routes.find(request.path);
            if (handler == null) {
                return Reply.json(404, Reply.envelope(404, "接口不存在：" + request.path, null));
            }
            try {
                return handler.handle(request);
            } catch (IllegalArgumentException e) {
                return Reply.fail(e.getMessage());
            }
        }
        FileStore.StoredFile file = Store.get(FileStore.class).find(request.path);
        if (file == null) {
            return Reply.json(404, Reply.envelope(404, "文件不存在：" + request.path, null));
        }
        return Reply.file(file.contentType, file.bytes);
    }

    /**
     * The path of the request. A proxied request line carries an absolute URI
     * (http://host/api/...), whose getPath() is already the path; the check below covers a URI
     * that would still hold its scheme and host in the path.
     */
    static String pathOf(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        if (path == null) {
            path = "/";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            int slash = path.indexOf('/', path.indexOf("//") + 2);
            path = slash < 0 ? "/" : path.substring(slash);
        }
        path = path.replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
