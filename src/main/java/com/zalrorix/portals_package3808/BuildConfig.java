package com.zalrorix.portals_package3808;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
