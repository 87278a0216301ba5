package com.quarezo.app.foo;

/**
 * Key material with the tracker it reports to.
 */
interface KeyMaterialSource {

    /**
     * The array's length and contents are set by each implementation.
     */
    byte[] keyBytes();

    String decode();

    EventTracker getTracker();
}
