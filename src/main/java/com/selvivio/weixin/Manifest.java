package com.selvivio.weixin;

public final class Manifest {
    /**
     * Holds the same permission name string as the com.selvivio.sandai Manifest.
     */
    public static final class permission {
        /** Required to use baidu location sdk. */
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
