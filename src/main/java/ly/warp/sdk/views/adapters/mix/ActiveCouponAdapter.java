/*
 * Binds coupons into RowAdapter's shared row: the name as the title, the code as the subtitle, and
 * the image.
 */
package ly.warp.sdk.views.adapters.mix;

import android.content.Context;

import com.bumptech.glide.Glide;

import ly.warp.sdk.io.models.Coupon;
import ly.warp.sdk.io.models.CouponList;
import ly.warp.sdk.views.adapters.RowAdapter;

/** Coupon rows: name, code and image
 *
 */
public class ActiveCouponAdapter extends RowAdapter<Coupon> {

    public ActiveCouponAdapter(Context context, CouponList coupons) {
        super(context, coupons);
    }

    @Override
    protected void bind(RowViewHolder holder, Coupon coupon) {
        holder.mTvTitle.setText(coupon.getName());
        // The code goes in the subtitle slot. The tests read a row's title to find a coupon, for
        // example "Cinema" in the second row.
        holder.mTvSubtitle.setText(coupon.getCode());
        Glide.with(mContext).load(coupon.getImage()).into(holder.mIvImage);
    }
}
