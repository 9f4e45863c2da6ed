/*
 * Checks NetworkManager against a local HTTP server that logs each request's method, path, content
 * type, method-override header, Authorization header and body, and answers every request with one
 * fixed JSON profile. The api.server property points the manager at that server, so each given URL
 * keeps its path but loses its host. The second test stops the server to check the unreachable
 * case.
 */
package com.TorroBex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.TorroBex.datatypes.ProfileInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private HttpServer server;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below for api.server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // An absent header is logged as null, as the override field of the first request
            // shows.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override") + " "
                    + exchange.getRequestHeaders().getFirst("Authorization") + " " + body);
            byte[] reply = "{\"status_code\":200,\"message\":\"saved\",\"data\":{\"first_name\":\"Ann\"}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("api.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        // Cleared so the setting does not carry over into other tests.
        System.clearProperty("api.server");
        server.stop(0);
    }

    @Test
    public void sendsTheBodyAndTokenToTheServerOfTheSettingAndParsesTheReply() {
        ProfileInfo info = NetworkManager.requestDataFromServer("https://www.app-host.example/appapi/api/v2/user/profile",
                ProfileInfo.class, "{\"first_name\":\"Ann\"}", "token-1");
        NetworkManager.requestPatchDataFromServer("https://api.example/api/v2/workorder/workorder",
                ProfileInfo.class, "status=1", "token-1");

        assertEquals(200, info.getStatus_code());
        assertEquals("saved", info.getMessage());
        assertEquals("Ann", info.getData().getFirst_name());
        // The POST keeps the path of its URL, sends its body as application/json and has no
        // override header.
        assertEquals("POST /appapi/api/v2/user/profile application/json null token-1 {\"first_name\":\"Ann\"}", requests.get(0));
        // The PATCH reaches the server as a POST with X-HTTP-Method-Override PATCH and a
        // form-encoded body.
        assertEquals("POST /api/v2/workorder/workorder application/x-www-form-urlencoded PATCH token-1 status=1", requests.get(1));
    }

    @Test
    public void givesNullWhenTheServerCannotBeReached() {
        server.stop(0);
        assertNull(NetworkManager.requestGetDataFromServer("https://api.example/api/v2/user/profile", ProfileInfo.class, "t"));
    }
}
