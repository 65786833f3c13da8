/*
 * Keeps the application Context that the rest of the SDK reads through getWarplyContext; it stays
 * null until initialize runs.
 */
package ly.warp.sdk;

import android.content.Context;

/** The SDK's start: a host app calls initialize once, for example from its Application.onCreate
 *
 */
public class Warply {

    private static Context mContext;

    public static void initialize(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getWarplyContext() {
        return mContext;
    }
}
