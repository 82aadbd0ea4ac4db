/*
 * Stand-in for the GitHub REST API, which can't be run here. It serves, on a local port, only the
 * two routes this program calls:
 *   POST /repos/{owner}/{repo}/git/refs         keeps the branch named by "ref"
 *   PUT  /repos/{owner}/{repo}/contents/{path}  writes the base64 "content" to
 *                                               <output folder>/<owner>/<repo>/<branch>/<path>,
 *                                               or answers 404 for a branch it was not given
 * Start: java -cp target/security-1.0.0.jar standin.StandInServer <port> <output folder>
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

    private static final String REFS_HEADS = "refs/heads/";
    private static final String CONTENTS = "contents/";

    private final HttpServer server;
    private final Path outputFolder;
    private final Set<String> branches = ConcurrentHashMap.newKeySet();

    public StandInServer(int port, Path outputFolder) throws IOException {
        this.outputFolder = outputFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/repos/", this::serveGitHub);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Stand-in serving on http://127.0.0.1:" + standIn.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serveGitHub(HttpExchange exchange) throws IOException {
        // "", "repos", owner, repo, the rest of the route
        String[] parts = exchange.getRequestURI().getPath().split("/", 5);
        JsonObject body = readBody(exchange);
        String repository = parts.length == 5 ? parts[2] + "/" + parts[3] : "";
        String route = parts.length == 5 ? exchange.getRequestMethod() + " " + parts[4] : "";
        if (route.equals("POST git/refs") && body.has("ref") && body.get("ref").getAsString().startsWith(REFS_HEADS)) {
            branches.add(repository + "/" + body.get("ref").getAsString().substring(REFS_HEADS.length()));
            answer(exchange, 201, body);
        } else if (route.startsWith("PUT " + CONTENTS)) {
            JsonElement branch = body.get("branch");
            if (branch == null || !branches.contains(repository + "/" + branch.getAsString())) {
                answer(exchange, 404, message("Branch not found"));
                return;
            }
            Path file = outputFolder.resolve(repository).resolve(branch.getAsString()).resolve(parts[4].substring(CONTENTS.length()));
            Files.createDirectories(file.getParent());
            Files.write(file, Base64.getMimeDecoder().decode(body.get("content").getAsString()));
            answer(exchange, 201, message("Created"));
        } else {
            answer(exchange, 404, message("Not Found"));
        }
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject message(String text) {
        JsonObject json = new JsonObject();
        json.addProperty("message", text);
        return json;
    }

    private static void answer(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
