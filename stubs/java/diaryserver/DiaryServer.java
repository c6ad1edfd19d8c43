// Stand-in for the school e-diary server (it can't be had here), JDK only. It serves a data
// folder with one sub-folder a login: "password", "profile.json", "diary/N.json" (one diary page
// each), "parts.json" (the period list) and "tabel/N.json" (the tabel of period N). Every request
// needs HTTP Basic auth; files are read on every request, so an edit shows on the next fetch.
// Start: java stubs/java/diaryserver/DiaryServer.java [data folder] [port]
package diaryserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Base64;

public final class DiaryServer
{
	public static void main(String[] args) throws IOException
	{
		start(Paths.get(args.length > 0 ? args[0] : "stubs/data"), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
	}

	public static HttpServer start(Path data, int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			try
			{
				handle(data.toAbsolutePath().normalize(), exchange);
			} finally
			{
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	private static void handle(Path data, HttpExchange exchange) throws IOException
	{
		String auth = exchange.getRequestHeaders().getFirst("Authorization");
		String[] credentials = auth == null || !auth.startsWith("Basic ") ? new String[0]
				: new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
		Path user = credentials.length < 2 ? null : data.resolve(credentials[0]).normalize();
		if (user == null || !user.getParent().equals(data) || !Files.isRegularFile(user.resolve("password"))
				|| !Files.readString(user.resolve("password")).trim().equals(credentials[1]))
		{
			send(exchange, 401, "{\"message\": \"wrong login or password\"}");
			return;
		}
		String path = exchange.getRequestURI().getPath().substring(1);
		String query = exchange.getRequestURI().getQuery();
		if (path.equals("push") && exchange.getRequestMethod().equals("POST"))
		{
			// a push registration: token, period and flag, one line a registration
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Files.writeString(data.resolve("pushes.txt"), credentials[0] + " " + body + "\n",
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			send(exchange, 200, "{}");
		} else if (path.equals("tabel"))
		{
			// without a period, the current one: the last in the tabel folder
			String[] periods = user.resolve("tabel").toFile().list();
			Arrays.sort(periods);
			String period = query != null && query.startsWith("period=") ? query.substring(7) + ".json"
					: periods[periods.length - 1];
			Path tabel = user.resolve("tabel").resolve(period).normalize();
			if (!Files.isRegularFile(tabel) || !tabel.getParent().equals(user.resolve("tabel")))
				send(exchange, 404, "{\"message\": \"no such period\"}");
			else
				send(exchange, 200, "{\"tabel\": " + Files.readString(tabel) + ", \"parts\": "
						+ Files.readString(user.resolve("parts.json")) + "}");
		} else
		{
			Path file = user.resolve(path + ".json").normalize();
			if (file.startsWith(user) && Files.isRegularFile(file))
				send(exchange, 200, Files.readString(file));
			else
				send(exchange, 404, "{\"message\": \"not found\"}");
		}
	}

	private static void send(HttpExchange exchange, int code, String json) throws IOException
	{
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
	}
}
