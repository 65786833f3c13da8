/*
 * Displays the campaigns stored under the "more_for_you" key of the shared campaign map in
 * WarplyManagerHelper, under a title passed in the launching intent. onCreate inflates the layout
 * and finds the views, then initViews wires the back button and fills the title. If that list is
 * non-empty, it binds the list to a vertical RecyclerView whose item clicks open each campaign's
 * constructed URL in WarpViewActivity. The map must be filled before this screen starts; otherwise
 * the list is hidden.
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
import ly.warp.sdk.io.models.CampaignList;
import ly.warp.sdk.utils.WarplyManagerHelper;
import ly.warp.sdk.views.adapters.ProfileCampaignAdapter;

/** Shows recommended campaign list. Campaign list should already be populated.
 *
 */
public class MoreForYouActivity extends Activity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;

    private RecyclerView mRecyclerMore;
    private ProfileCampaignAdapter mAdapterMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setContentView must run before the findViewById calls below, which would return null
        // without it.
        setContentView(R.layout.activity_more_for_you);

        mIvBack = findViewById(R.id.iv_list_close);
        mTvTitle = findViewById(R.id.textView3);

        mRecyclerMore = findViewById(R.id.rv_more);

        // Called last because it uses every view field found above.
        initViews();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon registers this listener, so clicks from any other id are ignored.
        if(v.getId() == R.id.iv_list_close) {
            this.onBackPressed();
        }
    }

    private void initViews() {

        mIvBack.setOnClickListener(this);

        mTvTitle.setText(getIntent().getStringExtra("title"));

        // A missing key and an empty list both fall to the else branch, so either one just hides
        // the list.
        if(WarplyManagerHelper.getUniqueCampaignList().get("more_for_you") != null && WarplyManagerHelper.getUniqueCampaignList().get("more_for_you").size() > 0) {
            mRecyclerMore.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mAdapterMore = new ProfileCampaignAdapter(this, WarplyManagerHelper.getUniqueCampaignList().get("more_for_you"), true);
            mRecyclerMore.setAdapter(mAdapterMore);

            // Each click on a row emits its Campaign; building the URL also marks that campaign as
            // not new before the web view opens.
            mAdapterMore.getPositionClicks()
                    .doOnNext(campaign -> startActivity(WarpViewActivity
                            .createIntentFromURL(
                                    this,
                                    WarplyManagerHelper.constructCampaignUrl(campaign))))
                    .doOnError(throwable -> {

                    })
                    .subscribe();
        }
        else {
            mRecyclerMore.setVisibility(View.GONE);
        }

    }
}
