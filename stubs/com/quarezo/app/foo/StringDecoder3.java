// Stand-in for the code's string hiding under another name: see PackedStringDecoder.
package com.quarezo.app.foo;

public class StringDecoder3 extends PackedStringDecoder {
    public StringDecoder3(long[] packed) {
        super(packed);
    }
}
