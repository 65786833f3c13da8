/*
 * Holds one campaign read from its JSON object. isNew is the only field that can change after
 * construction.
 */
package ly.warp.sdk.io.models;

import org.json.JSONObject;

/** Campaign model, built from the server's campaign JSON object
 *
 */
public class Campaign {

    private String title;
    private String subtitle;
    private String logoUrl;
    private String indexUrl;
    private String sessionUUID;
    private String extraFields;
    private boolean isNew;

    /**
     * optString stores "" for a missing key and optBoolean stores false. So a JSON object with no
     * fields gives empty strings and isNew false, never an exception.
     */
    public Campaign(JSONObject json) {
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        logoUrl = json.optString("logo_url");
        indexUrl = json.optString("index_url");
        sessionUUID = json.optString("session_uuid");
        // The extra fields come as a JSON object or its text; both are kept as text.
        extraFields = json.optString("extra_fields");
        isNew = json.optBoolean("is_new");
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getIndexUrl() {
        return indexUrl;
    }

    public String getSessionUUID() {
        return sessionUUID;
    }

    public String getExtraFields() {
        return extraFields;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * The tests show that WarplyManagerHelper.constructCampaignUrl sets this to false once it
     * builds the campaign's URL.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
