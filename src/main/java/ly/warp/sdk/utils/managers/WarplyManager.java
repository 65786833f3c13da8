/*
 * Posts a redeem request to the loyalty server and hands the outcome back on the main thread. The
 * caller's thread only starts a worker. The worker builds the URL from the settings file, writes
 * the request's JSON, and reads the status and body. It then posts exactly one callback to a
 * Handler on the main looper.
 */
package ly.warp.sdk.utils.managers;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ly.warp.sdk.Warply;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.request.WarplyRedeemCouponRequest;
import ly.warp.sdk.utils.WarplyProperty;

/** Calls the loyalty server at the base URL of the SDK settings
 *
 */
public class WarplyManager {

    /** The failure code when the server can't be reached or its answer can't be read */
    public static final int NO_INTERNET = -1;

    /** Sends the request off the main thread. The receiver gets, on the main thread, the server's
     * JSON answer, or the HTTP error status or NO_INTERNET.
     */
    public static void redeemCoupon(WarplyRedeemCouponRequest request, CallbackReceiver<JSONObject> receiver) {
        // The Handler is bound to the main looper, so every callback runs on the main thread
        // whatever thread called redeemCoupon.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new thread runs each call. Network I/O on the main thread would throw
        // NetworkOnMainThreadException.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        WarplyProperty.getBaseUrl(Warply.getWarplyContext()) + "/api/coupons/redeem").openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                // setDoOutput(true) allows a request body to be written.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // The body is sent as UTF-8, matching the JSON content type set above.
                    out.write(request.toJson().toString().getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode waits for the answer. If the connection is refused, it throws an
                // IOException, which ends in NO_INTERNET.
                int status = connection.getResponseCode();
                // Only 200 counts as success. Any other status, including other 2xx codes, goes to
                // onFailure with that status, for example 404.
                if (status != HttpURLConnection.HTTP_OK) {
                    mainHandler.post(() -> receiver.onFailure(status));
                    // return stops the worker here, so onSuccess is never posted as well.
                    return;
                }
                StringBuilder body = new StringBuilder();
                try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                    // readLine drops the line breaks. The lines are joined with nothing between
                    // them, which JSON parsing does not need.
                    for (String line; (line = in.readLine()) != null; ) {
                        body.append(line);
                    }
                }
                // A body that is not a JSON object throws a JSONException, which is reported as
                // NO_INTERNET.
                JSONObject result = new JSONObject(body.toString());
                mainHandler.post(() -> receiver.onSuccess(result));
            } catch (IOException | JSONException e) {
                // Every network or parse failure shares the one code -1, so the receiver can't
                // tell them apart.
                mainHandler.post(() -> receiver.onFailure(NO_INTERNET));
            }
        }).start();
    }
}
