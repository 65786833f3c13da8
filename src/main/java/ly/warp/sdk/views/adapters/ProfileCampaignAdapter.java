/*
 * Binds campaigns into RowAdapter's shared row. The flag set at construction decides the row
 * width: rows keep the layout's own width for a horizontal list, or fill the parent for a vertical
 * list.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import ly.warp.sdk.io.models.Campaign;
import ly.warp.sdk.io.models.CampaignList;

/** Campaign rows: cards of a horizontal list, or full-width rows of a vertical list
 *
 */
public class ProfileCampaignAdapter extends RowAdapter<Campaign> {

    /**
     * This is fixed at construction and read by every onCreateViewHolder call.
     */
    private final boolean mIsVertical;

    public ProfileCampaignAdapter(Context context, CampaignList campaigns) {
        // The two-argument form gives the horizontal card layout.
        this(context, campaigns, false);
    }

    public ProfileCampaignAdapter(Context context, CampaignList campaigns, boolean isVertical) {
        super(context, campaigns);
        mIsVertical = isVertical;
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The superclass inflates with the parent, so the row view already has layout params to
        // change.
        RowViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (mIsVertical) {
            // Widening happens once per holder when it is created. Recycled holders keep the width
            // they were given.
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return holder;
    }

    @Override
    protected void bind(RowViewHolder holder, Campaign campaign) {
        holder.mTvTitle.setText(campaign.getTitle());
        holder.mTvSubtitle.setText(campaign.getSubtitle());
        Glide.with(mContext).load(campaign.getLogoUrl()).into(holder.mIvImage);
    }
}
