/*
 * Groups the "gifts_for_you" campaigns by the subcategory in each campaign's extra-fields JSON. It
 * then shows up to three horizontal lists: campaigns under "gifts", campaigns under "rewards", and
 * the coupon sets held by WarplyManagerHelper. Grouping runs first in onCreate, before the views
 * are bound, because initViews reads the map to decide which sections appear. An empty section's
 * container is hidden. Tapped campaigns open a web view on the campaign URL, and tapped coupon
 * sets open CouponsetInfoActivity.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.views.adapters.CouponsetsAdapter;
import ly.warp.sdk.views.adapters.ProfileCampaignAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftsForYouActivity extends Activity implements View.OnClickListener {

    private ConstraintLayout
            mClGiftsOuter,
            mClRewardsOuter,
            mClCouponsOuter;
    private TextView mTvTitle;
    private ImageView mIvBack;
    /**
     * Maps a trimmed subcategory string to its campaigns. getCampaignsBySubcategory fills it once,
     * and after that it is only read.
     */
    private HashMap<String, CampaignList> mUniqueGiftsList = new HashMap<>();

    private RecyclerView
            mRecyclerGifts,
            mRecyclerRewards,
            mRecyclerCoupons;
    private ProfileCampaignAdapter
            mAdapterGifts,
            mAdapterRewards;
    private CouponsetsAdapter mAdapterCoupons;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifts_for_you);
        // Must run before initViews, which decides section visibility from mUniqueGiftsList.
        getCampaignsBySubcategory();

        mIvBack = findViewById(R.id.iv_list_close);
        mTvTitle = findViewById(R.id.textView3);

        mClGiftsOuter = findViewById(R.id.cl_recycler_inner);
        mRecyclerGifts = findViewById(R.id.rv_gifts);

        mClRewardsOuter = findViewById(R.id.cl_recycler_inner2);
        mRecyclerRewards = findViewById(R.id.rv_rewards);

        mClCouponsOuter = findViewById(R.id.cl_recycler_inner3);
        mRecyclerCoupons = findViewById(R.id.rv_coupons);

        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_list_close) {
            onBackPressed();
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        // A missing "title" extra yields null, which setText shows as empty text.
        mTvTitle.setText(getIntent().getStringExtra("title"));

        // 1. GIFTS
        if (mUniqueGiftsList.get("gifts") != null && mUniqueGiftsList.get("gifts").size() > 0) {
            // Only the "gifts" and "rewards" keys are read, so campaigns grouped under any other
            // subcategory are never displayed.
            mRecyclerGifts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mAdapterGifts = new ProfileCampaignAdapter(this, mUniqueGiftsList.get("gifts"));
            mRecyclerGifts.setAdapter(mAdapterGifts);

            mAdapterGifts
                    .getPositionClicks()
                    .doOnNext(gift -> {
                        // The campaign is turned into a URL by WarplyManagerHelper and opened in
                        // WarpViewActivity.
                        startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(gift)));
                    })
                    .doOnError(throwable -> {
                    })
                    .subscribe();
        } else {
            // Hides the section's outer container, not just the RecyclerView.
            mClGiftsOuter.setVisibility(View.GONE);
        }

        // 2. REWARDS
        if (mUniqueGiftsList.get("rewards") != null && mUniqueGiftsList.get("rewards").size() > 0) {
            mRecyclerRewards.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mAdapterRewards = new ProfileCampaignAdapter(this, mUniqueGiftsList.get("rewards"));
            mRecyclerRewards.setAdapter(mAdapterRewards);

            mAdapterRewards
                    .getPositionClicks()
                    .doOnNext(reward -> {
                        startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(reward)));
                    })
                    .doOnError(throwable -> {
                    })
                    .subscribe();
        } else {
            mClRewardsOuter.setVisibility(View.GONE);
        }

        // 3. COUPONS
        if (WarplyManagerHelper.getCouponsets() != null && WarplyManagerHelper.getCouponsets().size() > 0) {
            // Coupon sets come straight from WarplyManagerHelper, not from the grouped campaigns.
            mRecyclerCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mAdapterCoupons = new CouponsetsAdapter(this, WarplyManagerHelper.getCouponsets());
            mRecyclerCoupons.setAdapter(mAdapterCoupons);

            mAdapterCoupons
                    .getPositionClicks()
                    .doOnNext(couponset -> {
                        // Passed under "couponset", the key CouponsetInfoActivity casts back.
                        Intent intent = new Intent(this, CouponsetInfoActivity.class);
                        intent.putExtra("couponset", couponset);
                        startActivity(intent);
                    })
                    .doOnError(throwable -> {
                    })
                    .subscribe();
        } else {
            mClCouponsOuter.setVisibility(View.GONE);
        }
    }


    /**
     * Walks the campaigns stored under "gifts_for_you" and appends each one to the list for its
     * subcategory. Because keys are trimmed, three campaigns with subcategories "gifts", " gifts "
     * and "rewards" yield two entries: "gifts" with 2 campaigns and "rewards" with 1.
     */
    private void getCampaignsBySubcategory() {

        // 1. CHECK RECEIVED CAMPAIGNS
        if (WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you") != null
                && WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you").size() > 0) {
            // 2. LOOP CAMPAIGNS
            for (Campaign campaign : WarplyManagerHelper.getUniqueCampaignList().get("gifts_for_you")) {

                // 3. GET EXTRA FIELDS
                JSONObject campaignExtra = null;
                try {
                    campaignExtra = new JSONObject(campaign.getExtraFields());
                } catch (JSONException e) {
                    // On a parse error campaignExtra stays null, so this campaign is skipped below
                    // and the loop continues.
                    e.printStackTrace();
                }

                if (campaignExtra != null) {

                    // 4. PLACE CAMPAIGNS FOR EACH SUBCATEGORY
                    if (mUniqueGiftsList.containsKey(campaignExtra.optString("subcategory").trim())) {
                        CampaignList tempCampaignList = mUniqueGiftsList.get(campaignExtra.optString("subcategory").trim());
                        // The CampaignList is changed in place; the put that follows stores the
                        // same object under the same key again.
                        tempCampaignList.add(campaign);
                        mUniqueGiftsList.put(campaignExtra.optString("subcategory").trim(), tempCampaignList);
                    } else {
                        CampaignList tempCampaignList = new CampaignList();
                        tempCampaignList.add(campaign);
                        mUniqueGiftsList.put(campaignExtra.optString("subcategory").trim(), tempCampaignList);
                    }
                }
            }
        }
    }
}
