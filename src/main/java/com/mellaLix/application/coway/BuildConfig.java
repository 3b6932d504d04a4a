package com.mellaLix.application.coway;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
