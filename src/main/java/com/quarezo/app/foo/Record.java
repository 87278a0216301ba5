package com.quarezo.app.foo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for entities
 *
 *
 */
public abstract class Record implements Identifiable, Serializable {
    private static final long serialVersionUID = 1L;
    public static transient Object marker;
    /**
     * Attribute state is not used by equals or hashCode. It is serialized along with the record,
     * so stored values should be Serializable.
     */
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    /** entity identifier */
    private int id;

    /** Internal use pointer */
    private Object payload;

    /**
     * Set attribute
     * @param name
     * @param value
     * @return the old value (or <code>null</code> if none)
     */
    public final Object setAttribute(String name, Object value) {
        return attributes.put(name, value);
    }

    /**
     * Set payload
     * @param payload
     */
    public final void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Remove attribute (if present)
     * @param name
     * @return the old attribute
     */
    public final Object removeAttribute(String name) {
        return attributes.remove(name);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on the concrete class and the id. Attributes and payload are
        // ignored, and two unsaved records of the same class (id 0) compare equal.
        boolean rc = true;
        if (this == obj) {
            rc = true;
        } else if (obj == null) {
            rc = false;
        } else if (getClass() != obj.getClass()) {
            rc = false;
        } else {
            final Record other = (Record) obj;
            if (id != other.id) {
                rc = false;
            }
        }
        return rc;
    }

    /**
     * Return attribute
     * @param name
     * @return the value
     */
    public final Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Set id
     * @param id
     */
    public final void setId(int id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it uses only the id. For example, an id of 5 gives 31 + 5
        // = 36.
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    /**
     * Return id
     * @return id
     */
    @Override
    public final int getId() {
        return id;
    }

    /**
     * Return payload
     * @return payload
     */
    public final Object getPayload() {
        return payload;
    }
}
