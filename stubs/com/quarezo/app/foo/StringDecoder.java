// Stand-in for the code's string hiding under another name: see PackedStringDecoder.
package com.quarezo.app.foo;

public class StringDecoder extends PackedStringDecoder {
    public StringDecoder(long[] packed) {
        super(packed);
    }
}
