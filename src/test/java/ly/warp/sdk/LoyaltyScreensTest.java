/*
 * Starts each loyalty screen with Robolectric, the way a host app would, after filling
 * WarplyManagerHelper from JSON-built models. The tests then tap views and follow the Intents that
 * start the next screen. The redeem tests also run the server program under stubs/ in a separate
 * JVM on the port of the settings' base URL, and read the dialog that each answer produces. setUp
 * and tearDown reset the shared helper state, Glide and that process around every test.
 */
package ly.warp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;

import ly.warp.sdk.activities.*;
import ly.warp.sdk.db.WarplyDBHelper;
import ly.warp.sdk.io.models.*;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.utils.WarplyProperty;

/** Each screen started as a host app starts it, with the helper's data built from JSON. Redeems
 * go to the loyalty server stand-in of stubs/, at the SDK settings' URL. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyScreensTest {

    /**
     * This is the session_uuid that the wallet's questionnaire link looks for among the
     * "more_for_you" campaigns.
     */
    static final String TVQ_SESSION = "4fc2865e32bd4d5495a3dfdf1472da7f";
    /**
     * The same map is handed to the helper in setUp. Tests add lists to it afterwards, and the
     * screens see them through the helper.
     */
    private final HashMap<String, CampaignList> mCampaigns = new HashMap<>();
    /**
     * Stays null unless startServer runs. tearDown ends the process only when it was started.
     */
    private Process mServer;

    /**
     * The title equals the index URL, and is_new starts true so the URL test can see it cleared.
     * extra_fields is JSON text holding only the subcategory.
     */
    static Campaign campaign(String indexUrl, String sessionUuid, String subcategory) throws JSONException {
        return new Campaign(new JSONObject().put("title", indexUrl).put("index_url", indexUrl).put("is_new", true)
                .put("session_uuid", sessionUuid).put("extra_fields", "{\"subcategory\":\"" + subcategory + "\"}"));
    }

    /**
     * The description contains HTML tags. The couponset screen is expected to show it as plain
     * "Bold text".
     */
    static Couponset couponset(String uuid) throws JSONException {
        return new Couponset(new JSONObject().put("uuid", uuid).put("name", "Set " + uuid).put("description", "<b>Bold</b> text"));
    }

    @Before
    public void setUp() throws JSONException {
        // This must come first: the SDK's Context, and with it the settings and server URL, come
        // from here.
        Warply.initialize(RuntimeEnvironment.getApplication());
        WarplyManagerHelper.setConsumer(new Consumer(new JSONObject().put("uuid", "c-9").put("first_name", "Maria").put("last_name", "Papa")));
        // These two coupons are what the wallet counts as "2 active coupons" and what the lists
        // show as rows.
        CouponList coupons = new CouponList();
        coupons.add(new Coupon(new JSONObject().put("name", "Coffee").put("code", "AAA111")));
        coupons.add(new Coupon(new JSONObject().put("name", "Cinema").put("code", "BBB222")));
        WarplyManagerHelper.setCouponList(coupons);
        // Each test starts with an empty couponset list. The gifts test adds to it through
        // getCouponsets.
        WarplyManagerHelper.setCouponsets(new CouponsetsList());
        WarplyManagerHelper.setUniqueCampaignList(mCampaigns);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Clearing Glide stops its state from one test's application reaching the next.
        Glide.tearDown();
        if (mServer != null) {
            mServer.destroy();
            // Waiting for the process to exit frees its port before the next test starts another
            // one.
            mServer.waitFor();
        }
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, and get() returns the Activity.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // This runs work posted to the main looper during startup, such as list layout, before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the second row of a list and returns the Intent it started */
    private static Intent tapSecondRow(Activity activity, int list) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(1).performClick();
        // getNextStartedActivity removes and returns the last started Intent, or null when none
        // was started. getChildAt(1) needs at least two rows laid out.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void walletShowsConsumerAndCountsAndOpensItsScreens() throws JSONException {
        CampaignList more = new CampaignList();
        more.add(campaign("https://x.test/other", "other", ""));
        // The questionnaire campaign is the second entry, so the link must search the list rather
        // than take its first element.
        more.add(campaign("https://x.test/tvq", TVQ_SESSION, ""));
        mCampaigns.put("more_for_you", more);
        LoyaltyWallet wallet = start(LoyaltyWallet.class, null);
        assertEquals("Maria Papa", text(wallet, R.id.tv_name));
        // The count comes from the two coupons set in setUp.
        assertEquals("2 active coupons", text(wallet, R.id.tv_active_coupons));

        wallet.findViewById(R.id.ll_analysis).performClick();
        assertEquals(LoyaltyActivity.class.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        wallet.findViewById(R.id.tv_questionnaire).performClick();
        // The questionnaire opens the matching campaign's URL with the query string that
        // constructCampaignUrl adds.
        assertTrue(shadowOf(wallet).getNextStartedActivity().getStringExtra("url").startsWith("https://x.test/tvq?web_id="));
        // Removing index 1 drops the questionnaire campaign, so the next tap must start nothing.
        more.remove(1);
        wallet.findViewById(R.id.tv_questionnaire).performClick();
        // null confirms that no Intent was started.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        wallet.findViewById(R.id.iv_back).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void activeCouponsListTheWalletsCouponsAndOpenTheTappedOne() {
        LoyaltyWallet wallet = start(LoyaltyWallet.class, null);
        wallet.findViewById(R.id.cl_loyalty_coupon).performClick();
        // The system parcels an Intent on its way to the next screen.
        Parcel parcel = Parcel.obtain();
        // Writing the Intent and reading it back checks that everything the wallet put in it
        // survives parcelling.
        shadowOf(wallet).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ActiveCouponsActivity list = start(ActiveCouponsActivity.class, Intent.CREATOR.createFromParcel(parcel));
        // Two rows, one for each coupon from setUp.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_active_coupons)).getAdapter().getItemCount());

        // The second row is "Cinema", so the info screen must show that coupon and not the first
        // one.
        CouponInfoActivity info = start(CouponInfoActivity.class, tapSecondRow(list, R.id.rv_active_coupons));
        assertEquals("Cinema", text(info, R.id.tv_coupon_name));
        assertEquals("BBB222", text(info, R.id.tv_coupon_code));
        info.findViewById(R.id.iv_coupon_info_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void couponSpinnerSwitchesBetweenAnalysisAndCouponsViews() {
        LoyaltyActivity analysis = start(LoyaltyActivity.class, null);
        Spinner coupons = analysis.findViewById(R.id.sp_coupons);
        // These views show only in the analysis view and are hidden while position 1, the coupons
        // view, is selected.
        int[] couponsViewHides = {R.id.sp_redemption, R.id.cl_tab_analysis, R.id.cl_inner_chart, R.id.analysis_tab3};
        // Selecting 1 and then 0 checks both the switch to the coupons view and the switch back.
        for (int position : new int[]{1, 0}) {
            coupons.setSelection(position);
            // The Spinner delivers its selection through the main looper, so visibility changes
            // only after idling.
            shadowOf(Looper.getMainLooper()).idle();
            int hidden = position == 1 ? View.GONE : View.VISIBLE;
            for (int id : couponsViewHides) {
                assertEquals(hidden, analysis.findViewById(id).getVisibility());
            }
            // The second chart is visible exactly when position 1 is selected.
            assertEquals(position == 1, analysis.findViewById(R.id.cl_inner_chart2).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void analysisDetailsOpenTheTransactionsOfTheHelpersCoupons() {
        LoyaltyActivity analysis = start(LoyaltyActivity.class, null);
        analysis.findViewById(R.id.tv_analysis_details).performClick();
        CouponTransactionActivity transactions = start(CouponTransactionActivity.class, shadowOf(analysis).getNextStartedActivity());
        RecyclerView list = transactions.findViewById(R.id.rv_transactions);
        // The second transaction row shows the helper's second coupon.
        assertEquals("Cinema", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_title)).getText().toString());

        // With an empty helper list, a new transactions screen must show the empty-list text.
        WarplyManagerHelper.setCouponList(new CouponList());
        transactions = start(CouponTransactionActivity.class, null);
        assertEquals(View.VISIBLE, transactions.findViewById(R.id.tv_no_transactions).getVisibility());
    }

    @Test
    public void giftsGroupCampaignsBySubcategoryAndOpenTheTappedItem() throws JSONException {
        CampaignList gifts = new CampaignList();
        gifts.add(campaign("https://x.test/g1", "s1", "gifts"));
        gifts.add(campaign("https://x.test/r1", "s2", "rewards"));
        // This subcategory has spaces around it and is expected to count as "gifts", so the second
        // gifts row is g2.
        gifts.add(campaign("https://x.test/g2", "s3", " gifts "));
        mCampaigns.put("gifts_for_you", gifts);
        WarplyManagerHelper.getCouponsets().add(couponset("cs-1"));
        WarplyManagerHelper.getCouponsets().add(couponset("cs-2"));
        GiftsForYouActivity screen = start(GiftsForYouActivity.class, new Intent().putExtra("title", "Gifts"));
        assertEquals("Gifts", text(screen, R.id.textView3));
        // Only the one "rewards" campaign goes to the rewards list.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_rewards)).getAdapter().getItemCount());

        assertTrue(tapSecondRow(screen, R.id.rv_gifts).getStringExtra("url").startsWith("https://x.test/g2?web_id="));
        Intent couponset = tapSecondRow(screen, R.id.rv_coupons);
        assertEquals(CouponsetInfoActivity.class.getName(), couponset.getComponent().getClassName());
        // The Intent is not parcelled here, so the extra is the helper's own Couponset instance.
        assertSame(WarplyManagerHelper.getCouponsets().get(1), couponset.getSerializableExtra("couponset"));

        // After remove(0) the list is [r1, g2], so remove(1) takes g2. Only the rewards campaign
        // is left.
        gifts.remove(0);
        gifts.remove(1);
        // With no gifts and no couponsets, only the rewards container may stay visible.
        WarplyManagerHelper.getCouponsets().clear();
        screen = start(GiftsForYouActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(R.id.cl_recycler_inner).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_recycler_inner2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.cl_recycler_inner3).getVisibility());
    }

    @Test
    public void moreForYouListsCampaignsAndOpensTheTappedOne() throws JSONException {
        MoreForYouActivity screen = start(MoreForYouActivity.class, null);
        // No "more_for_you" list is in the map, so the list is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rv_more).getVisibility());

        CampaignList more = new CampaignList();
        more.add(campaign("https://x.test/m1", "s1", ""));
        more.add(campaign("https://x.test/m2", "s2", ""));
        mCampaigns.put("more_for_you", more);
        screen = start(MoreForYouActivity.class, new Intent().putExtra("title", "More"));
        Intent web = tapSecondRow(screen, R.id.rv_more);
        assertTrue(web.getStringExtra("url").startsWith("https://x.test/m2?web_id="));

        WarpViewActivity page = start(WarpViewActivity.class, web);
        // The WebView must load exactly the URL carried by the tapped row's Intent.
        assertEquals(web.getStringExtra("url"), shadowOf((WebView) page.findViewById(R.id.wv_campaign)).getLastLoadedUrl());
        page.findViewById(R.id.iv_web_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void campaignUrlCarriesSettingsTokensSessionAndConsumer() throws JSONException {
        // These rows go into the tables that WarplyDBHelper.onCreate creates. The URL reads them
        // back.
        SQLiteDatabase db = WarplyDBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO auth (access_token, refresh_token) VALUES (?, ?)", new Object[]{"acc", "ref"});
        db.execSQL("INSERT INTO client (client_id, client_secret) VALUES (?, ?)", new Object[]{"cid", "csec"});
        Campaign campaign = campaign("https://x.test/index.html", "sess-1", "");

        // The parameters come in a fixed order: settings values, session, tokens, client values,
        // then the consumer's uuid as auth_token.
        assertEquals("https://x.test/index.html?web_id=0000000b&app_uuid=0000000000000000000000000000000a"
                        + "&api_key=0000000000000000000000000000000c&session_uuid=sess-1&access_token=acc"
                        + "&refresh_token=ref&client_id=cid&client_secret=csec&auth_token=c-9",
                WarplyManagerHelper.constructCampaignUrl(campaign));
        // Building the URL also clears isNew.
        assertFalse(campaign.isNew());
        WarplyManagerHelper.setConsumer(null);
        // With no consumer, auth_token is present but empty.
        assertTrue(WarplyManagerHelper.constructCampaignUrl(campaign).endsWith("&client_secret=csec&auth_token="));
    }

    private void startServer() throws Exception {
        // The server listens on the port of the same base URL that WarplyManager posts to.
        int port = new URL(WarplyProperty.getBaseUrl(RuntimeEnvironment.getApplication())).getPort();
        // The child JVM runs the single source file directly, with the port as its argument. Its
        // output goes to a log file.
        mServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/LoyaltyServer.java", "" + port)
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        // This retries a connect every 100 ms until the server accepts, which means it is ready.
        while (true) {
            try (Socket ignored = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                // If the process has exited, the test fails here instead of retrying forever.
                assertTrue("the stand-in server stopped", mServer.isAlive());
                Thread.sleep(100);
            }
        }
    }

    private static CouponsetInfoActivity open(String uuid) throws Exception {
        return start(CouponsetInfoActivity.class, new Intent().putExtra("couponset", couponset(uuid)));
    }

    /** Taps the gift button and returns the dialog of the server's answer */
    private static Dialog redeem(CouponsetInfoActivity screen) throws Exception {
        // The dialog seen before the tap lets the loop spot the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.ll_get_gift).performClick();
        // For up to 10 seconds, the loop idles the main looper every 50 ms so the posted callback
        // can run and show its dialog.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() != before) {
                return ShadowDialog.getLatestDialog();
            }
        }
        // No new dialog appeared within the 10 seconds.
        throw new AssertionError("no answer");
    }

    private static String subtitle(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_dl_subtitle)).getText().toString();
    }

    @Test
    public void redeemShowsEachOutcomeAndLeavesAfterSuccess() throws Exception {
        CouponsetInfoActivity screen = open("cs-gift");
        // No server is listening yet, so the redeem fails and the general error subtitle shows.
        assertEquals(screen.getString(R.string.cos_dlg_error_subtitle), subtitle(redeem(screen)));

        startServer();
        assertEquals("Set cs-gift", text(screen, R.id.textView13));
        // The HTML in the description must show as plain text.
        assertEquals("Bold text", text(screen, R.id.textView14));
        assertTrue((((TextView) screen.findViewById(R.id.tv_terms)).getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        Dialog success = redeem(screen);
        assertEquals(screen.getString(R.string.cos_dlg_success_subtitle), subtitle(success));
        success.findViewById(R.id.ll_dl_redeem).performClick();
        // The success dialog's button closes the couponset screen.
        assertTrue(screen.isFinishing());

        // A second redeem of the same couponset must report that there are not enough points.
        assertEquals(screen.getString(R.string.cos_dlg_error_subtitle_no_points), subtitle(redeem(open("cs-gift"))));

        screen = open("cs-closed");
        Dialog notBuyable = redeem(screen);
        // A closed couponset is answered as not buyable.
        assertEquals(screen.getString(R.string.cos_dlg_error_subtitle_non_buyable), subtitle(notBuyable));
        notBuyable.findViewById(R.id.ll_dl_redeem).performClick();
        // Unlike success, this dialog's button leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
