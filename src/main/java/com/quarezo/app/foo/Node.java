/*
 * This is the common contract for serializable tree nodes, which each have an id and can copy
 * themselves.
 */
package com.quarezo.app.foo;

import java.io.Serializable;

public interface Node extends Serializable {
    public long getId();
    public Node copy();
}
