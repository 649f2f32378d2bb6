package com.gardera.mods.subscriptionapp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "mcpe.mods.edition";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "mods";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "1.1.0";
}
