/*
 * Lists the coupons that WarplyManagerHelper holds when the screen is created. A non-empty list
 * gets a vertical ActiveCouponAdapter. A null or empty list leaves the RecyclerView without an
 * adapter and shows the empty-list text instead.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ly.warp.sdk.R;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.views.adapters.mix.ActiveCouponAdapter;

/**
 * Lists the coupons that WarplyManagerHelper holds, or an empty-list text when there are none.
 */
public class CouponTransactionActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvEmptyTransactions;
    private RecyclerView mRecyclerTransactions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_transaction);
        mIvBack = findViewById(R.id.iv_transactions_close);
        mTvEmptyTransactions = findViewById(R.id.tv_no_transactions);
        mRecyclerTransactions = findViewById(R.id.rv_transactions);

        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_transactions_close) {
            onBackPressed();
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);

        // Both null and size 0 choose the empty branch. For example, after setCouponList(new
        // CouponList()) the text shows and no rows are built.
        if (WarplyManagerHelper.getCouponList() != null && WarplyManagerHelper.getCouponList().size() > 0) {
            mRecyclerTransactions.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            // The adapter keeps the helper's list object as it is, so its row count is that list's
            // size at each layout.
            mRecyclerTransactions.setAdapter(new ActiveCouponAdapter(this, WarplyManagerHelper.getCouponList()));
        } else {
            // Only this line changes the text's visibility. Nothing in this screen hides it again.
            mTvEmptyTransactions.setVisibility(View.VISIBLE);
        }
    }
}
