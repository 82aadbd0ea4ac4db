/*
 * Stand-in for the queue server and the GitHub REST API, which can't be had here. It serves, on a
 * local port, only the routes this program calls:
 *   POST /api  getNextSourceControlScanRequest: hands out the files of the requests folder, one
 *              SourceControlScanRequestDto in JSON each, in name order, each once; an empty body
 *              when none is left
 *              addMessageToQueue: appends messageContent as a line to <output folder>/<queueName>
 *   POST /repos/{owner}/{repo}/git/refs         keeps the branch named by "ref"
 *   PUT  /repos/{owner}/{repo}/contents/{path}  writes the base64 "content" to
 *                                               <output folder>/<owner>/<repo>/<branch>/<path>,
 *                                               or answers 404 for a branch it was not given
 * Start: java -cp target/security-1.0.0.jar standin.StandInServer <port> <requests folder> <output folder>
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
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

public class StandInServer {

    private static final String REFS_HEADS = "refs/heads/";
    private static final String CONTENTS = "contents/";

    private final HttpServer server;
    private final Path requestsFolder;
    private final Path outputFolder;
    private final Set<String> branches = ConcurrentHashMap.newKeySet();
    private final Set<Path> handedOut = ConcurrentHashMap.newKeySet();

    public StandInServer(int port, Path requestsFolder, Path outputFolder) throws IOException {
        this.requestsFolder = requestsFolder;
        this.outputFolder = Files.createDirectories(outputFolder);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api", this::serveQueue);
        server.createContext("/repos/", this::serveGitHub);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StandInServer standIn = new StandInServer(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("Stand-in serving on http://127.0.0.1:" + standIn.getPort());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void serveQueue(HttpExchange exchange) throws IOException {
        JsonObject body = readBody(exchange);
        String requestType = body.has("requestType") ? body.get("requestType").getAsString() : "";
        if (requestType.equals("getNextSourceControlScanRequest")) {
            Optional<Path> next;
            try (Stream<Path> files = Files.list(requestsFolder)) {
                next = files.filter(Files::isRegularFile).sorted().filter(file -> !handedOut.contains(file)).findFirst();
            }
            next.ifPresent(handedOut::add);
            answer(exchange, 200, next.isPresent() ? Files.readAllBytes(next.get()) : new byte[0]);
        } else if (requestType.equals("addMessageToQueue")) {
            Files.writeString(outputFolder.resolve(body.get("queueName").getAsString()), body.get("messageContent").getAsString() + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            answer(exchange, 200, new byte[0]);
        } else {
            answer(exchange, 404, message("Unknown request type"));
        }
    }

    /**
     * No Authorization header is checked in this stub, unlike GitHub, which refuses writes without
     * valid credentials.
     */
    private void serveGitHub(HttpExchange exchange) throws IOException {
        // "", "repos", owner, repo, the rest of the route
        String[] parts = exchange.getRequestURI().getPath().split("/", 5);
        JsonObject body = readBody(exchange);
        String repository = parts.length == 5 ? parts[2] + "/" + parts[3] : "";
        String route = parts.length == 5 ? exchange.getRequestMethod() + " " + parts[4] : "";
        // GitHub requires a "sha" for the new ref and answers with a ref object. This stub ignores
        // "sha", accepts any refs/heads/ ref and echoes the request body back.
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
        answer(exchange, status, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
