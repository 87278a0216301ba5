// Stand-in for the code's string hiding (the long[] tables). It does not decode: it turns a table
// into a stable opaque token, the same token for the same array, never the hidden text. Jobs that
// need what the hidden text means stop there at run time.
package com.quarezo.app.foo;

public class PackedStringDecoder {
    private final long[] packed;

    public PackedStringDecoder(long[] packed) {
        this.packed = packed;
    }

    @Override
    public String toString() {
        long hash = 17;
        for (long value : packed) {
            hash = hash * 31 + value;
        }
        return "h" + Long.toHexString(hash);
    }
}
