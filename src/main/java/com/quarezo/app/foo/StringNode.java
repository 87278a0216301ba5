/*
 * StringNode is a leaf node whose optional text is stored in an XML "value" attribute. copy keeps
 * the stamp, and equality adds the value to the superclass check.
 */
package com.quarezo.app.foo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "string")
public class StringNode extends StampValue {
    private static final long serialVersionUID = 1L;
    private static final long[] ENCODED = {4861632948659515433L, -6783442948444183532L};

    @Attribute(name = "value", required = false)
    private String value;

    public StringNode() {}
    StringNode(String s) {
        setValue(s);
    }
    public void setValue(String s) {
        value = s;
    }
    @Override
    protected void appendFields(StringBuilder rc) {
        // The label comes from ENCODED in reversed order, index 1 then 0; a null value is appended
        // as "null".
        rc.append(new EncodedString(new long[]{ENCODED[1], ENCODED[0]}).toString());
        rc.append(value);
    }
    @Override
    public Node copy() {
        final StringNode rc = new StringNode();

        rc.value = value;
        // The copy carries over the original's stamp, so it matches in the superclass part of
        // equals.
        rc.setStamp(getId());
        return rc;
    }
    public String getValue() {
        return value;
    }
    @Override
    public boolean equals(Object obj) {
        boolean rc = false;

        if(this == obj) {
            rc = true;
        } else if(super.equals(obj)) {
            if(getClass() != obj.getClass()) {
            } else {
                final StringNode other = (StringNode) obj;
                if(value == null) {
                    if(other.value == null) rc = true;
                } else if(value.equals(other.value)) {
                    rc = true;
                }
            }
        }
        return rc;
    }
    @Override
    public int hashCode() {
        final int size = 31;
        int rc = super.hashCode();

        // The value is mixed into the superclass hash, matching what equals compares.
        rc = size * rc + ((value == null) ? 0 : value.hashCode());
        return rc;
    }
}
