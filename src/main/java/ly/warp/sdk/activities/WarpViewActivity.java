/*
 * Shows a campaign page in a WebView. createIntentFromURL puts the URL under EXTRA_URL, and
 * initViews loads that same extra once the views are found. The back arrow closes the screen.
 */
package ly.warp.sdk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import ly.warp.sdk.R;

/**
 * Shows a campaign's page: its WebView loads the URL of the "url" extra.
 */
public class WarpViewActivity extends Activity implements View.OnClickListener {

    private static final String EXTRA_URL = "url";

    private ImageView mIvBack;
    private WebView mWvCampaign;

    /**
     * This builds the Intent the other screens use. The URL goes under the same key that initViews
     * reads back.
     */
    public static Intent createIntentFromURL(Context context, String url) {
        Intent intent = new Intent(context, WarpViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warp_view);
        mIvBack = findViewById(R.id.iv_web_back);
        mWvCampaign = findViewById(R.id.wv_campaign);

        initViews();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_web_back) {
            onBackPressed();
        }
    }

    private void initViews() {
        mIvBack.setOnClickListener(this);
        // JavaScript is turned on before loadUrl, so the page's scripts run from the first load.
        mWvCampaign.getSettings().setJavaScriptEnabled(true);
        mWvCampaign.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
