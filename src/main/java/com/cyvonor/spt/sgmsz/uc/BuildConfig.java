package com.cyvonor.spt.sgmsz.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
