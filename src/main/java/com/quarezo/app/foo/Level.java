package com.quarezo.app.foo;

/**
 * Level of an Options entry.
 */
public enum Level {
    /**
     * The only level, so every Options entry has DEFAULT.
     */
    DEFAULT
}
