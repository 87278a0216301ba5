/*
 * Drives HttpRequest against a com.sun.net.httpserver server bound to a free loopback port, with
 * the handler recording each request in seen so assertions can compare what the server received
 * with what the client reports. The handler answers every request with status 202 and the six-byte
 * body "answer", so each client-side check compares against those fixed values. startServer runs
 * before each test and must bind before url is built, because the port is only known once the
 * socket is bound. stopServer stops the server after each test, and one test stops it early so the
 * send cannot connect.
 */
package com.quarezo.app.foo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HttpRequest against a server this test starts on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private HttpServer server;
    private String url;
    /**
     * One entry per request received, as "METHOD URI X-Test", in arrival order; a missing X-Test
     * header is concatenated as the text "null".
     */
    private final List<String> seen = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system choose a free port, read back from getAddress below; backlog 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("X-Test"));
            byte[] body = "answer".getBytes();
            // The fixed length (6 bytes) goes out before the body; closing the stream in
            // try-with-resources ends the exchange so the client sees a complete response.
            exchange.sendResponseHeaders(202, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/check";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Uses a null tracker and tags the request with the option's name, so each line in seen shows
     * which RequestOptions value sent it.
     */
    private HttpRequest send(RequestOptions how) {
        HttpRequest request = new HttpRequest(url, null, TrackingApplication.LOG);
        request.addHeader("X-Test", how.name());
        request.send(how);
        return request;
    }

    @Test
    public void getPostAndDefaultAreSentAndAnswered() {
        // Every enum constant is sent in declaration order; the expected list shows DEFAULT going
        // out as a GET.
        for (RequestOptions how : RequestOptions.values()) {
            HttpRequest request = send(how);
            assertEquals(202, request.getStatusCode());
            // 202 carries the standard reason phrase Accepted, which HttpRequest reports as
            // received.
            assertEquals("Accepted", request.getReasonPhrase());
            assertArrayEquals("answer".getBytes(), request.getBody());
            assertEquals("answer", request.getResponseBody());
        }
        assertEquals(List.of("GET /check GET", "POST /check POST", "GET /check DEFAULT"), seen);
    }

    @Test
    public void unreachableServerLeavesNoStatusAndTellsTheTracker() {
        EventTracker tracker = ((App) RuntimeEnvironment.getApplication()).getTracker();
        StatsNode before = tracker.sender.collectStats();
        // With the server stopped the connection fails: the request keeps status 0 and a null
        // body, and the tracker's stats change, showing that the failure was reported to the
        // tracker passed in.
        server.stop(0);
        HttpRequest request = new HttpRequest(url, tracker, TrackingApplication.LOG);
        request.send(RequestOptions.POST);
        assertEquals(0, request.getStatusCode());
        assertNull(request.getBody());
        assertNotEquals(before, tracker.sender.collectStats());
    }

    @Test
    public void parametersStopAtTheHiddenCharsetName() {
        HttpRequest get = new HttpRequest(url, null, TrackingApplication.LOG);
        get.addParam("a", "1");
        // Once a parameter is added, GET throws UnsupportedEncodingException and POST throws some
        // exception, both before anything reaches the server, since seen stays empty.
        assertThrows(UnsupportedEncodingException.class, () -> get.send(RequestOptions.GET));
        HttpRequest post = new HttpRequest(url, null, TrackingApplication.LOG);
        post.addParam("a", "1");
        assertThrows(Exception.class, () -> post.send(RequestOptions.POST));
        assertEquals(List.of(), seen);
    }
}
