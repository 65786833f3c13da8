/*
 * Shows the coupons handed over by the caller as a vertical list and opens a detail screen for the
 * tapped one. onCreate rebuilds the list from the "couponlist" extra. It then either wires the
 * RecyclerView and its click stream or, when the list is empty, reveals the empty-state text. The
 * back arrow is hooked up last, in initViews.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.views.adapters.mix.ActiveCouponAdapter;

public class ActiveCouponsActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvEmptyCoupons;
    /**
     * Starts as an empty list, so the size check below falls into the empty-state branch when no
     * extra arrives.
     */
    private CouponList mCouponList = new CouponList();

    private RecyclerView mRecyclerCoupons;
    private ActiveCouponAdapter mAdapterCoupons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_coupons);

        if (getIntent().getExtras() != null && getIntent().getSerializableExtra("couponlist") != null) {
            // The extra is not cast; it is rebuilt from its toString() form through the
            // two-argument CouponList constructor, and what the boolean selects is decided inside
            // CouponList.
            mCouponList = new CouponList(getIntent().getSerializableExtra("couponlist").toString(), true);
        }
        mIvBack = findViewById(R.id.iv_coupons_close);
        mTvEmptyCoupons = findViewById(R.id.tv_no_coupons);

        if (mCouponList != null && mCouponList.size() > 0) {
            mRecyclerCoupons = findViewById(R.id.rv_active_coupons);
            mRecyclerCoupons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mAdapterCoupons = new ActiveCouponAdapter(this, mCouponList);
            mRecyclerCoupons.setAdapter(mAdapterCoupons);

            // Each click emits the clicked row's coupon.
            mAdapterCoupons
                    .getPositionClicks()
                    .doOnNext(coupon -> {
                        // The tapped Coupon goes to CouponInfoActivity under the "coupon" key.
                        Intent intent = new Intent(this, CouponInfoActivity.class);
                        intent.putExtra("coupon", coupon);
                        startActivity(intent);
                    })
                    .doOnError(throwable -> {
                    })
                    .subscribe();
        } else {
            mTvEmptyCoupons.setVisibility(View.VISIBLE);
        }

        // Runs after both branches, so the back arrow works whether or not the list is shown.
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_coupons_close) {
            onBackPressed();
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
    }
}
