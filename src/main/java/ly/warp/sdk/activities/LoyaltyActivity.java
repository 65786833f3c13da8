/*
 * Runs a loyalty analysis screen with two spinners filled from string-array resources. Picking an
 * entry in the coupon spinner swaps which chart block and analysis tabs are visible. Selections in
 * the redemption spinner reach onItemSelected but change nothing. The back arrow returns, and the
 * analysis-details text opens CouponTransactionActivity.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import ly.warp.sdk.R;

public class LoyaltyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ImageView mIvBack;
    private TextView mTvAnalysisButton;
    private Spinner mCouponSpinner, mRedemptionSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty);
        mIvBack = findViewById(R.id.iv_back);
        mCouponSpinner = findViewById(R.id.sp_coupons);
        mRedemptionSpinner = findViewById(R.id.sp_redemption);
        // Found by descending through the analysis row and the chart-info container, so it is the
        // copy nested inside both that gets the click listener.
        mTvAnalysisButton = findViewById(R.id.rl_analysis_row).findViewById(R.id.cl_chart_info).findViewById(R.id.tv_analysis_details);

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
        } else if (view.getId() == R.id.tv_analysis_details) {
            Intent intent = new Intent(this, CouponTransactionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Both spinners share this listener, so the source is told apart by id, and
        // redemption-spinner selections fall through untouched.
        if (parent.getId() == mCouponSpinner.getId()) {

            // CUPONIA
            if (pos == 1) {
                // Position 1 shows the second chart and hides the redemption spinner and every
                // analysis tab. Every other position, including 0, takes the else branch and
                // restores the first chart with its tabs.
                mRedemptionSpinner.setVisibility(View.GONE);

                findViewById(R.id.cl_tab_analysis).setVisibility(View.GONE);

                findViewById(R.id.cl_chart).findViewById(R.id.cl_inner_chart).setVisibility(View.GONE);

                findViewById(R.id.cl_chart).findViewById(R.id.cl_inner_chart2).setVisibility(View.VISIBLE);

                findViewById(R.id.cl_chart_info).findViewById(R.id.analysis_tab).setVisibility(View.GONE);
                findViewById(R.id.cl_chart_info).findViewById(R.id.analysis_tab2).setVisibility(View.GONE);
                findViewById(R.id.cl_chart_info).findViewById(R.id.analysis_tab3).setVisibility(View.GONE);

                // ANALYSIS
            } else {
                // This branch reverses each visibility change made by the position-1 branch.
                mRedemptionSpinner.setVisibility(View.VISIBLE);

                findViewById(R.id.cl_chart).findViewById(R.id.cl_inner_chart).setVisibility(View.VISIBLE);

                findViewById(R.id.cl_chart).findViewById(R.id.cl_inner_chart2).setVisibility(View.GONE);

                findViewById(R.id.cl_tab_analysis).setVisibility(View.VISIBLE);
                findViewById(R.id.cl_chart_info).findViewById(R.id.analysis_tab).setVisibility(View.VISIBLE);
                findViewById(R.id.cl_chart_info).findViewById(R.id.analysis_tab2).setVisibility(View.VISIBLE);
                findViewById(R.id.cl_chart_info).findViewById(R.id.analysis_tab3).setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        mTvAnalysisButton.setOnClickListener(this);

        ArrayAdapter<CharSequence> couponAdapter = ArrayAdapter.createFromResource(
                this,
                R.array.coupons_array,
                R.layout.spinner_item
        );
        // Collapsed items use spinner_item while the open list uses a grey row layout; the
        // redemption spinner below differs only in its sky-blue dropdown.
        couponAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_grey);
        mCouponSpinner.setAdapter(couponAdapter);
        mCouponSpinner.setOnItemSelectedListener(this);

        ArrayAdapter<CharSequence> redemptionAdapter = ArrayAdapter.createFromResource(
                this,
                R.array.redemption_array,
                R.layout.spinner_item
        );
        redemptionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_sky_blue);
        mRedemptionSpinner.setAdapter(redemptionAdapter);
        // Registered like the coupon spinner, but onItemSelected acts only on the coupon spinner's
        // id.
        mRedemptionSpinner.setOnItemSelectedListener(this);
    }
}
