/*
 * A stand-in for the store's server, not the real one: a JDK HttpServer on 127.0.0.1 that answers the
 * SDK's requests from the data files beside it (questionnaires.json, games.json, icon.png).
 * Each role gets the questionnaires in order; a submission that answers every question moves it on.
 * Start from the project's root: java -cp <gson-2.10.1.jar> stubs/StoreServer.java [port, default 8765]
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StoreServer {
    private static final String KEY = "YOUR_DES_KEY";
    private static final String IV = "YOUR_DES_IV";
    private final JsonArray questionnaires;
    private final JsonArray games;
    private final byte[] icon;
    /** How many questionnaires each role has finished. */
    private final Map<String, Integer> reached = new ConcurrentHashMap<>();
    /** The answers each role submitted last. */
    public final Map<String, String> submitted = new ConcurrentHashMap<>();
    public final HttpServer server;

    public static void main(String[] args) throws IOException {
        StoreServer store = new StoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765, Paths.get("stubs"));
        System.out.println("store stand-in on http://127.0.0.1:" + store.server.getAddress().getPort() + "/");
    }

    public StoreServer(int port, Path dir) throws IOException {
        questionnaires = read(dir.resolve("questionnaires.json")).getAsJsonArray();
        games = read(dir.resolve("games.json")).getAsJsonArray();
        icon = Files.readAllBytes(dir.resolve("icon.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        server.start();
    }

    private static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/icon.png")) {
            send(exchange, "image/png", icon);
            return;
        }
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 8), "DES"),
                new IvParameterSpec(Arrays.copyOf(IV.getBytes(StandardCharsets.UTF_8), 8)));
        byte[] body = cipher.doFinal(Base64.getDecoder().decode(exchange.getRequestBody().readAllBytes()));
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        String role = request.get("roleId").getAsString();
        int at = reached.getOrDefault(role, 0);
        if (path.equals("/wjdc/questions")) {
            JsonObject finished = new JsonObject();
            finished.addProperty("status", 1);
            finished.add("list", new JsonArray());
            answer(exchange, 1, "ok", at < questionnaires.size() ? questionnaires.get(at) : finished);
        } else if (path.startsWith("/wjdc/submit")) {
            submit(exchange, request, role, at);
        } else if (path.equals("/game/list")) {
            JsonArray list = games.deepCopy();
            for (JsonElement game : list) {
                JsonObject item = game.getAsJsonObject();
                item.addProperty("game_bigico", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + item.get("game_bigico").getAsString());
            }
            answer(exchange, 1, "ok", list);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private void submit(HttpExchange exchange, JsonObject request, String role, int at) throws IOException {
        if (at >= questionnaires.size()) {
            answer(exchange, 0, "问卷已完成", null);
            return;
        }
        int steps = request.get("steps").getAsInt();
        String field = steps == 1 ? "answers" : "answers" + steps;
        String answers = request.has(field) ? request.get(field).getAsString() : "[]";
        Set<String> answered = new HashSet<>();
        for (JsonElement item : JsonParser.parseString(answers).getAsJsonArray()) {
            if (item.getAsJsonObject().getAsJsonArray("answer").size() > 0) {
                answered.add(item.getAsJsonObject().get("questionId").getAsString());
            }
        }
        for (JsonElement question : questionnaires.get(at).getAsJsonObject().getAsJsonArray("list")) {
            if (!answered.contains(question.getAsJsonObject().get("id").getAsString())) {
                answer(exchange, 0, "请回答所有问题", null);
                return;
            }
        }
        reached.put(role, at + 1);
        submitted.put(role, answers);
        System.out.println("role " + role + " submitted step " + steps + ": " + answers);
        answer(exchange, 1, "提交成功", null);
    }

    private static void answer(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.add("data", data);
        send(exchange, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
