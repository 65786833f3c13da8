/*
 * Holds one couponset read from its JSON object. It is Serializable so it can travel as the
 * "couponset" Intent extra.
 */
package ly.warp.sdk.io.models;

import org.json.JSONObject;

import java.io.Serializable;

/** Couponset model, built from the server's couponset JSON object
 *
 */
public class Couponset implements Serializable {

    private String uuid;
    private String name;
    private String description;
    private String shortDescription;
    private String imgPreview;

    /**
     * Any missing key becomes "". The tests' couponset(uuid) sets only uuid, name and description,
     * so shortDescription and imgPreview are empty.
     */
    public Couponset(JSONObject json) {
        uuid = json.optString("uuid");
        name = json.optString("name");
        description = json.optString("description");
        shortDescription = json.optString("short_description");
        imgPreview = json.optString("img_preview");
    }

    public String getUuid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getImgPreview() {
        return imgPreview;
    }
}
