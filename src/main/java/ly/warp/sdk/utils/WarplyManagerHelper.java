/*
 * Keeps SDK-wide data in static fields: the current consumer, campaign lists keyed by name,
 * coupons and couponsets. Screens such as the more-for-you list read what other code stored
 * through the setters. constructCampaignUrl combines a campaign with stored app and auth values
 * into the URL opened for it. The state is shared across the whole process, and each setter
 * replaces the whole reference rather than merging.
 */
package ly.warp.sdk.utils;

import java.util.HashMap;

import ly.warp.sdk.Warply;
import ly.warp.sdk.db.WarplyDBHelper;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.io.models.Consumer;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.io.models.CouponsetsList;

/** Static helper class holding shared SDK data
 *
 */
public class WarplyManagerHelper {

    private static Consumer mConsumer;
    /**
     * Starts as an empty map, so lookups before any setter return null for each key instead of
     * failing; passing null to the setter removes that guarantee.
     */
    private static HashMap<String, CampaignList> mUniqueCampaignList = new HashMap<>();
    private static CouponList mCouponList = new CouponList();
    private static CouponsetsList mCouponsetsList = new CouponsetsList();

    /** Constructs a URL for given campaign item and marks the item as not new
     *
     */
    public static String constructCampaignUrl(Campaign item) {

        // Marking the campaign as not new happens even though only a URL is requested, so calling
        // this changes the item's state.
        item.setNew(false);

        // A "?" is always appended, so the index URL is expected to carry no query of its own;
        // values are joined exactly as returned, without encoding.
        String url = item.getIndexUrl() + "?web_id=" + WarpUtils.getWebId(Warply.getWarplyContext())
                + "&app_uuid=" + WarplyProperty.getAppUuid(Warply.getWarplyContext())
                + "&api_key=" + WarpUtils.getApiKey(Warply.getWarplyContext())
                + "&session_uuid=" + item.getSessionUUID()
                + "&access_token=" +  WarplyDBHelper.getInstance(Warply.getWarplyContext()).getAuthValue("access_token")
                + "&refresh_token=" + WarplyDBHelper.getInstance(Warply.getWarplyContext()).getAuthValue("refresh_token")
                + "&client_id=" + WarplyDBHelper.getInstance(Warply.getWarplyContext()).getClientValue("client_id")
                + "&client_secret=" + WarplyDBHelper.getInstance(Warply.getWarplyContext()).getClientValue("client_secret");

        // With no consumer set, auth_token is still sent with an empty value, so the parameter
        // list keeps the same shape either way.
        if(mConsumer != null) {
            url += "&auth_token=" + mConsumer.getUuid();
        }
        else {
            url += "&auth_token=";
        }

        return url;
    }

    public static Consumer getConsumer() {
        return mConsumer;
    }

    /**
     * Returns the live map, so changes made by any caller are seen by every other reader.
     */
    public static HashMap<String, CampaignList> getUniqueCampaignList() {
        return mUniqueCampaignList;
    }

    public static CouponList getCouponList() {
        return mCouponList;
    }

    public static void setConsumer(Consumer mConsumer) {
        WarplyManagerHelper.mConsumer = mConsumer;
    }

    public static void setUniqueCampaignList(HashMap<String, CampaignList> uniqueCampaignList) {
        mUniqueCampaignList = uniqueCampaignList;
    }

    public static void setCouponList(CouponList couponList) {
        mCouponList = couponList;
    }

    public static CouponsetsList getCouponsets() {
        return mCouponsetsList;
    }

    public static void setCouponsets(CouponsetsList couponsets) {
        mCouponsetsList = couponsets;
    }
}
