package com.selvivio.sandai;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
