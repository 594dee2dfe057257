/*
 * Drives a local HTTP backend through one HttpClient; the backend is started on port 0 with a
 * fixed secret before each test and stopped after it. A call without a valid token is refused with
 * 403. After sign-in and a rental order, only a payment signed by HMAC-SHA256 of order id and
 * payment id with the server's secret unlocks playback, and sending that payment again is refused.
 */
package stub.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
    private static final String SECRET = "test-key-secret";
    private BackendServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, SECRET);
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<String> call(String method, String path, String token, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/api/v3/" + path))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        if (token != null) {
            b.header("Authorization", "Token " + token);
        }
        return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static JsonObject json(HttpResponse<String> r) {
        return JsonParser.parseString(r.body()).getAsJsonObject();
    }

    @Test
    public void callWithoutValidTokenIsRefusedWith403() throws Exception {
        for (String token : new String[] {null, "not-a-token"}) {
            HttpResponse<String> r = call("GET", "home/tabs", token, null);
            assertEquals(403, r.statusCode());
            assertEquals("Authentication credentials were not provided", json(r).get("detail").getAsString());
        }
    }

    @Test
    public void onlyACorrectlySignedPaymentGrantsTheRental() throws Exception {
        String token = json(call("POST", "auth/google", null, "{\"user_name\":\"id-token-1\"}")).get("auth_token").getAsString();
        assertFalse(json(call("GET", "contents/red-horizon", token, null)).get("is_available_for_play").getAsBoolean());
        JsonObject order = json(call("POST", "orders", token,
                "{\"selected_option\":\"rent-48h\",\"media_slug\":\"red-horizon\",\"promo_code\":\"RENT30\"}"));
        assertEquals("57.82", order.get("amount").getAsString());
        String orderId = order.get("order_id").getAsString();

        String forged = "{\"razorpay_order_id\":\"" + orderId + "\",\"razorpay_payment_id\":\"pay_1\",\"razorpay_signature\":\""
                + hmac("wrong-secret", orderId + "|pay_1") + "\"}";
        assertEquals(400, call("POST", "orders/verify", token, forged).statusCode());
        assertFalse(json(call("GET", "contents/red-horizon", token, null)).get("is_available_for_play").getAsBoolean());

        String signed = "{\"razorpay_order_id\":\"" + orderId + "\",\"razorpay_payment_id\":\"pay_1\",\"razorpay_signature\":\""
                + hmac(SECRET, orderId + "|pay_1") + "\"}";
        assertEquals(200, call("POST", "orders/verify", token, signed).statusCode());
        JsonObject detail = json(call("GET", "contents/red-horizon", token, null));
        assertTrue(detail.get("is_available_for_play").getAsBoolean());
        assertTrue(detail.getAsJsonObject("rental_info").get("time_left").getAsLong() > 0);
        assertEquals(400, call("POST", "orders/verify", token, signed).statusCode());
    }

    private static String hmac(String secret, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
        return HexFormat.of().formatHex(mac.doFinal(text.getBytes("UTF-8")));
    }
}
