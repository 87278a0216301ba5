/*
 * GroupNode is a named tree node that keeps an ordered list of child nodes of mixed kinds, and it
 * is read from and written to XML by the Simple XML framework. copy() builds a deep clone by
 * copying each child recursively and keeping the stamp. equals and hashCode combine the superclass
 * result with the child list and the name.
 */
package com.quarezo.app.foo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(name = "sub")
public class GroupNode extends StampValue {
    private static final long serialVersionUID = 1L;
    /**
     * Two longs that EncodedString turns into the label for appendFields; they are passed in
     * reversed order, index 1 then 0.
     */
    private static final long[] ENCODED = {6103909138138242430L, -8315436194326876779L};

    /**
     * The union maps each XML entry name to a concrete class, so children of different kinds share
     * one list in document order, and "sub" entries let groups nest.
     */
    @ElementListUnion(value={@ElementList(entry="sub", type=GroupNode.class, inline=true, required=true),
            @ElementList(entry="basic", type=StampValue.class, inline=true, required=true),
            @ElementList(entry="error", type=StampedError.class, inline=true, required=true),
            @ElementList(entry="string", type=StringNode.class, inline=true, required=true),
            @ElementList(entry="boolean", type=StampedBoolean.class, inline=true, required=true)
    })
    private List<Node> children;
    @Attribute(name = "name", required = false)
    private String name;

    public GroupNode() {
        // The list is created here so that addChild and copy work on a new instance, including one
        // that the XML framework builds through this no-arg constructor.
        children = new ArrayList<Node>();
    }
    GroupNode(String name) {
        this();
        this.name = name;
    }
    public void addChild(Node node) {
        children.add(node);
    }
    public void setName(String name) {
        this.name = name;
    }
    @Override
    protected void appendFields(StringBuilder rc) {
        rc.append(new EncodedString(new long[]{ENCODED[1], ENCODED[0]}).toString());
        // A null name is appended as the text "null".
        rc.append(name);
    }
    @Override
    public Node copy() {
        // A deep copy: each child is cloned through Node.copy, so later edits to the copy's
        // children do not reach the original.
        final GroupNode rc = new GroupNode();

        rc.name = name;
        for(Node i : children) {
            rc.children.add(i.copy());
        }
        rc.setStamp(getId());
        return rc;
    }
    public String getName() {
        return name;
    }
    /**
     * Outside callers get a read-only view; childList hands package code the live list.
     */
    public List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }
    List<Node> childList() {
        return children;
    }
    @Override
    public boolean equals(Object obj) {
        boolean rc = false;

        if(this == obj) {
            rc = true;
        } else if(!super.equals(obj)) {
            rc = false;
        } else if(getClass() != obj.getClass()) {
            rc = false;
        } else {
            GroupNode other = (GroupNode) obj;
            // The method returns false as soon as the child lists differ; the names then decide,
            // and two null names count as equal.
            if(children == null) {
                if(other.children != null) return rc;
            } else if(!children.equals(other.children)) {
                return rc;
            }
            if(name == null) {
                if(other.name == null) rc = true;
            } else if(name.equals(other.name)) {
                rc = true;
            }
        }
        return rc;
    }
    @Override
    public int hashCode() {
        final int s = 31;
        int rc = super.hashCode();

        // The hash uses the same fields that equals compares, on top of the superclass hash.
        rc = s * rc + ((children == null) ? 0 : children.hashCode());
        rc = s * rc + ((name != null) ? name.hashCode() : 0);
        return rc;
    }
}
