/*
 * Plain stand-in for the ad server (the real one is an ad service and is not rebuilt here).
 * Run from the project folder: java stubs/AdServer.java [port]   (default 8700, the app's AdConfig.server)
 *   POST /list    type and position (form): the apps of stubs/apps.json with that "list" type, 10 from
 *                 that position, as {"d":{"a":0},"c":{"b":total},"a":[apps],"e":[advert ids]};
 *                 file names in apps.json become absolute URLs of this host's /files/.
 *   GET /files/x  the file stubs/files/x.
 *   POST /report  counts reports and answers with the count.
 * apps.json holds one app object per line.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdServer {
	public static final AtomicInteger reports = new AtomicInteger();

	private static final Path DIR = Paths.get("stubs");
	private static final Pattern LIST = Pattern.compile("\"list\": *(\\d+)");
	private static final Pattern IDS = Pattern.compile("\"ids\": *(\\[[^\\]]*\\])");

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8700);
		System.out.println("ad server on http://localhost:" + server.getAddress().getPort() + "/");
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/list", AdServer::list);
		server.createContext("/files/", AdServer::file);
		server.createContext("/report", exchange -> send(exchange, 200, ("" + reports.incrementAndGet()).getBytes()));
		server.start();
		return server;
	}

	private static void list(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String type = form.getOrDefault("type", "");
		int position = Integer.parseInt(form.getOrDefault("position", "0"));
		String files = "\"http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
		List<String> apps = new ArrayList<>();
		String ids = "[]";
		for (String line : Files.readAllLines(DIR.resolve("apps.json"))) {
			Matcher list = LIST.matcher(line);
			Matcher idList = IDS.matcher(line);
			if (list.find() && list.group(1).equals(type))
				apps.add(line.trim().replaceAll(",$", "").replace("\"files/", files));
			else if (idList.find())
				ids = idList.group(1);
		}
		List<String> page = apps.subList(Math.min(position, apps.size()), Math.min(position + 10, apps.size()));
		String body = "{\"d\":{\"a\":0},\"c\":{\"b\":" + apps.size() + "},\"a\":[" + String.join(",", page) + "],\"e\":" + ids + "}";
		send(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void file(HttpExchange exchange) throws IOException {
		Path path = DIR.resolve("files").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
		if (Files.isRegularFile(path))
			send(exchange, 200, Files.readAllBytes(path));
		else
			send(exchange, 404, new byte[0]);
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
