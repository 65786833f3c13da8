/*
 * Shows one coupon passed in by the screen that opened it. onCreate reads the Coupon from the
 * Intent and looks up every view, then initViews fills them from that Coupon. The back arrow is
 * the only click this screen handles.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import ly.warp.sdk.R;
import ly.warp.sdk.io.models.Coupon;

/**
 * Shows the coupon from the "coupon" extra: its name, description, code and image.
 */
public class CouponInfoActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack, mIvCouponPhoto;
    private TextView mTvCouponName, mTvCouponDescription, mTvCouponCode;
    private Coupon mCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_info);
        // The caller must put a Coupon under "coupon". initViews reads it with no null check, so
        // an Intent without that extra stops the screen in initViews.
        mCoupon = (Coupon) getIntent().getSerializableExtra("coupon");
        mIvBack = findViewById(R.id.iv_coupon_info_back);
        mIvCouponPhoto = findViewById(R.id.iv_coupon_photo);
        mTvCouponName = findViewById(R.id.tv_coupon_name);
        mTvCouponDescription = findViewById(R.id.tv_coupon_description);
        mTvCouponCode = findViewById(R.id.tv_coupon_code);

        // This must run after every findViewById above, because initViews uses each of these
        // fields.
        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_coupon_info_back) {
            onBackPressed();
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        mTvCouponName.setText(mCoupon.getName());
        mTvCouponDescription.setText(mCoupon.getDescription());
        mTvCouponCode.setText(mCoupon.getCode());

        // A coupon without an image shows the bundled grey logo.
        if (!TextUtils.isEmpty(mCoupon.getImage())) {
            // TextUtils.isEmpty covers both null and "". Coupon's JSON constructor stores "" for a
            // missing "image", so such a coupon also gets the grey logo.
            Glide.with(this).load(mCoupon.getImage()).into(mIvCouponPhoto);
        } else {
            Glide.with(this).load(R.drawable.ic_cosmote_logo_horizontal_grey).into(mIvCouponPhoto);
        }
    }
}
