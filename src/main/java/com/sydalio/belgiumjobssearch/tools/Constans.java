/*
 * Static constants holding Play Store links for this app and for another app, plus one integer
 * code.
 */
package com.sydalio.belgiumjobssearch.tools;

public class Constans {

    public static final class PARAM {
        /**
         * On Android, the market: scheme is handled by the Play Store app.
         */
        public static final String PLAY_STORE_URL = "market://details?id=com.sydalio.belgiumjobssearch";
        public static final String OTHER_APP_PLAY_STORE_URL = "market://details?id=com.sydalio.sindikasi";

        public static final int IKLAN_CODE = 96;
    }

}
