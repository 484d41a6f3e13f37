package com.android.dooland;

/**
 * Stand-in for the maker's native helper library, which hides keys and strings and unlocks
 * downloaded files. It decodes nothing: the content server stand-in serves plain files, so the
 * unlock calls leave a file as it is, the keys are empty and the other calls hand back their
 * argument.
 */
public final class AndroidCode {
	private static final AndroidCode instance = new AndroidCode();

	public static AndroidCode a() {
		return instance;
	}

	public static AndroidCode getInstance() {
		return instance;
	}

	public String gs() {
		return "";
	}

	public String rl() {
		return "";
	}

	public String tl() {
		return "";
	}

	public String bl() {
		return "";
	}

	public String il(String value) {
		return value;
	}

	public String os(String value) {
		return value;
	}

	public void op(String path, String key) {
	}

	public void optp(String path, String key, String localId) {
	}
}
