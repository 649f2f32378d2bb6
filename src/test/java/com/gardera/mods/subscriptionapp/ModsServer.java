/*
 * Starts, on the first call of start, a local HTTP server that answers each request path with the
 * matching file under stubs/server in the working directory.
 */
package com.gardera.mods.subscriptionapp;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Serves stubs/server, the local stand-in for the mods server, on 127.0.0.1:8765 (the port of the app's URL strings). */
public final class ModsServer {
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) return;
        Path root = Paths.get("stubs/server").toAbsolutePath().normalize();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        } catch (BindException alreadyServed) {
            return;
        }
        server.createContext("/", exchange -> {
            // Paths that normalize to somewhere outside the root get 404 like missing files, and
            // -1 sends that reply with no body.
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
