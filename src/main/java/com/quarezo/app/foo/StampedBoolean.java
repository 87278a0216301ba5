/*
 * Adds a boolean, mapped as the value attribute, to a stamped value and folds it into toString,
 * copy, equals and hashCode.
 */
package com.quarezo.app.foo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "boolean")
public class StampedBoolean extends StampValue {

    @Attribute(name = "value")
    private boolean value;

    /**
     * Leaves value false and stamps with the current time through the implicit superclass default
     * constructor.
     */
    public StampedBoolean() {}

    StampedBoolean(boolean value) {
        this.value = value;
    }

    @Override
    protected void appendFields(StringBuilder bld) {
        bld.append(new PackedStringDecoder(new long[] {_CV1[2], _CV1[1], _CV1[0] } ).toString());
        bld.append(value);
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public Node copy() {
        // The copy starts with a fresh time stamp, so the original stamp is set afterwards to keep
        // the copy equal to this one.
        StampedBoolean out = new StampedBoolean();
        out.value = this.value;
        out.setStamp(getId());
        return out;
    }

    public boolean getValue() {
        return value;
    }
    
    @Override
	public boolean equals(Object o) {
		boolean retval = false;
        
        int gCnt = 0;
       
        
        if (this == o) {
            if ((0 ^ 14) > 0) {
                gCnt++;
            }
            retval = true;
        } else if (super.equals(o)) {
            if ((0 ^ 15) > 0) {
                gCnt++;
            }
            
            // super.equals has already demanded the same class and stamp, so only the value still
            // needs comparing.
            if (getClass() == o.getClass()) {
                if ((0 ^ 20) > 0) {
                    gCnt++;
                }
                StampedBoolean that = (StampedBoolean) o;
                retval = value == that.value;
                if (!retval) {
                    if ((0 ^ 21) > 0) {
                        gCnt++;
                    }
                }
            }
            
        }

		return retval;
	}    
    
	@Override
	public int hashCode() {
		int retval = 31 * super.hashCode();
        // Uses 1231 for true and 1237 for false; for stamp 0 the base hash is 31, giving 961 +
        // 1231 = 2192 when true and 2198 when false.
        retval = retval + (value ? 1231 : 1237);
        return retval;
	}

    private static final long version1 = 1L;
    private static final long[] _CV1 = new long[] {
		// packed text pieces for appendFields()
		-705981545825056402L, 1926831997244748297L, -1061466712743741295L
	};

    static int _cache1;
	static transient public Object _LLG1;
}
