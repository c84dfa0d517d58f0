/*
 * Holds the preferences file name that the ad setup fills in, and treats a null string and an
 * empty string alike.
 */
package common.text.base.core.util;

/**
 * The name of the preferences file that holds the ad settings, and an empty-text test.
 */
public class TextHelper {
    /** Set by AdHelper.initializeAds before it reads the preferences. */
    public static String prefsName;

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
