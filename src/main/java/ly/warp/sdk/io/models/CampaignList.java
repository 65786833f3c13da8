package ly.warp.sdk.io.models;

import java.util.ArrayList;

/** List of campaigns
 *
 */
public class CampaignList extends ArrayList<Campaign> {
}
