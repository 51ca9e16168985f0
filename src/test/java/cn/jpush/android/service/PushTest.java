package cn.jpush.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;


import cn.jpush.android.data.DownloadTask;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.MessagePopupView;
import cn.jpush.android.util.PushSender;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private HttpServer server;
	private final LinkedBlockingQueue<String> reports = new LinkedBlockingQueue<String>();
	private Context context() { return org.robolectric.RuntimeEnvironment.getApplication(); }

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/report", exchange -> {
			try (InputStream in = exchange.getRequestBody()) {
				reports.add(new String(in.readAllBytes(), "UTF-8"));
			}
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty(PushSender.URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/report");
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void pushServiceStartSendsReport() throws Exception {
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		String report = reports.poll(10, TimeUnit.SECONDS);
		assertTrue(report, report != null && report.startsWith("{\"type\":\"\",\"data\":["));
	}

	@Test
	public void missingFileEndsInFailure() throws Exception {
		DownloadTask task = new DownloadTask();
		task.id = "t1";
		task.messageId = "m1";
		task.url = "http://localhost:" + server.getAddress().getPort() + "/missing.bin";
		Robolectric.buildService(DownloadService.class, new Intent().putExtra("task", task)).create().startCommand(0, 1);
		assertEquals("{\"msg_id\":\"m1\",\"result\":1011}", reports.poll(10, TimeUnit.SECONDS));
		assertTrue(reports.poll(10, TimeUnit.SECONDS).contains("\"result\":1022"));
	}

	private static ServerSocket serve(LinkedBlockingQueue<String> requests, String... responses) throws Exception {
		ServerSocket raw = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			for (String response : responses) {
				try (Socket socket = raw.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
					StringBuilder head = new StringBuilder();
					for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) head.append(line).append('\n');
					requests.add(head.toString());
					socket.getOutputStream().write(("HTTP/1.1 " + response).getBytes("UTF-8"));
				} catch (Exception e) {
				}
			}
		}).start();
		return raw;
	}

	@Test
	public void downloadWithoutLengthOrNetworkEndsInFailure() throws Exception {
		ServerSocket raw = serve(new LinkedBlockingQueue<String>(), "200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3\r\nabc\r\n0\r\n\r\n");
		DownloadTask chunked = new DownloadTask();
		chunked.id = "t3";
		chunked.messageId = "m3";
		chunked.url = "http://localhost:" + raw.getLocalPort() + "/chunked.bin";
		Robolectric.buildService(DownloadService.class, new Intent().putExtra("task", chunked)).create().startCommand(0, 1);
		assertEquals("{\"msg_id\":\"m3\",\"result\":1011}", reports.poll(10, TimeUnit.SECONDS));
		reports.poll(10, TimeUnit.SECONDS);
		raw.close();
		DownloadTask offline = new DownloadTask();
		offline.id = "t4";
		offline.messageId = "m4";
		offline.url = "http://localhost:" + raw.getLocalPort() + "/offline.bin";
		Robolectric.buildService(DownloadService.class, new Intent().putExtra("task", offline)).create().startCommand(0, 1);
		assertEquals("{\"msg_id\":\"m4\",\"result\":1011}", reports.poll(60, TimeUnit.SECONDS));
	}

	@Test
	public void resumeSendsStoredLengthAndRetriesFromScratchOn416() throws Exception {
		LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();
		ServerSocket raw = serve(requests, "416 Range Not Satisfiable\r\nContent-Length: 0\r\n\r\n",
				"404 Not Found\r\nContent-Length: 0\r\n\r\n");
		DownloadTask task = new DownloadTask();
		task.id = "t2";
		task.messageId = "m2";
		task.url = "http://localhost:" + raw.getLocalPort() + "/part.bin";
		File part = new File(new File(context().getFilesDir(), "download"), "t2");
		part.getParentFile().mkdirs();
		java.nio.file.Files.write(part.toPath(), new byte[3]);
		DownloadService.progressStore.putLong(task.url, 10);
		Robolectric.buildService(DownloadService.class, new Intent().putExtra("task", task)).create().startCommand(0, 1);
		assertEquals("{\"msg_id\":\"m2\",\"result\":1011}", reports.poll(15, TimeUnit.SECONDS));
		assertTrue(requests.poll().contains("\n: 3\n"));
		assertFalse(requests.poll().contains("\n: 3\n"));
		assertFalse(DownloadService.progressStore.containsKey(task.url));
		assertFalse(part.exists());
		raw.close();
	}

	@Test
	public void storedStateComparison() throws Exception {
		Method matches = PushReportTask.class.getDeclaredMethod("matchesStoredState", JSONArray.class, JSONArray.class, String.class);
		matches.setAccessible(true);
		PushService.lastNetworkData = "{}";
		PushService.lastPollingData = "[1]";
		PushService.lastRunningKey = "";
		assertEquals(true, matches.invoke(null, null, new JSONArray("[1]"), "{}"));
		assertEquals(false, matches.invoke(null, null, new JSONArray("[1]"), "{\"a\":1}"));
		assertEquals(false, matches.invoke(null, null, new JSONArray("[2]"), "{}"));
		assertEquals(false, matches.invoke(null, new JSONArray("[{}]"), new JSONArray("[1]"), "{}"));
	}

	@Test
	public void popupLoadsUrl() {
		MessagePopupView popup = new MessagePopupView(context(), new DownloadTask());
		popup.showContent("http://localhost/page.html", false, false);
		WebView web = (WebView) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup)
				popup.getChildAt(0)).getChildAt(1)).getChildAt(0)).getChildAt(0);
		assertEquals("http://localhost/page.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void localNotificationCallsRunWithoutCrash() {
		LocalNotificationManager manager = LocalNotificationManager.getInstance(context());
		assertFalse(manager.saveNotification(context(), new JPushLocalNotification(5, System.currentTimeMillis(), "hi")));
		assertFalse(LocalNotificationManager.clearNotification(context(), 5));
		manager.rescheduleDueNotifications(context());
		ShadowLooper.idleMainLooper();
	}
}
