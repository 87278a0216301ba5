package com.quarezo.app.foo;

/**
 * Pairs a value with an occurrence count, which starts at 1 unless another count is given.
 */
class CountedValue {

    private static final long[] emptyLongs = new long[0];
    private Object value;
    private int count;

    CountedValue(final Object value) {
        this.value = value;
        this.count = 1;
    }

    CountedValue(final Object value, final int initialCount) {
        this.value = value;
        this.count = initialCount;
    }

    /**
     * Tells if the array contains that object using identity and not equality
     */
    static boolean containsValue(final CountedValue[] values, final Object o) {
        // The array and every element must be non-null, or this throws NullPointerException. The
        // check compares by reference, so an equal but distinct object is not found.
        final int length = values.length;
        for (int i = 0; i < length; i++) {
            if (values[i].getValue() == o) {
                return true;
            }
        }
        return false;
    }

    void increment() {
        this.count++;
    }

    int getCount() {
        return this.count;
    }

    Object getValue() {
        return this.value;
    }

    /**
     * Declares a CountedValue to be equal to another CountedValue if they contain equal objects with the same count.
     * As for StringBuffer uses a toString for comparison, for Number uses equals and for any other Object uses '=='.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        if (o instanceof CountedValue) {
            final CountedValue that = (CountedValue) o;
            // value must be non-null here. Values of different runtime classes are never equal,
            // even when they are numerically the same, such as an Integer and a Long.
            if (this.value.getClass() == that.value.getClass()) {
                if (this.count == that.count) {
                    if (this.value instanceof StringBuffer) {
                        result = this.value.toString().equals(that.value.toString());
                    } else if (this.value instanceof Number) {
                        result = this.value.equals(that.value);
                    } else {
                        result = this.value == that.value;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // The hash ignores count, so two instances whose values differ only in count share a hash.
        // A StringBuffer hashes by its text, as equals compares it.
        return this.value instanceof StringBuffer ? this.value.toString().hashCode() : this.value.hashCode();
    }

    @Override
    public String toString() {
        return ValueFormatter.format(this.value.toString(), this.count);
    }
}
