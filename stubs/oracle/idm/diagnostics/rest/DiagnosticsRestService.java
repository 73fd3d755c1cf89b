/*
 * Stand-in for the IDM diagnostics REST service, which is not in this repository. It takes the POSTs
 * of RestArchiver (/events and /events/detailedLogs) on 127.0.0.1, prints each with its body, keeps
 * them for tests and answers 204. Start it with the port as its only argument.
 */
package oracle.idm.diagnostics.rest;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class DiagnosticsRestService {
	/** Each request taken: its path, then its body */
	private final BlockingQueue<String[]> requests = new LinkedBlockingQueue<String[]>();
	private final HttpServer server;

	public DiagnosticsRestService(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/events", this::take);
		server.start();
	}

	private void take(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		boolean known = "POST".equals(exchange.getRequestMethod())
				&& (path.equals("/events") || path.equals("/events/detailedLogs"));
		if (known) {
			System.out.println("POST " + path + "\n" + body);
			requests.add(new String[] { path, body });
		}
		exchange.sendResponseHeaders(known ? 204 : 404, -1);
		exchange.close();
	}

	public BlockingQueue<String[]> getRequests() {
		return requests;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		DiagnosticsRestService service = new DiagnosticsRestService(Integer.parseInt(args[0]));
		System.out.println("Diagnostics REST service stand-in on http://127.0.0.1:" + service.getPort());
	}
}
