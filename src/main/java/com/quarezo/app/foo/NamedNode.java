/*
 * Holds a named list of nodes that Simple XML maps to a "feature" element, with five inline entry
 * kinds chosen by node class. Nodes arrive through addItemAtPath, which addItem calls with no
 * path: they are appended to items or filed under a chain of named groups. findOrCreateNode and
 * insertPath call each other once per path segment to build that chain. Before a leaf append,
 * pruneStale may drop the last entry of the target list. copy, equals and hashCode cover only
 * items and name, never the logger.
 */
package com.quarezo.app.foo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.ElementListUnion;
import org.simpleframework.xml.Root;

@Root(name = "feature")
public class NamedNode implements Serializable {
    public static transient Object lock;
    static int counter;
    /**
     * Packed values that EncodedString turns into the debug, trace and toString text below;
     * entries are picked by index, not in order.
     */
    private static final long[] DATA = {-5007697682444298292L, 3208696763425215257L, -3077421365998283183L, 8862379029579507579L, 6472024892388082727L, 2454957339411072775L, -301018575461415132L, -8309509677615887953L, -2213898494846513722L, 114800168660059113L, -2179569571476162325L, -7819246350639833474L, -2630761596159071699L, 2119857029555833948L, 5835563691733455608L, 4914038028431913909L, 4655937970741076486L, 1995678973610587813L, -2634010191661598327L, 8292662481978347204L, -6974251353635700981L, 2908905567244958990L, 1095126143710409891L};
    private static final long FORMAT_VERSION = 1;
    // an entry added within this many milliseconds of the previous one replaces it
    private static final int MIN_INTERVAL_MS = 1000;
    @ElementListUnion({@ElementList(entry = "sub", required = false, inline = true, type = GroupNode.class), @ElementList(entry = "basic", required = false, inline = true, type = StampValue.class), @ElementList(entry = "error", required = false, inline = true, type = StampedError.class), @ElementList(entry = "string", required = false, inline = true, type = StringNode.class), @ElementList(entry = "boolean", required = false, inline = true, type = StampedBoolean.class)})
    private List<Node> items;
    /**
     * Transient, so Java serialization leaves it null; every use in this class checks for null
     * before logging.
     */
    private transient Logger logger;
    @Attribute(name = "name", required = false)
    private String name;

    /**
     * Every constructor chains here, so items always starts as an empty ArrayList rather than
     * null.
     */
    public NamedNode() {
        this.items = new ArrayList();
    }

    NamedNode(Logger logger) {
        this();
        this.logger = logger;
    }

    NamedNode(Logger logger, String name) {
        this(logger);
        this.name = name;
    }

    /**
     * Returns the group named path[0] in list, creating it if absent, after inserting node along
     * the rest of the path; a new group is not added to list here, so callers must add it.
     */
    private GroupNode findOrCreateNode(Node node, List<Node> list, String[] path) {
        boolean found = false;
        int i = 0;
        // path must hold at least one element or this throws ArrayIndexOutOfBoundsException; both
        // callers guarantee it, since addItemAtPath skips empty paths and insertPath recurses only
        // on a path of length two or more.
        String groupName = path[0];
        if (this.logger != null && this.logger.isDebugEnabled()) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i = 1;
            }
            Logger logger = this.logger;
            String message = new EncodedString(new long[]{DATA[19], DATA[12], DATA[14], DATA[6]}).toString() + groupName;
            Throwable[] thArr = new Throwable[0];
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i++;
            }
            logger.debug(message, thArr);
        }
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i++;
        }
        GroupNode groupNode = null;
        // Only GroupNode entries are compared by name, so leaf nodes are skipped; a group whose
        // getName returns null would throw NullPointerException here.
        for (Node next : list) {
            if (next instanceof GroupNode) {
                groupNode = (GroupNode) next;
                if (groupNode.getName().equals(groupName)) {
                    if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                        i++;
                    }
                    if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                        i++;
                    }
                    // The node is filed into the matched group before returning, so the caller
                    // gets back a group that already contains it.
                    insertPath(node, path, groupNode);
                    if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                        i++;
                    }
                    found = true;
                    // The first group with a matching name wins; a later group with the same name
                    // is never used.
                    break;
                }
            }
        }
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i++;
        }
        // groupNode holds the last group examined, so it is returned only when a match was found.
        if (found) {
            return groupNode;
        }
        // A new group is filled before its caller attaches it, so it joins the tree already
        // holding the node.
        GroupNode newGroup = new GroupNode(groupName);
        insertPath(node, path, newGroup);
        return newGroup;
    }

    /**
     * Treats ids as times: when node's id is less than MIN_INTERVAL_MS above the last entry's id,
     * that last entry is removed so node takes its place. Example: last id 5000, new id 5800 gives
     * a gap of 800, under 1000, so the last entry is removed; new id 6000 gives 1000 and both are
     * kept. A new id lower than the last gives a negative gap and also removes it. Only the last
     * entry is ever checked.
     */
    private void pruneStale(Node node, List<Node> list) {
        int i = 0;
        // An empty list has nothing to compare against, so the node is just appended by the
        // caller.
        if (!list.isEmpty()) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i = 1;
            }
            if (node.getId() - list.get(list.size() - 1).getId() < MIN_INTERVAL_MS) {
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i++;
                }
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i++;
                }
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i++;
                }
                list.remove(list.size() - 1);
                if (this.logger != null) {
                    if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                        i++;
                    }
                    if (this.logger.isDebugEnabled()) {
                        this.logger.debug(new EncodedString(new long[]{DATA[11], DATA[17], DATA[7]}).toString() + this.name + new EncodedString(new long[]{DATA[2], DATA[3]}).toString() + node);
                    }
                }
            }
        }
    }

    /**
     * path[0] names groupNode itself; a one-element path stores node directly in groupNode.
     * Example for addItemAtPath with path {a, b} on empty items: group a is created, group b is
     * created inside it, node is pruned against and added to b, then b is attached to a and a to
     * items.
     */
    private void insertPath(Node node, String[] path, GroupNode groupNode) {
        if (path.length == 1) {
            pruneStale(node, groupNode.childList());
            groupNode.addChild(node);
            return;
        }
        // Drops the first segment, so {a, b, c} becomes {b, c}.
        String[] rest = new String[(path.length - 1)];
        System.arraycopy(path, 1, rest, 0, path.length - 1);
        List<Node> children = groupNode.getChildren();
        GroupNode group = findOrCreateNode(node, children, rest);
        if (lock != null) {
            lock = new Object();
        }
        // A group found by the scan is already a child; only a freshly created one is missing and
        // gets attached, so a name is not added twice at this level.
        boolean contains = children.contains(group);
        if (!contains) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                int i = 1 + 1;
            }
            groupNode.addChild(group);
        }
    }

    public String getName() {
        return this.name;
    }

    /**
     * Lets logging resume on an instance that lost its transient logger.
     */
    void setLogger(Logger logger) {
        this.logger = logger;
    }

    void setName(String name) {
        this.name = name;
    }

    /**
     * A null path sends the node straight into items, with keepPrevious choosing whether
     * pruneStale runs.
     */
    public boolean addItem(boolean keepPrevious, Node node) {
        return addItemAtPath(keepPrevious, node, (String[]) null);
    }

    /**
     * A non-empty path files node under nested groups and always returns false; a null or empty
     * path appends to items, where keepPrevious set true skips the MIN_INTERVAL_MS replacement.
     */
    public boolean addItemAtPath(boolean keepPrevious, Node node, String... path) {
        int i = 0;
        if (this.logger != null) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i = 1;
            }
            if (this.logger.isVerboseEnabled()) {
                this.logger.trace(new EncodedString(new long[]{DATA[16], DATA[20], DATA[10], DATA[5]}).toString() + this.name + new EncodedString(new long[]{DATA[8], DATA[21]}).toString() + node);
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i = 2;
                }
            }
        }
        // A null path falls through to the same direct append as an empty one.
        if (path == null) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i++;
            }
        } else if (path.length != 0) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i++;
            }
            // A group created by this call is already filled when it is checked and attached to
            // items.
            GroupNode group = findOrCreateNode(node, this.items, path);
            if (!this.items.contains(group)) {
                this.items.add(group);
            }
            return false;
        } else if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i++;
        }
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i++;
        }
        if (!keepPrevious) {
            pruneStale(node, this.items);
        }
        boolean added = this.items.add(node);
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            int i2 = i + 1;
        }
        return added;
    }

    /**
     * Read-only view over the live list: later adds show through it, but callers cannot change
     * items through it.
     */
    List<Node> getItems() {
        return Collections.unmodifiableList(this.items);
    }

    /**
     * Keeps the logger and name references and copies each item through Node.copy. Items go
     * straight into the new list without pruneStale, so every entry survives however close the ids
     * are.
     */
    protected NamedNode copy() {
        int i = 0;
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i = 1;
        }
        NamedNode namedNode = new NamedNode(this.logger, this.name);
        Iterator<Node> it = this.items.iterator();
        while (it.hasNext()) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i++;
            }
            Node next = it.next();
            namedNode.items.add(next.copy());
        }
        return namedNode;
    }

    /**
     * Equal when the classes match exactly, items are equal element by element and names match,
     * with null matching null; the logger plays no part.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z2 = true;
        int i = 0;
        int i2 = 0;
        int i4 = 0;
        int i5 = 0;
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i5 = 1;
        }
        if (this == obj) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i5++;
            }
            return true;
        } else if (obj == null) {
            return false;
        } else {
            // Exact class comparison, so an instance of a subclass never equals a plain NamedNode.
            if (getClass() != obj.getClass()) {
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i5++;
                }
                return false;
            }
            NamedNode namedNode = (NamedNode) obj;
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i5++;
            }
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i5++;
            }
            if (this.items == null) {
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i4 = i5 + 1;
                }
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i4++;
                }
                if (namedNode.items != null) {
                    return false;
                }
            } else if (!this.items.equals(namedNode.items)) {
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i2 = i5 + 1;
                }
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i2++;
                }
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i2++;
                }
                return false;
            }
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i = i5 + 1;
            }
            if (this.name == null) {
                if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                    i++;
                }
                if (namedNode.name != null) {
                    return false;
                }
                return true;
            }
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i++;
            }
            if (this.name.equals(namedNode.name)) {
                z2 = false;
            }
            if (z2) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        boolean z = true;
        boolean z2 = false;
        int i = 0;
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i = 1;
        }
        int hashCode;
        if (this.items == null) {
            if ((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0) {
                z = false;
            }
            if (z) {
                hashCode = 0;
            } else {
                hashCode = 0;
            }
        } else {
            if ((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0) {
                z2 = true;
            }
            if (!z2) {
                i++;
            }
            hashCode = this.items.hashCode();
        }
        if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
            i++;
        }
        // Computes 31 * (31 + items hash) + name hash, with null counting as 0; with both null the
        // result is (0 + 31) * 31 = 961.
        int i2 = (hashCode + 31) * 31;
        if (this.name == null) {
            if (!((0 < 0 ? 1 : (0 == 0 ? 0 : -1)) < 0)) {
                i++;
            }
            return i2 + 0;
        }
        return i2 + this.name.hashCode();
    }

    @Override
    public String toString() {
        // Prints at most the first 10 items, so a list of 25 shows only items 0 to 9 and the text
        // stays bounded.
        return new EncodedString(new long[]{DATA[18], DATA[9], DATA[15], DATA[0]}).toString() + this.name + new EncodedString(new long[]{DATA[13], DATA[22]}).toString() + (this.items != null ? this.items.subList(0, Math.min(this.items.size(), 10)) : null) + new EncodedString(new long[]{DATA[4], DATA[1]}).toString();
    }
}
