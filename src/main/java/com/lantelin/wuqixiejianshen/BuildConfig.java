package com.lantelin.wuqixiejianshen;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
