/*
 * Test helpers shared across the suites. Server wraps an in-process HttpServer: tests create one
 * in setUp, register paths with answer or handle, then read requests or hits, and must call stop
 * afterwards. await keeps the Robolectric main looper running while background work finishes.
 * resetSingletons gives each test a fresh ArcadeManager and database.
 */
package com.zennomex.xarcade.quanhuangjiuba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zennomex.xarcade.quanhuangjiuba.data.db.DatabaseUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A local HTTP server on 127.0.0.1 for the tests, and the waits and resets they share. */
public class TestSupport {

    /** Answers each path it is given; records each request as "METHOD uri body HEAD=header". */
    public static class Server {
        /**
         * Synchronized because the server's threads add records while the test thread reads.
         * Iterating still needs the list's lock, which hits takes.
         */
        public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        private final HttpServer mServer;

        public Server() throws IOException {
            // Port 0 lets the system pick a free port, and url and useAsProxy read it back from
            // the bound address.
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            mServer.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + mServer.getAddress().getPort() + path;
        }

        public void answer(String path, int status, String body) {
            handle(path, exchange -> send(exchange, status, body.getBytes(StandardCharsets.UTF_8)));
        }

        public void handle(String path, HttpHandler handler) {
            // createContext matches by path prefix, so "/game/" also serves "/game/cnt?id=7".
            // Registering the same path twice throws, so each path is set once per server.
            mServer.createContext(path, exchange -> {
                // Reading the whole body here consumes it, so handlers cannot read the request
                // body again.
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body
                        + " HEAD=" + exchange.getRequestHeaders().getFirst("HEAD"));
                handler.handle(exchange);
            });
        }

        public int hits(String path) {
            synchronized (requests) {
                // Field 1 of each record is the request URI, query included, and a path matches as
                // a substring. hits("/game/cnt?id=7") counts that query, and hits("/a") would also
                // count "/a.png".
                return (int) requests.stream().filter(r -> r.split(" ")[1].contains(path)).count();
            }
        }

        /** Java's proxy settings send the app's fixed hosts here. */
        public void useAsProxy() {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
        }

        public void stop() {
            // The proxy properties are cleared even if useAsProxy was never called, so later tests
            // do not route through a stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            // A delay of 0 stops the server at once, without waiting for open exchanges.
            mServer.stop(0);
        }

        public static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
            // For an empty body the length is 0, which HttpServer treats as chunked encoding.
            // Closing the stream ends the exchange in either case.
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Idles before the first check, so a condition already met by posted callbacks passes
        // without sleeping. Each 10 ms sleep gives background threads time before the next idle.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The app's singletons outlive Robolectric's application between tests. */
    public static void resetSingletons() throws Exception {
        // Reflection clears the private static mInstance, so the next getInstance builds a new
        // manager.
        Field field = ArcadeManager.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
        DatabaseUtil.destory();
    }
}
