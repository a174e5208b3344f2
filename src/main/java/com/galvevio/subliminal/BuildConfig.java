package com.galvevio.subliminal;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
