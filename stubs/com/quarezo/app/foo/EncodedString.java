// Stand-in for the code's string hiding under another name: see PackedStringDecoder.
package com.quarezo.app.foo;

public class EncodedString extends PackedStringDecoder {
    public EncodedString(long[] packed) {
        super(packed);
    }
}
