/*
 * Holds a consumer read from its JSON object. The fields are fixed after construction.
 */
package ly.warp.sdk.io.models;

import org.json.JSONObject;

/** Consumer model, built from the server's consumer JSON object
 *
 */
public class Consumer {

    private String uuid;
    private String firstName;
    private String lastName;

    /**
     * Any key that is missing becomes "", so a consumer built from {} has three empty strings.
     */
    public Consumer(JSONObject json) {
        uuid = json.optString("uuid");
        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
    }

    public String getUuid() {
        return uuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
