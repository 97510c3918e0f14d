package com.raltedor.fortunepoker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
