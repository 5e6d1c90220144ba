package com.solririx.archery;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
