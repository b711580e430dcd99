// Stands in for the travel-picture calendar server the app's PictorialApiClient calls (run on the JVM,
// not part of the app): GET /app_service_ext/get_travel_picture answers today's entry, GET /bg/<file>
// serves the background images. Data: <dir>/calendar.jsonl, one JSON entry per line, picked by day of
// year; its "bg" names a file in <dir>/bg and is sent as a full URL on the requested host.
package com.dalroro.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CalendarServer {

    /** Args: [port, default 8080] [data dir, default stubs/server]. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        final File dir = new File(args.length > 1 ? args[1] : System.getProperty("calendar.dir", "stubs/server"));
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/app_service_ext/get_travel_picture", exchange -> {
            List<String> entries = new ArrayList<>();
            for (String line : Files.readAllLines(new File(dir, "calendar.jsonl").toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    entries.add(line);
                }
            }
            String entry = entries.get(LocalDate.now().getDayOfYear() % entries.size());
            String bgBase = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/bg/";
            entry = entry.replaceFirst("\"bg\"\\s*:\\s*\"", "\"bg\":\"" + bgBase);
            send(exchange, 200, "application/json; charset=utf-8", entry.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/bg/", exchange -> {
            File image = new File(new File(dir, "bg"), new File(exchange.getRequestURI().getPath()).getName());
            if (image.isFile()) {
                send(exchange, 200, "image/jpeg", Files.readAllBytes(image.toPath()));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        System.out.println("Calendar server on port " + port + ", data in " + dir.getAbsolutePath());
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
