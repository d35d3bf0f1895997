package com.selvivio.sandai;

public final class Manifest {
    /**
     * The constant holds the full permission name, as used in permission checks.
     */
    public static final class permission {
        /** Required to use baidu location sdk. */
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
