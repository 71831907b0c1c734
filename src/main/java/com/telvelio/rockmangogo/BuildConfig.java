package com.telvelio.rockmangogo;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
