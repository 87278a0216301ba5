// Stand-in for the outside XML serializer behind ObjectSerializer: writes and reads an object tree
// as XML by the project's own annotations. Element names come from XmlRoot/TypeTag/NodeType (root)
// and from the entry names of XmlList/XmlListUnion/Subtypes (list entries); fields named by
// StampField/XmlField/Attribute/Nullable are attributes; inherited and private fields are
// included, static, transient and XmlTransient ones are not; list order is kept; BeforeSave
// methods run before writing and AfterLoad methods after reading.
package com.quarezo.app.foo;

import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class DefaultSerializer implements Serializer {

    @Override
    public <T> T read(Class<? extends T> type, Reader reader) throws Exception {
        final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(reader)).getDocumentElement();
        return type.cast(readObject(type, root));
    }

    @Override
    public void write(Object source, Writer writer) throws Exception {
        writeObject(source, rootName(source.getClass()), writer);
        writer.flush();
    }

    private static String rootName(Class<?> c) {
        if (c.isAnnotationPresent(XmlRoot.class)) {
            return c.getAnnotation(XmlRoot.class).name();
        } else if (c.isAnnotationPresent(TypeTag.class)) {
            return c.getAnnotation(TypeTag.class).value();
        } else if (c.isAnnotationPresent(NodeType.class)) {
            return c.getAnnotation(NodeType.class).value();
        }
        return c.getSimpleName();
    }

    /** Fields of c and its superclasses, superclass first. */
    private static List<Field> fields(Class<?> c) {
        final List<Field> rc = new ArrayList<Field>();
        if (c != null && c != Object.class) {
            rc.addAll(fields(c.getSuperclass()));
            for (Field f : c.getDeclaredFields()) {
                final int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isAnnotationPresent(XmlTransient.class)
                        && (attributeName(f) != null || entryTypes(f) != null)) {
                    f.setAccessible(true);
                    rc.add(f);
                }
            }
        }
        return rc;
    }

    private static String attributeName(Field f) {
        if (f.isAnnotationPresent(StampField.class)) {
            return f.getAnnotation(StampField.class).value();
        } else if (f.isAnnotationPresent(XmlField.class)) {
            return f.getAnnotation(XmlField.class).name();
        } else if (f.isAnnotationPresent(Attribute.class)) {
            return f.getAnnotation(Attribute.class).value();
        } else if (f.isAnnotationPresent(Nullable.class)) {
            return f.getName();
        }
        return null;
    }

    /** Entry name to entry type of a list field, or null when f is no list. */
    private static Map<String, Class<?>> entryTypes(Field f) {
        final Map<String, Class<?>> rc = new LinkedHashMap<String, Class<?>>();
        if (f.isAnnotationPresent(XmlList.class)) {
            rc.put(f.getAnnotation(XmlList.class).entry(), f.getAnnotation(XmlList.class).type());
        } else if (f.isAnnotationPresent(XmlListUnion.class)) {
            for (XmlList l : f.getAnnotation(XmlListUnion.class).value()) {
                rc.put(l.entry(), l.type());
            }
        } else if (f.isAnnotationPresent(Subtypes.class)) {
            for (Subtype s : f.getAnnotation(Subtypes.class).value()) {
                rc.put(s.name(), s.type());
            }
        } else {
            return null;
        }
        return rc;
    }

    private static void callHooks(Object o, Class<? extends java.lang.annotation.Annotation> hook) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(hook)) {
                    m.setAccessible(true);
                    m.invoke(o);
                }
            }
        }
    }

    private void writeObject(Object o, String name, Writer w) throws Exception {
        callHooks(o, BeforeSave.class);
        final List<Field> lists = new ArrayList<Field>();
        w.write('<' + name);
        for (Field f : fields(o.getClass())) {
            final String attribute = attributeName(f);
            if (attribute == null) {
                lists.add(f);
            } else if (f.get(o) != null) {
                w.write(' ' + attribute + "=\"" + escape(String.valueOf(f.get(o))) + '"');
            }
        }
        w.write('>');
        for (Field f : lists) {
            final List<?> list = (List<?>) f.get(o);
            if (list != null) {
                w.write('<' + f.getName() + '>');
                for (Object entry : list) {
                    writeObject(entry, entryName(f, entry.getClass()), w);
                }
                w.write("</" + f.getName() + '>');
            }
        }
        w.write("</" + name + '>');
    }

    private static String entryName(Field f, Class<?> type) {
        for (Map.Entry<String, Class<?>> e : entryTypes(f).entrySet()) {
            if (e.getValue() == type) {
                return e.getKey();
            }
        }
        throw new IllegalArgumentException(type + " is no entry type of " + f);
    }

    private static String escape(String s) {
        final StringBuilder rc = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '&' || c == '<' || c == '>' || c == '"' || c < ' ') {
                rc.append("&#").append((int) c).append(';');
            } else {
                rc.append(c);
            }
        }
        return rc.toString();
    }

    private Object readObject(Class<?> type, Element e) throws Exception {
        final Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        final Object o = ctor.newInstance();
        for (Field f : fields(type)) {
            final String attribute = attributeName(f);
            if (attribute == null) {
                f.set(o, readList(f, e));
            } else {
                f.set(o, e.hasAttribute(attribute) ? value(f.getType(), e.getAttribute(attribute)) : null);
            }
        }
        callHooks(o, AfterLoad.class);
        return o;
    }

    private List<Object> readList(Field f, Element parent) throws Exception {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && f.getName().equals(n.getNodeName())) {
                final List<Object> rc = new ArrayList<Object>();
                final Map<String, Class<?>> types = entryTypes(f);
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element) {
                        rc.add(readObject(types.get(c.getNodeName()), (Element) c));
                    }
                }
                return rc;
            }
        }
        return null;
    }

    private static Object value(Class<?> type, String s) {
        if (type == long.class || type == Long.class) {
            return Long.valueOf(s);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(s);
        }
        return s;
    }
}
