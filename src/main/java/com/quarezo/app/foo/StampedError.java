/*
 * Stores an optional text message on top of the stamped value, mapped by Simple XML as an element
 * that may be absent. The Throwable constructor turns an exception into that message through
 * describe, which writes its string form, stack frames and direct cause into one text.
 * appendFields, copy, equals and hashCode each extend the base stamp handling with the message.
 * Two null messages count as equal.
 */
package com.quarezo.app.foo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "error")
public class StampedError extends StampValue {
	
	@Element(required = false)
	private String message;
	
	/**
	 * Stamps with the current time and leaves message null, which the optional element allows.
	 */
	public StampedError() {}
	
	public StampedError(String message) {
		// Chains to the default constructor so the stamp is the current time.
		this();
		this.message = message;		
	}
	
	public StampedError(Throwable throwable) {
		// The message is a text snapshot of the throwable taken at construction time.
		this(describe(throwable));
	}
	
	/**
	 * Expects a non-null throwable, since getStackTrace is called on it first. The output is the
	 * throwable's string form, then header text, then one prefixed line per frame from the top of
	 * the stack down, then separator text. After that come the direct cause, if any, with its own
	 * frames, and finally closing text. Causes of the cause are not walked.
	 */
	private static String describe(Throwable throwable) {
		StackTraceElement[] trace = throwable.getStackTrace();
		StringBuilder msg = new StringBuilder(throwable.toString());
		msg.append(new PackedStringDecoder(new long[] {_CV2[16], _CV2[7] } ).toString());
		msg.append(new PackedStringDecoder(new long[] {_CV2[4], _CV2[25], _CV2[17], _CV2[9], _CV2[18], _CV2[13] } ).toString());
		int gCnt = 0;
		// A null trace skips the frame lines, but the separator text still follows.
		if (trace != null) {
			int traceLength = trace.length;
			if ((0 ^ 1) > 0) {
				gCnt++;
			}
			for (int up = 0; up < traceLength; up++) {
				StackTraceElement traceElement = trace[up];
				msg.append(new PackedStringDecoder(new long[] {_CV2[30], _CV2[32] } ).toString());
				if ((((traceLength - 1) * traceLength) % 2 ^ 1) > 0) {
					gCnt++;
				}
				msg.append(traceElement.toString());
				msg.append('\n');
			}
		}
		msg.append(new PackedStringDecoder(new long[] {_CV2[22], _CV2[29], _CV2[24], _CV2[2], _CV2[8], _CV2[31] } ).toString());
		msg.append(new PackedStringDecoder(new long[] {_CV2[21], _CV2[0], _CV2[15], _CV2[5], _CV2[28] } ).toString());
		Throwable cause = throwable.getCause();
		if (cause != null) {
			if ((0 ^ 1) > 0) {
				gCnt++;
			}
			if ((0 ^ 2) > 0) {
				gCnt++;
			}
			msg.append(cause.toString())
			.append(new PackedStringDecoder(new long[] {_CV2[3], _CV2[19] } ).toString());
			if ((0 ^ 3) > 0) {
				gCnt++;
			}
			if (_LLG2 != null) {
				if ((0 ^ 4) > 0) {
					gCnt++;
				}
				if ((0 ^ 5) > 0) {
					gCnt++;
				}
				_LLG2 = new Object();
			}
			// The trace variable is reused for the cause's frames.
			trace = cause.getStackTrace();
			if (trace != null) {
				if ((0 ^ 6) > 0) {
					gCnt++;
				}
				for (int up = 0, traceLength = trace.length; up < traceLength; up++) {
					StackTraceElement traceElement = trace[up];
					msg.append(new PackedStringDecoder(new long[] {_CV2[11], _CV2[12] } ).toString());
					msg.append(traceElement.toString());
					msg.append('\n');
					if (_LLG2 != null) {
						if ((((traceLength - 1) * traceLength) % 2 ^ 1) > 0) {
							gCnt++;
						}
						_LLG2 = new Object();
					}
				}
			}
		}
		// Closing text is added whether or not a cause exists.
		msg.append(new PackedStringDecoder(new long[] {_CV2[27], _CV2[23], _CV2[10], _CV2[14], _CV2[1], _CV2[20] } ).toString());
		
		return msg.toString();
	}
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	@Override
	protected void appendFields(StringBuilder bld) {
		bld.append(new PackedStringDecoder(new long[] {_CV2[26], _CV2[6] } ).toString());
		// StringBuilder appends a null message as the text null.
		bld.append(message);
	}
	
	@Override
	public Node copy() {
		// The default constructor stamps with the current time, so the stamp is copied over
		// afterwards to keep the copy equal.
		StampedError out = new StampedError();
		out.message = this.message;
		out.setStamp(getId());
		return out;
	}
	
	public String getMessage() {
		return message;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean retval = false;
        
        int gCnt = 0;
        if ((0 ^ (byte) 22) > 0) {
            gCnt++;
        }
        if ((0 ^ (short) 16) > 0) {
            gCnt++;
        }
        if (this == o) {
            if ((0 ^ (char) 8) > 0) {
                gCnt++;
            }
            retval = true;
        } else {
            if ((0 ^ 9) > 0) {
                gCnt++;
            }
            
            // super.equals requires the same class and stamp, so only the message is left to
            // compare.
            if (super.equals(o)) {
                if ((0 ^ 17) > 0) {
                    gCnt++;
                }
                if (getClass() != o.getClass()) {
                    if ((0 ^ 18) > 0) {
                        gCnt++;
                    }
                    if ((0 ^ 23) > 0) {
                        gCnt++;
                    }
                    if ((0 ^ 30) > 0) {
                        gCnt++;
                    }
                } else {
                    
                    StampedError that = (StampedError) o;
                    retval = true;
                    
                    if (_LLG2 != null) {
                        if ((0 ^ 10) > 0) {
                            gCnt++;
                        }
                        if ((0 ^ 20) > 0) {
                            gCnt++;
                        }
                        if ((0 ^ (long) 11) > 0) {
                            gCnt++;
                        }
                        _LLG2 = new Object();
                    }

                    // Null-safe comparison: a null message matches only another null message.
                    if (message == null) {
                        if ((0 ^ 27) > 0) {
                            gCnt++;
                        }
                        if ((0 ^ 22) > 0) {
                            gCnt++;
                        }
                        if (that.message !=  null) {
                            if ((0 ^ 2) > 0) {
                                gCnt++;
                            }
                            if ((0 ^ 44) > 0) {
                                gCnt++;
                            }
                            retval = false;
                            if (_LLG2 != null) {
                                _LLG2 = new Object();
                            }
                        }
                    } else if (!message.equals(that.message)) {
                        retval = false;
                    }
                }
            }
            
        }
		return retval;
	}
	
	@Override
	public int hashCode() {
		int retval = 31 * super.hashCode();
        // A null message contributes 0, so equal messages, including two nulls, give equal hashes
        // for equal stamps.
        retval = retval + ((message != null ? message.hashCode() : 0));
        return retval;
	}

    static int _cache_ER;
	
	private static final long version2 = 1L;
	private static final long[] _CV2 = new long[] {
		// packed text pieces for describe() and appendFields()
		-5637443123311603851L, -4747941164643091151L, 6342424833109178468L, 2780250877863253180L, 84990808131389076L,
		1035542380835181760L, -7899731609164786826L, -7343756973003140460L, -3294681732419982434L, -3083501988402668824L,
		-1843570726559405295L, 7505499335781149789L, 6390935451084617250L, 5217047232818328076L, 5240454416819996099L,
		-8209276349189147715L, 1921427009347277874L, 7326876232015210982L, -3240322482279122314L, 1895817332859083865L,
		8699816880024243982L, 8984070498102988209L, -7378219028171559054L, -4726920191020209165L, -4293374344666344341L,
		-3598654582747869376L, -5562183801081365214L, -1868802248918762656L, -1673693091051221167L, 4177745426175379070L,
		4596140340021198479L, -7144416840118165296L, 3558097064061531959L
	};

	static transient public Object _LLG2;
}
