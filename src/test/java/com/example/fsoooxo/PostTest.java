/*
 * Exercises Post's multipart doPost and URL-encoded myPost against a local HTTP server that a
 * fresh startServer call creates before each test and stopServer ends after it. The server's
 * handler writes each request's method, content type and body into shared fields, which the tests
 * read back once the Post call returns. Replies start with the X-Cookie header the client sent, so
 * tests can check both the headers and how the answer comes back.
 */
package com.example.fsoooxo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedList;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostTest {

	private HttpServer server;
	private String base;
	private String method;
	private String contentType;
	private String body;

	/**
	 * Answers /ok with 200 and /fail with 500, echoing the X-Cookie header and the request body;
	 * /cut answers 200 and closes one byte short of the length it gave.
	 */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, so base is built from the bound address
		// afterwards.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Each request overwrites these fields, so assertions always see the last request
			// made.
			method = exchange.getRequestMethod();
			contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] answer = ("cookie=" + exchange.getRequestHeaders().getFirst("X-Cookie") + "\n" + body)
					.getBytes(StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200,
					answer.length + (path.equals("/cut") ? 1 : 0));
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void doPostSendsHeaderTextAndFilePartsAndReturnsTheBody() throws Exception {
		File file = File.createTempFile("upload", ".txt");
		file.deleteOnExit();
		Files.write(file.toPath(), "file content".getBytes(StandardCharsets.UTF_8));
		LinkedList<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("text", "caf\u00e9"));
		parameters.add(new BasicNameValuePair("fileData", file.getPath()));

		String answer = new Post().doPost(base + "/ok", parameters,
				Collections.singletonMap("X-Cookie", "sid=1"));

		assertTrue(contentType, contentType.startsWith("multipart/form-data; boundary="));
		// The handler decodes as UTF-8, so this only matches if the text part was sent in UTF-8.
		assertTrue(body, body.contains("name=\"text\"\r\n\r\ncaf\u00e9\r\n"));
		assertTrue(body, body.contains("name=\"fileData\"; filename=\"" + file.getName() + "\""));
		assertTrue(body, body.contains("\r\n\r\nfile content\r\n"));
		// The answer's lines come back joined.
		assertEquals(("cookie=sid=1\n" + body).replaceAll("\r?\n", ""), answer);

		// A 500 status must yield null even though the server still sends a body.
		assertNull(new Post().doPost(base + "/fail", parameters, null));
	}

	@Test
	public void doPostWithNullParametersSendsAnEmptyBody() {
		// With no header map the X-Cookie header is absent, which the handler echoes as "null",
		// and an empty body adds nothing after the newline.
		assertEquals("cookie=null", new Post().doPost(base + "/ok", null, null));
		assertEquals("POST", method);
		assertEquals("", body);
	}

	@Test
	public void doPostGivesNullOnAnIoError() {
		assertNull(new Post().doPost(base + "/cut", null, null));
		server.stop(0);
		// With the server stopped the connection is refused, which must also yield null.
		assertNull(new Post().doPost(base + "/ok", new LinkedList<BasicNameValuePair>(), null));
	}

	@Test
	public void myPostSendsAUrlEncodedFormAndReturnsTheBody() {
		LinkedList<BasicNameValuePair> parameters = new LinkedList<BasicNameValuePair>();
		parameters.add(new BasicNameValuePair("user", "a b"));
		parameters.add(new BasicNameValuePair("pass", "x&y"));

		// The space becomes + and the ampersand %26, and unlike doPost the line break between
		// answer lines is kept.
		assertEquals("cookie=null\nuser=a+b&pass=x%26y", new Post().myPost(base + "/ok", parameters));
		assertTrue(contentType, contentType.startsWith("application/x-www-form-urlencoded"));

		assertNull(new Post().myPost(base + "/fail", parameters));
	}
}
