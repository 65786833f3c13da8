/*
 * Reads the host app's web_id and api_key from the settings file. Each call reads the file again,
 * and a missing key gives null.
 */
package ly.warp.sdk.utils;

import android.content.Context;

/** Values that identify the host app to the server, from the SDK settings file
 *
 */
public class WarpUtils {

    public static String getWebId(Context context) {
        return WarplyProperty.getProperty(context, "web_id");
    }

    public static String getApiKey(Context context) {
        return WarplyProperty.getProperty(context, "api_key");
    }
}
