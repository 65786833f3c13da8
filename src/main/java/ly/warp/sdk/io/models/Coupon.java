/*
 * Holds a coupon read from its JSON object. The class is Serializable so that a Coupon can travel
 * as an Intent extra, as CouponInfoActivity's "coupon". Its string form is the JSON that
 * CouponList's array constructor reads back.
 */
package ly.warp.sdk.io.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** Coupon model, built from the server's coupon JSON object
 *
 */
public class Coupon implements Serializable {

    private String name;
    private String description;
    private String image;
    private String code;

    /**
     * A key that is missing gives "". For example, {"name":"Coffee","code":"AAA111"} gives an
     * empty description and image.
     */
    public Coupon(JSONObject json) {
        name = json.optString("name");
        description = json.optString("description");
        image = json.optString("image");
        code = json.optString("code");
    }

    /** The coupon's JSON object as text, so that a list of coupons prints as a JSON array
     *
     */
    @Override
    public String toString() {
        try {
            // The four keys match the constructor's keys, so new Coupon(new
            // JSONObject(c.toString())) restores the same fields.
            return new JSONObject().put("name", name).put("description", description)
                    .put("image", image).put("code", code).toString();
        } catch (JSONException e) {
            // If building the object fails, the result is still valid JSON text.
            return "{}";
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
