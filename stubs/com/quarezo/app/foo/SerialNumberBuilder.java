// Stand-in for the code's string hiding under another name: see PackedStringDecoder.
package com.quarezo.app.foo;

public class SerialNumberBuilder extends PackedStringDecoder {
    public SerialNumberBuilder(long[] packed) {
        super(packed);
    }
}
