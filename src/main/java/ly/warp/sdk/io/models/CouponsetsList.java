package ly.warp.sdk.io.models;

import java.util.ArrayList;

/** List of couponsets
 *
 */
public class CouponsetsList extends ArrayList<Couponset> {
}
