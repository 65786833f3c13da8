/*
 * Acts as the loyalty wallet hub: it shows the consumer's name and coupon counts from
 * WarplyManagerHelper and routes taps to other screens. onClick sends the analysis row to
 * LoyaltyActivity and the coupons card to ActiveCouponsActivity, with the stored coupon list as an
 * extra. The questionnaire link goes to a campaign looked up by its session UUID. All listeners
 * are attached in initViews, so onClick only fires after onCreate has bound the views.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.utils.WarplyManagerHelper;

public class LoyaltyWallet extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvUsername, mTvQuestionnaire, mTvActiveCoupons, mTvActiveRewards;
    private ConstraintLayout mClActiveCoupons, mClActiveRewards;
    private LinearLayout mLlAnalysisButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_wallet);
        mIvBack = findViewById(R.id.iv_back);
        mTvUsername = findViewById(R.id.tv_name);

        mClActiveCoupons = findViewById(R.id.cl_loyalty_coupon);
        mTvActiveCoupons = findViewById(R.id.tv_active_coupons);

        mClActiveRewards = findViewById(R.id.cl_loyalty_rewards);
        mTvActiveRewards = findViewById(R.id.tv_active_rewards);

        mLlAnalysisButton = findViewById(R.id.ll_analysis);
        mTvQuestionnaire = findViewById(R.id.tv_questionnaire);

        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_analysis) {
            Intent intent = new Intent(this, LoyaltyActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_questionnaire) {
            checkIfTvqExists();
        } else if (view.getId() == R.id.cl_loyalty_coupon) {
            Intent intent = new Intent(this, ActiveCouponsActivity.class);
            // Sent under "couponlist", which ActiveCouponsActivity reads and rebuilds from the
            // extra's string form.
            intent.putExtra("couponlist", WarplyManagerHelper.getCouponList());
            startActivity(intent);
        } else if (view.getId() == R.id.cl_loyalty_rewards) {
        }
    }

    private void initViews() {
        // The name is set only when a consumer is stored; otherwise the layout's own text stays.
        if (WarplyManagerHelper.getConsumer() != null) {
            mTvUsername.setText(String.format(getResources().getString(R.string.cos_profile_loyalty_name),
                    WarplyManagerHelper.getConsumer().getFirstName(),
                    WarplyManagerHelper.getConsumer().getLastName()));
        }
        mIvBack.setOnClickListener(this);

        // The size is turned into a string and dropped into the resource template; four stored
        // coupons, for example, fill it with "4".
        mTvActiveCoupons.setText(String.format(getResources().getString(R.string.cos_active_coupons), String.valueOf(WarplyManagerHelper.getCouponList().size())));
        mClActiveCoupons.setOnClickListener(this);

        mTvActiveRewards.setText(String.format(getResources().getString(R.string.cos_active_rewards), String.valueOf(WarplyManagerHelper.getCouponList().size())));
        mClActiveRewards.setOnClickListener(this);

        mLlAnalysisButton.setOnClickListener(this);
        mTvQuestionnaire.setOnClickListener(this);
    }

    /**
     * Searches the "more_for_you" campaigns for the one with a fixed session UUID and opens its
     * URL in WarpViewActivity. The first match wins. If the category is absent or nothing matches,
     * the tap does nothing.
     */
    private void checkIfTvqExists() {

        // 1. GET TVQ FROM MORE FOR YOU CAMPAIGNS
        CampaignList cl = WarplyManagerHelper.getUniqueCampaignList().get("more_for_you");
        Campaign camp = null;
        if (cl != null) {
            for (Campaign cn : cl) {
                // 2. CHECK IF TVQ SESSION UUID EXISTS IN CAMPAIGNS
                if (cn.getSessionUUID().equals("4fc2865e32bd4d5495a3dfdf1472da7f")) {
                    camp = cn;
                    break;
                }
            }
        }

        // 3. TVQ NOT FOUND!
        if (camp == null) { return; }

        // 4. START TVQ QUESTION SCREEN
        startActivity(WarpViewActivity.createIntentFromURL(this, WarplyManagerHelper.constructCampaignUrl(camp)));
    }
}
