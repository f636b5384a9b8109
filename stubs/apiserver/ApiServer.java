/*
 * Stand-in for the utility's API server, which can't be had here: a small working server (the
 * JDK's com.sun.net.httpserver with Gson) serving every JabkhaAPI endpoint from api-data.json
 * beside this file. A payment is recorded as pending with a one-time password, printed on the
 * output in place of the SMS; the right OTP completes it and lowers the consumer's amount due.
 * Not part of the app: started by the README's command, or by the start (StartHome).
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    private static final String DATA_FILE = "stubs/apiserver/api-data.json";

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<String, JsonObject> payments = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private ApiServer(JsonObject data) {
        this.data = data;
    }

    /** Serves on 127.0.0.1 at the given port (0: any free one). */
    public static HttpServer start(int port) throws IOException {
        JsonObject data;
        try (Reader reader = new FileReader(DATA_FILE, StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        ApiServer api = new ApiServer(data);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/", api::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String route = exchange.getRequestMethod() + " " + (path.length > 2 ? path[2] : "");
        int status = 200;
        Object body;
        if (route.equals("GET banks") && path.length == 3) {
            body = data.get("banks");
        } else if (route.equals("GET tariffs") && path.length == 3) {
            body = data.get("tariffs");
        } else if (route.equals("GET customers") && path.length == 4) {
            body = customer(path[3]);
            if (body == null) {
                status = 404;
                body = "Unknown contract account " + path[3];
            }
        } else if (route.equals("POST payments") && path.length == 3) {
            body = insertPayment(form(exchange));
            status = body instanceof String ? 400 : 201;
        } else if (route.equals("POST pay") && path.length == 4) {
            JsonObject payment = payments.get(path[3]);
            String otp = form(exchange).get("otp");
            if (payment == null) {
                status = 404;
                body = "Unknown transaction " + path[3];
            } else if (payment.get("completed").getAsBoolean()) {
                status = 409;
                body = "Transaction " + path[3] + " is already completed";
            } else if (!payment.get("otp").getAsString().equals(otp)) {
                status = 400;
                body = "Wrong OTP";
            } else {
                payment.addProperty("completed", true);
                JsonObject consumer = customer(payment.get("contract_account").getAsString());
                consumer.addProperty("amount", consumer.get("amount").getAsDouble() - payment.get("amount").getAsDouble());
                JsonObject reply = new JsonObject();
                reply.addProperty("transaction_id", path[3]);
                reply.addProperty("reference_document", "RD" + path[3].substring(3));
                body = reply;
            }
        } else {
            status = 404;
            body = "No such endpoint";
        }
        byte[] bytes = (body instanceof JsonElement ? gson.toJson((JsonElement) body) : (String) body)
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                body instanceof JsonElement ? "application/json" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonObject customer(String contractAccount) {
        for (JsonElement customer : data.getAsJsonArray("customers")) {
            if (customer.getAsJsonObject().get("contract_account").getAsString().equals(contractAccount)) {
                return customer.getAsJsonObject();
            }
        }
        return null;
    }

    /** Records a pending payment and its OTP; a String answer is the reason it was refused. */
    private Object insertPayment(Map<String, String> form) {
        String account = form.getOrDefault("contract_account", "");
        if (customer(account) == null) {
            return "Unknown contract account " + account;
        }
        boolean bankKnown = false;
        for (JsonElement bank : data.getAsJsonArray("banks")) {
            bankKnown |= bank.getAsJsonObject().get("bank_code").getAsString().equals(form.get("bank_code"));
        }
        if (!bankKnown) {
            return "Unknown bank " + form.get("bank_code");
        }
        double amount;
        try {
            amount = Double.parseDouble(form.getOrDefault("amount", ""));
        } catch (NumberFormatException e) {
            return "Amount is not a number";
        }
        if (!(amount > 0)) {
            return "Amount must be more than 0";
        }
        String transactionId = String.format("TXN%06d", payments.size() + 1);
        JsonObject payment = new JsonObject();
        payment.addProperty("contract_account", account);
        payment.addProperty("amount", amount);
        payment.addProperty("bank_account", form.get("bank_account"));
        payment.addProperty("otp", String.format("%06d", random.nextInt(1_000_000)));
        payment.addProperty("completed", false);
        payments.put(transactionId, payment);
        System.out.println("OTP for " + transactionId + ": " + payment.get("otp").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("transaction_id", transactionId);
        return reply;
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
