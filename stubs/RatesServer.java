/*
 * Local stand-in for the public exchange-rate server (https://api.exchangerate.host/latest)
 * that the app's currency page calls. It serves the rates in rates.tsv, which sits beside this file.
 *
 * Run with the JDK alone (Java 17 single-file launch), from the project root:
 *     java stubs/RatesServer.java [port] [table]
 * port defaults to 8099; table defaults to stubs/rates.tsv, relative to the current directory.
 * Binds to localhost only.
 *
 * GET /latest (any query string is ignored) answers
 *     {"success":true,"base":"EUR","date":"<today, yyyy-MM-dd>","rates":{"CODE":value,...}}
 * built from the table, which is re-read on every request. Any other path or method gets 404.
 *
 * Table format: one line per currency, CODE<TAB>value, where value is units of that currency
 * per 1 EUR. Blank lines and lines starting with # are skipped.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

public class RatesServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        Path table = Path.of(args.length > 1 ? args[1] : "stubs/rates.tsv");
        if (!Files.isReadable(table)) {
            System.err.println("cannot read rates table " + table.toAbsolutePath());
            System.exit(1);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                if (!"GET".equals(exchange.getRequestMethod()) || !"/latest".equals(path)) {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found\n");
                    return;
                }
                String body;
                try {
                    body = ratesJson(table);
                } catch (IOException | RuntimeException e) {
                    send(exchange, 500, "text/plain; charset=utf-8", "bad rates table: " + e.getMessage() + "\n");
                    return;
                }
                send(exchange, 200, "application/json; charset=utf-8", body);
            }
        });
        server.start();
        System.out.println("rates stand-in listening on http://localhost:" + port + "/");
    }

    static String ratesJson(Path table) throws IOException {
        StringBuilder rates = new StringBuilder();
        for (String line : Files.readAllLines(table, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\t");
            if (parts.length != 2 || !parts[0].strip().matches("[A-Z]{3}")) {
                throw new IllegalArgumentException("line \"" + line + "\"");
            }
            // BigDecimal rejects anything that is not a plain number and prints it without exponent.
            String value = new BigDecimal(parts[1].strip()).toPlainString();
            rates.append(rates.length() == 0 ? "" : ",").append('"').append(parts[0].strip()).append("\":").append(value);
        }
        return "{\"success\":true,\"base\":\"EUR\",\"date\":\"" + LocalDate.now()
                + "\",\"rates\":{" + rates + "}}";
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
