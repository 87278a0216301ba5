/*
 * An immutable holder of a code, a message and a Level. The one-argument constructor fills in a
 * built-in message and Level.DEFAULT.
 */
package com.quarezo.app.foo;

public class Options {

	private static final long[] encodedStrings = {1795705891192216449L, 7706448246092182409L

	};

	private final Level level;
	private final int code;
	private final String message;

	public Options(int code) {
		this(code, new PackedStringDecoder(new long[]{encodedStrings[0],encodedStrings[1]}).toString(), Level.DEFAULT);
	}

	public Options(int code, String message, Level level) {
		this.code = code;
		this.message = message;
		this.level = level;
	}

	public Level getLevel() {
		return this.level;
	}

	public String getMessage() {
        return this.message;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * No detail is stored, so this always returns null.
	 */
	public String getDetail() {
		return null;
	}
}
