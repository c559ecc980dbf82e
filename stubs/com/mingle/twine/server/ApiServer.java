package com.mingle.twine.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the API server, which can't be had here: keeps each user PUT to /users/{id} and
 * answers 200 with the user that it stored. Run it with the port of R.string.api_base_url.
 */
public class ApiServer {
	/** JSON by user id */
	public final Map<String, String> users = new ConcurrentHashMap<>();
	private final HttpServer server;

	public ApiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/users/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String id = exchange.getRequestURI().getPath().substring("/users/".length());
		if (!exchange.getRequestMethod().equals("PUT")) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		byte[] body = exchange.getRequestBody().readAllBytes();
		users.put(id, new String(body, StandardCharsets.UTF_8));
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ApiServer(Integer.parseInt(args[0]));
	}
}
