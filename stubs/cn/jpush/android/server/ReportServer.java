/*
 * Stand-in for the push report server, which cannot be had: it receives each report that
 * PushSender posts to /report and prints it. Start: java cn.jpush.android.server.ReportServer [port]
 * (default 8090, the port of PushSender's default URL).
 */
package cn.jpush.android.server;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;

public class ReportServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost",
				args.length > 0 ? Integer.parseInt(args[0]) : 8090), 0);
		server.createContext("/report", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				System.out.println(new String(in.readAllBytes(), "UTF-8"));
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
	}
}
