// Stand-in for the outside XML serializer behind ObjectSerializer (its interface): reads and
// writes an object tree mapped by the project's own annotations (XmlRoot, XmlList, ...).
package com.quarezo.app.foo;

import java.io.Reader;
import java.io.Writer;

public interface Serializer {

    <T> T read(Class<? extends T> type, Reader reader) throws Exception;

    void write(Object source, Writer writer) throws Exception;
}
