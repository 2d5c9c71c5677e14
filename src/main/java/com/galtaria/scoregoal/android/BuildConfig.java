package com.galtaria.scoregoal.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
