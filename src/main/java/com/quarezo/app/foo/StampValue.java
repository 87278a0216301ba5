/*
 * Holds a long stamp that Simple XML maps as an attribute and that also serves as the node id.
 * Subclasses add fields and feed them into toString through appendFields, while copy, equals and
 * hashCode work from the stamp.
 */
package com.quarezo.app.foo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "basic")
public class StampValue implements Node {
	@Attribute(name = "stamp")
	private long stamp;
	
    public StampValue() {
        // Stamps the value with the current time in milliseconds.
        this(System.currentTimeMillis());
    }
    
    public StampValue(long stamp) {
        setStamp(stamp);
    }

    @Override
	public long getId() { 
        return this.stamp; 
    }
    
	public void setStamp(long stamp) {
		this.stamp = stamp;
	}
    
    /**
     * Hook for subclasses, empty here; whatever they append lands between the stamp and the
     * closing text in toString.
     */
    protected void appendFields(StringBuilder bld) {
    }

	@Override
	public Node copy() {
		return new StampValue(stamp);
	}
    
	@Override
	public boolean equals(Object o) {
		boolean retval = false;
        
        int gCnt = 0;
        if ((0 ^ 1) > 0) {
            gCnt++;
        }
        if ((0 ^ 2) > 0) {
            gCnt++;
        }
        if (this == o) {
            if ((0 ^ 5) > 0) {
                gCnt++;
            }
            if ((0 ^ 6) > 0) {
                gCnt++;
            }
            retval = true;
        } else {
            if ((0 ^ 7) > 0) {
                gCnt++;
            }
            // Matching requires the same runtime class, so a subclass instance never equals a
            // plain StampValue with the same stamp.
            if (o != null && getClass() == o.getClass()) {
                StampValue that = (StampValue) o;
                retval = this.stamp == that.stamp; 
            }
        }

		return retval;
	}

	@Override
	public int hashCode() {
		// Folds the two 32-bit halves of the stamp together; for example, with stamp 0x100000001
		// the halves cancel to 0, so the hash is 31.
		return 31 + (int) (stamp ^ stamp >>> 32);
	}
	
	@Override
	public String toString() {
		StringBuilder retval = new StringBuilder();
		retval.append(new PackedStringDecoder(new long[] {_CV[0], _CV[3] } ).toString()).append(stamp);
		
		appendFields(retval);
		
		retval.append(new PackedStringDecoder(new long[] {_CV[2], _CV[1] } ).toString());
		
		return retval.toString();
	}
	
	private static final long version = 1L;
	private static final long[] _CV = new long[] {
		// packed text pieces for toString()
		-9101118620262775808L, -2114941570322864785L, -8862897666115544466L, -1859312761463543108L
	};

	static int _cache;
	static transient public Object _LLG;
}
