package com.drasano.expo.tmsme;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
