/*
 * StatsNode keeps named feature nodes in a map keyed by name for fast lookup. It is saved and
 * loaded by Simple XML through a separate list: before writing, syncFeatures copies the map's
 * values into the list, and after reading, rebuildChildren moves the list into the map.
 * updateEntry finds or creates the feature for a key and delegates placement of the node to it.
 * Equality and hashing look at the map only.
 */
package com.quarezo.app.foo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;
import org.simpleframework.xml.core.Persist;

@Root(name = "stats")
public class StatsNode implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * EncodedString builds the debug and toString texts from groups of these longs.
     */
    private static final long[] ENCODED = {4907606738599472683L, 6487186372335870305L, 8626326217028745734L,
            3230967443335031667L, -5250077411424927108L, -2072849154528515761L, -2786602548833277175L,
            -6162112182602059600L, 2614923968498653178L, 5414156158270191220L, 1740855833511521259L,
            -8676529610797403425L, 6063161478330333291L, -3970920804339534977L, -7082067008770486327L,
            4762262641590355750L, 879848617687952452L, -2843045370090751885L, -1920557362008597445L};

    @Transient
    private final Map<String, NamedNode> children;
    /**
     * Because the logger is not serialized, it is null after deserialization until attachLogger is
     * called, which is why every log call checks for null first.
     */
    private transient Logger logger;
    /**
     * Simple XML reads and writes this list; it is kept in step with the map only by the two
     * callbacks below.
     */
    @ElementList(entry = "feature", type = NamedNode.class, inline = false, required = true)
    private List<NamedNode> features;

    public StatsNode() {
        children = new HashMap<String, NamedNode>();
        features = new ArrayList<NamedNode>();
    }
    public StatsNode(Logger logger) {
        this();
        this.logger = logger;
    }

    private void addChild(NamedNode item) {
        // put replaces any entry with the same name, so when the loaded list contains duplicate
        // names, the last one wins.
        children.put(item.getName(), item);
    }
    private Collection<NamedNode> childValues() {
        return Collections.unmodifiableCollection(children.values());
    }
    protected StatsNode copy() {
        // The copy shares the logger and deep-copies each feature; its feature list starts empty.
        final StatsNode rc = new StatsNode(logger);
        for(NamedNode i : children.values()) {
            rc.addChild(i.copy());
        }
        return rc;
    }
    public void attachLogger(Logger theLogger) {
        logger = theLogger;
        for(NamedNode i : childValues()) {
            // Each feature is given the same logger instance.
            i.setLogger(logger);
        }
    }
    public void updateEntry(boolean keepPrevious, Node node, String key, String... keys) {
        NamedNode feature = null;
        // An existing key reuses its feature. Otherwise a new NamedNode is created with the
        // current logger, which may be null, and stored under the key.
        if(children.containsKey(key)) {
            feature = children.get(key);
            if(logger != null) {
                if(logger.isDebugEnabled()) {
                    logger.debug(new EncodedString(new long[]{ENCODED[17], ENCODED[9], ENCODED[4], ENCODED[1]}).toString() + feature);
                }
            }
        } else {
            feature = new NamedNode(logger, key);
            children.put(key, feature);
            if(logger != null) {
                if(logger.isDebugEnabled()) {
                    logger.debug(new EncodedString(new long[]{ENCODED[10], ENCODED[11], ENCODED[16], ENCODED[0]}).toString() + feature);
                }
            }
        }
        // Placement inside the feature is left to NamedNode. The debug path below puts a comma
        // before each key, so key "k" with keys {"a","b"} logs as "k,a,b".
        feature.addItemAtPath(keepPrevious, node, keys);
        if(logger != null) {
            if(logger.isDebugEnabled()) {
                StringBuilder path = new StringBuilder();
                if(keys != null) {
                    for(String i : keys) {
                        path.append(',');
                        path.append(i);
                    }
                }
                logger.debug(new EncodedString(new long[]{ENCODED[7], ENCODED[15], ENCODED[8]}).toString() + node
                        + new EncodedString(new long[]{ENCODED[12], ENCODED[13]}).toString() + key + path.toString());
            }
        }
    }
    // Moves the loaded feature list into the lookup map
    @Commit
    @Deprecated
    public void rebuildChildren() {
        // The null check guards against a document that produced no list. Clearing the list leaves
        // the map as the only holder of the features after a load.
        if(features != null) {
            for(NamedNode f : features) {
                addChild(f);
            }
            features.clear();
        }
    }
    // Mirrors the lookup map into the feature list before saving
    @Persist
    @Deprecated
    public void syncFeatures() {
        if(children != null) {
            // The list is cleared before it is refilled, so repeated saves do not pile up
            // duplicates; the saved order follows HashMap iteration, which is not fixed.
            features.clear();
            for(NamedNode node : childValues()) {
                features.add(node);
            }
        }
    }
    @Override
    public boolean equals(Object obj) {
        // rc starts true and is only ever set to false.
        boolean rc = true;

        if(this == obj) {
            rc = true;
        } else if(obj == null) {
            rc = false;
        } else if(getClass() != obj.getClass()) {
            rc = false;
        } else {
            final StatsNode other = (StatsNode) obj;
            // Only the map is compared; the logger and the feature list do not affect equality,
            // which matches hashCode.
            if(children == null) {
                if(other.children != null) rc = false;
            } else if(!children.equals(other.children)) {
                rc = false;
            }
        }
        return rc;
    }
    @Override
    public int hashCode() {
        final int size = 31;
        int rc = 1;

        rc = size * rc + ((children == null) ? 0 : children.hashCode());
        return rc;
    }
    @Override
    public String toString() {
        // The map's own toString output is placed between two labels built from ENCODED.
        return new EncodedString(new long[]{ENCODED[5], ENCODED[14], ENCODED[2], ENCODED[3]}).toString() + children
                + new EncodedString(new long[]{ENCODED[18], ENCODED[6]}).toString();
    }
}
