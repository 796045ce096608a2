/*
 * Runs an OkHttp client carrying ActionTokenInterceptor against a local JDK HTTP server that
 * records the Action-Token header for each path. Each recorded header is compared with an
 * HMAC-SHA256 computed here from the expected signed text. As the expected strings show, that text
 * is the setting name followed by the path, a newline, the device id, a newline, and then the
 * setting's listed parameter values joined by slashes. Each test gets a fresh server on a free
 * port, and the server is stopped afterwards.
 */
package app.net.actiontoken;

import static org.junit.Assert.assertEquals;

import com.mingle.global.model.ActionTokenSetting;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests on a path named in the action-token settings reach the server signed. */
@RunWith(RobolectricTestRunner.class)
public class ActionTokenInterceptorTest {

    /**
     * The interceptor receives the same key that hmac() signs with, so matching hex proves
     * matching signed text.
     */
    private static final String SALT = "test-salt";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private HttpServer server;
    private String address;
    /** The Action-Token header each path arrived with ("" when none). */
    private final Map<String, String> arrived = new ConcurrentHashMap<>();
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the address is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A missing header is stored as "" so that unsigned requests can be asserted by value;
            // ConcurrentHashMap does not accept a null value.
            String token = exchange.getRequestHeaders().getFirst("Action-Token");
            arrived.put(exchange.getRequestURI().getPath(), token == null ? "" : token);
            // The body is drained before replying so that the client's upload completes. A length
            // of -1 sends no response body.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        // A like URL matches both patterns. Signatures beginning with "like" show that the setting
        // listed first is the one used.
        List<ActionTokenSetting> settings = Arrays.asList(
                new ActionTokenSetting("like", "v5/users/\\d+/like", Arrays.asList("user_id", "ids", "note")),
                new ActionTokenSetting("hi", "v5/users/\\d+/.*", Arrays.asList("user_id")));
        client = new OkHttpClient.Builder()
                .addInterceptor(new ActionTokenInterceptor(address, SALT, settings))
                .build();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Each call must get 200, and try-with-resources closes the response so the connection is
     * released.
     */
    private void send(Request request) throws Exception {
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    @Test
    public void signedRequestArrivesWithTheActionToken() throws Exception {
        // Worked case: the query's ids 3 and 1 are sorted to "1,3". The device id and user_id 7
        // come from the body. note is absent, so its slot is empty, which leaves the trailing
        // slash.
        send(new Request.Builder()
                .url(address + "/v5/users/7/like?ids[]=3&ids[]=1")
                .post(RequestBody.create(JSON, "{\"device_id\":\"dev-1\",\"user_id\":7}"))
                .build());
        // Values in the settings' order, repeated query values sorted, a missing one left empty.
        assertEquals(hmac("like/v5/users/7/like\ndev-1\n7/1,3/"), arrived.get("/v5/users/7/like"));
    }

    @Test
    public void numbersInABodyArrayAreSignedWithTheKeysAfterThem() throws Exception {
        // Signs the same text as the query form: the body array [3,1] also becomes "1,3" in the
        // ids slot.
        send(new Request.Builder()
                .url(address + "/v5/users/7/like")
                .post(RequestBody.create(JSON, "{\"device_id\":\"dev-1\",\"ids\":[3,1],\"user_id\":7}"))
                .build());
        assertEquals(hmac("like/v5/users/7/like\ndev-1\n7/1,3/"), arrived.get("/v5/users/7/like"));
    }

    @Test
    public void firstMatchingSettingWinsAndQueryCarriesTheDeviceId() throws Exception {
        // The hi path matches only the second pattern, which lists only user_id. The text
        // therefore ends at 9 with no slash, and the device id is taken from the query.
        send(new Request.Builder().url(address + "/v5/users/9/hi?user_id=9&device_id=dev-2").get().build());
        assertEquals(hmac("hi/v5/users/9/hi\ndev-2\n9"), arrived.get("/v5/users/9/hi"));
    }

    @Test
    public void requestsOnOtherPathsGoUnsigned() throws Exception {
        // No pattern matches /v5/feeds, so no header is sent even though a device id is present.
        send(new Request.Builder().url(address + "/v5/feeds?device_id=dev-1").get().build());
        assertEquals("", arrived.get("/v5/feeds"));
    }

    @Test
    public void bodyThatIsNoJsonSignsOnlyTheQuery() throws Exception {
        send(new Request.Builder()
                .url(address + "/v5/users/7/like?user_id=7")
                .post(RequestBody.create(MediaType.parse("text/plain"), "not json"))
                .build());
        // With no JSON to read, the device id line is empty and user_id 7 comes from the query.
        // ids and note are empty, which gives "7//".
        assertEquals(hmac("like/v5/users/7/like\n\n7//"), arrived.get("/v5/users/7/like"));
    }

    /**
     * Lowercase hex, two digits per byte, so leading zeros are kept as the comparison requires.
     */
    private static String hmac(String message) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(SALT.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
