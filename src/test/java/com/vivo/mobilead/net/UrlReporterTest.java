/*
 * Tests UrlReporter.isUrlReachable against a local JDK HttpServer that answers with the status
 * code named by the request path. For example, base + "404" gets a 404. The handler counts
 * requests and keeps the last User-agent header, so tests can check the header sent and whether
 * anything was sent at all. Each test gets a new server on a free port, which is stopped
 * afterwards.
 */
package com.vivo.mobilead.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.DeviceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UrlReporterTest {
	HttpServer server;
	String base;
	int requests;
	String agent;

	@Before
	public void setUp() throws IOException {
		VivoAdManager.getInstance().init(RuntimeEnvironment.getApplication(), "app-1");
		// Port 0 lets the OS pick a free port, read back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				requests++;
				agent = ex.getRequestHeaders().getFirst("User-agent");
				// Path "/200" gives substring(1) "200"; length -1 sends no body.
				ex.sendResponseHeaders(Integer.parseInt(ex.getRequestURI().getPath().substring(1)), -1);
				ex.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void reachableOnlyForSuccessOrRedirectAnswer() throws IOException {
		UrlReporter reporter = new UrlReporter();
		// The edges checked: 200 and 399 count as reachable, 199 and 404 do not, and a malformed
		// URL gives false.
		assertTrue(reporter.isUrlReachable(base + "200"));
		assertEquals(DeviceUtil.getUserAgent(), agent);
		assertTrue(reporter.isUrlReachable(base + "399"));
		assertFalse(reporter.isUrlReachable(base + "404"));
		assertFalse(reporter.isUrlReachable(base + "199"));
		assertFalse(reporter.isUrlReachable("not a url"));
		// Binding and then closing a socket leaves a port with nothing listening, so the
		// connection is refused and the result is false rather than an exception.
		ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		closed.close();
		assertFalse(reporter.isUrlReachable("http://127.0.0.1:" + closed.getLocalPort() + "/200"));
	}

	@Test
	public void noActiveNetworkSendsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the test expects false and no request at all, which requests ==
		// 0 confirms.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(new UrlReporter().isUrlReachable(base + "200"));
		assertEquals(0, requests);
	}
}
