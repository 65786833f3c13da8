/*
 * A list of coupons that can also be rebuilt from JSON text. Each element becomes a Coupon through
 * Coupon's JSON constructor.
 */
package ly.warp.sdk.io.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Serializable list of coupons. Its string form is a JSON array of the coupons' JSON objects
 *
 */
public class CouponList extends ArrayList<Coupon> {

    public CouponList() {
    }

    /** Rebuilds a list from JSON text: with isArray, a JSON array of coupons (a list's string
     * form); otherwise a server answer that holds that array under "result".
     */
    public CouponList(String json, boolean isArray) {
        try {
            // With isArray false, a missing or non-array "result" gives null, and the loop below
            // adds nothing.
            JSONArray array = isArray ? new JSONArray(json) : new JSONObject(json).optJSONArray("result");
            // The null check is in the loop condition, so a null array leaves the list empty
            // instead of throwing.
            for (int i = 0; array != null && i < array.length(); i++) {
                add(new Coupon(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // A parse failure leaves the coupons added up to that point. Text that is not JSON at
            // all leaves the list empty.
            e.printStackTrace();
        }
    }
}
