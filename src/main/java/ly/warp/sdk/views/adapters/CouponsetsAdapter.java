/*
 * Binds couponsets into RowAdapter's shared row: the name as the title, the short description as
 * the subtitle, and the preview image.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;

import com.bumptech.glide.Glide;

import ly.warp.sdk.io.models.Couponset;
import ly.warp.sdk.io.models.CouponsetsList;

/** Couponset cards: name, short description and preview image
 *
 */
public class CouponsetsAdapter extends RowAdapter<Couponset> {

    public CouponsetsAdapter(Context context, CouponsetsList couponsets) {
        super(context, couponsets);
    }

    @Override
    protected void bind(RowViewHolder holder, Couponset couponset) {
        holder.mTvTitle.setText(couponset.getName());
        holder.mTvSubtitle.setText(couponset.getShortDescription());
        // An empty img_preview is still passed to Glide. No fallback image is chosen here.
        Glide.with(mContext).load(couponset.getImgPreview()).into(holder.mIvImage);
    }
}
