/*
 * Base adapter for lists that show one item_loyalty_row per model. Subclasses supply bind to fill
 * the title, subtitle and image. onBindViewHolder calls bind and sets a click listener that pushes
 * the row's model into a PublishSubject. Screens subscribe through getPositionClicks.
 */
package ly.warp.sdk.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import ly.warp.sdk.R;

/** One item_loyalty_row a model; getPositionClicks() emits the model of each tapped row
 *
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowViewHolder> {

    protected final Context mContext;
    private final List<T> mItems;
    /**
     * A PublishSubject sends each tap only to those subscribed at that moment. Taps made before
     * subscribing are lost.
     */
    private final PublishSubject<T> mOnItemClickSubject = PublishSubject.create();

    protected RowAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    /**
     * This emits the tapped model itself, not its position.
     */
    public Observable<T> getPositionClicks() {
        return mOnItemClickSubject;
    }

    /** Shows the model in the row's title, subtitle and image
     *
     */
    protected abstract void bind(RowViewHolder holder, T item);

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params without adding it
        // to the list.
        return new RowViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_loyalty_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        // The list is held as it was passed, so its current size and content decide what each
        // position shows.
        T item = mItems.get(position);
        bind(holder, item);
        // Each bind replaces the listener. A recycled holder therefore emits the model it shows
        // now, not the one it first showed.
        holder.itemView.setOnClickListener(view -> mOnItemClickSubject.onNext(item));
    }

    @Override
    public int getItemCount() {
        // Empty or not, the count is read fresh from the held list on each call.
        return mItems.size();
    }

    /**
     * Holds the three child views that every subclass's bind fills.
     */
    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mIvImage;
        public final TextView mTvTitle, mTvSubtitle;

        public RowViewHolder(View view) {
            super(view);
            mIvImage = view.findViewById(R.id.iv_item_image);
            mTvTitle = view.findViewById(R.id.tv_item_title);
            mTvSubtitle = view.findViewById(R.id.tv_item_subtitle);
        }
    }
}
