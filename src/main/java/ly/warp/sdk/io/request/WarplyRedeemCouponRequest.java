/*
 * Builds the JSON body for a redeem call. The setter returns this so calls can chain.
 */
package ly.warp.sdk.io.request;

import org.json.JSONException;
import org.json.JSONObject;

/** Asks the loyalty server to redeem a couponset for the consumer
 *
 */
public class WarplyRedeemCouponRequest {

    private String mCouponsetUuid;

    public WarplyRedeemCouponRequest setCouponsetUuid(String couponsetUuid) {
        mCouponsetUuid = couponsetUuid;
        return this;
    }

    /** The body that WarplyManager sends
     *
     */
    public JSONObject toJson() throws JSONException {
        // The body has a single key. With no uuid set, org.json drops the null value, so the body
        // is {}.
        return new JSONObject().put("couponset", mCouponsetUuid);
    }
}
