/*
 * Displays one coupon set received through the "couponset" extra and lets the user redeem it.
 * onCreate binds the views and initViews fills them. Tapping the redeem row shows a spinner and
 * sends a redeem request keyed by the set's UUID. Its callback hides the spinner and opens a
 * result dialog. On success the returned coupon gets the set's texts and image, and closing the
 * dialog also leaves this screen.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ly.warp.sdk.R;
import ly.warp.sdk.io.callbacks.CallbackReceiver;
import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.models.Couponset;
import ly.warp.sdk.io.request.WarplyRedeemCouponRequest;
import ly.warp.sdk.utils.managers.WarplyManager;

import org.json.JSONObject;

public class CouponsetInfoActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack, mIvCouponsetPhoto;
    private TextView mTvCouponsetTitle, mTvCouponsetSubtitle, mTvTerms;
    private Couponset mCouponset;
    private LinearLayout mLlRedeem;
    private ProgressBar mPbLoading;
    /**
     * Assigned only after a successful redeem, from the response's "result" object.
     */
    private Coupon mCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponset_info);
        // Precondition: the caller must put a Couponset under "couponset", because initViews
        // dereferences it at once.
        mCouponset = (Couponset) getIntent().getSerializableExtra("couponset");
        mIvBack = findViewById(R.id.iv_couponset_info_back);
        mTvTerms = findViewById(R.id.tv_terms);
        mTvCouponsetTitle = findViewById(R.id.textView13);
        mTvCouponsetSubtitle = findViewById(R.id.textView14);
        mIvCouponsetPhoto = findViewById(R.id.imageView6);
        mLlRedeem = findViewById(R.id.ll_get_gift);
        mPbLoading = findViewById(R.id.pb_loading);

        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_couponset_info_back) {
            onBackPressed();
        } else if (view.getId() == R.id.ll_get_gift) {
            // The spinner stays visible until onSuccess or onFailure hides it.
            mPbLoading.setVisibility(View.VISIBLE);
            WarplyManager.redeemCoupon(
                    new WarplyRedeemCouponRequest().setCouponsetUuid(mCouponset.getUuid()),
                    mRedeemCouponCallback
            );
        }
    }

    private void initViews() {
        mTvCouponsetTitle.setText(mCouponset.getName());
        // The description is rendered as HTML, so any markup in it becomes styled text.
        mTvCouponsetSubtitle.setText(Html.fromHtml(mCouponset.getDescription()));

        // With no preview URL a bundled placeholder drawable is loaded instead.
        // DiskCacheStrategy.DATA caches the downloaded original bytes, not resized copies.
        if (!TextUtils.isEmpty(mCouponset.getImgPreview())) {
            Glide.with(this)
                    .load(mCouponset.getImgPreview())
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(mIvCouponsetPhoto);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_cosmote_logo_horizontal_grey)
                    .into(mIvCouponsetPhoto);
        }

        mIvBack.setOnClickListener(this);
        mLlRedeem.setOnClickListener(this);
        // OR-ing in the underline flag keeps any paint flags already set on the terms text.
        mTvTerms.setPaintFlags(mTvTerms.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * An anonymous receiver held in a field, so it can reach the activity's views and mCouponset.
     * Both branches hide the spinner before showing a dialog.
     */
    private final CallbackReceiver<JSONObject> mRedeemCouponCallback = new CallbackReceiver<JSONObject>() {

        @Override
        public void onSuccess(JSONObject result) {
            mPbLoading.setVisibility(View.GONE);
            // optInt returns 0 when "status" is missing, which lands in the error branch. Only 1
            // counts as success; any other value is passed to showDialog to pick the message.
            int status = result.optInt("status");
            if (status == 1) {
                mCoupon = new Coupon(result.optJSONObject("result"));
                // The set's short description, preview image and name are copied onto the coupon
                // built from the response.
                mCoupon.setDescription(mCouponset.getShortDescription());
                mCoupon.setImage(mCouponset.getImgPreview());
                mCoupon.setName(mCouponset.getName());
                showDialog(true, 1);
            } else {
                showDialog(false, status);
            }
        }

        @Override
        public void onFailure(int errorCode) {
            mPbLoading.setVisibility(View.GONE);
            // The error code travels through the same status parameter, so a failure code of 3 or
            // 5 selects the same specific messages as those statuses.
            showDialog(false, errorCode);
        }
    };

    private void showDialog(boolean success, int status) {
        Dialog dialog = new Dialog(this, R.style.PopUpDialog);
        dialog.setContentView(R.layout.dlg_success);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.banner_border_white);

        // The dialog is shown before its views are looked up; Dialog.findViewById searches the
        // content view set above.
        dialog.show();

        LinearLayout llButton = dialog.findViewById(R.id.ll_dl_redeem);
        TextView tvTitle = dialog.findViewById(R.id.tv_dl_title);
        TextView tvSubtitle = dialog.findViewById(R.id.tv_dl_subtitle);

        if (success) {
            tvTitle.setText(getString(R.string.cos_dlg_success_title));
            tvSubtitle.setText(getString(R.string.cos_dlg_success_subtitle));
        } else {
            // Statuses 3 and 5 each get their own subtitle, and every other failure, for example
            // status 0, gets the generic one. All failures share one title.
            if (status == 3) {
                tvTitle.setText(getString(R.string.cos_dlg_error_title));
                tvSubtitle.setText(getString(R.string.cos_dlg_error_subtitle_non_buyable));
            } else if (status == 5) {
                tvTitle.setText(getString(R.string.cos_dlg_error_title));
                tvSubtitle.setText(getString(R.string.cos_dlg_error_subtitle_no_points));
            } else {
                tvTitle.setText(getString(R.string.cos_dlg_error_title));
                tvSubtitle.setText(getString(R.string.cos_dlg_error_subtitle));
            }
        }

        llButton.setOnClickListener(view -> {
            dialog.dismiss();
            // Only a successful redeem closes the screen after dismissal; on failure the user
            // stays here.
            if (success) {
                onBackPressed();
            }
        });
    }
}
