/*
 * Loads the settings file from the app's assets for every lookup and returns one value from it.
 * Nothing is cached, so every call opens and parses the file again.
 */
package ly.warp.sdk.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Reads the SDK settings file, assets/warply.properties, which a host app replaces with its own
 *
 */
public class WarplyProperty {

    private static final String PROPERTIES_FILE = "warply.properties";

    /**
     * This is package-private, so code outside ly.warp.sdk.utils goes through the named getters
     * here and in WarpUtils.
     */
    static String getProperty(Context context, String name) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(PROPERTIES_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // If the file is missing or unreadable, the Properties stay empty and every lookup
            // returns null.
            e.printStackTrace();
        }
        // A key that is absent from the file gives null.
        return properties.getProperty(name);
    }

    public static String getAppUuid(Context context) {
        return getProperty(context, "app_uuid");
    }

    /** The loyalty server's base URL
     *
     */
    public static String getBaseUrl(Context context) {
        return getProperty(context, "base_url");
    }
}
