// Stand-in for the maker's IM common library: reads an object from XML by its annotations
// (@XmlSerializable, @XmlAttribute, @XmlObject; see each). Fields of superclasses count too.
package com.nd.sdp.im.common.utils.xmlUtils;

import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlAttribute;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlObject;
import com.nd.sdp.im.common.utils.xmlUtils.annotation.XmlSerializable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public final class XmlParser {
    private XmlParser() {
    }

    /** The object read from the XML, or null when the XML can't be read into the class. */
    public static <T> T decode(Class<T> cls, String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            XmlSerializable serializable = cls.getAnnotation(XmlSerializable.class);
            if (serializable != null && !serializable.root().equals(root.getTagName())) {
                Element inner = first(root, serializable.root());
                root = inner == null ? root : inner;
            }
            return read(cls, root);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static <T> T read(Class<T> cls, Element element) throws Exception {
        Constructor<T> constructor = cls.getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                XmlAttribute attribute = field.getAnnotation(XmlAttribute.class);
                XmlObject xmlObject = field.getAnnotation(XmlObject.class);
                if (attribute != null) {
                    Element holder = child(within(element, attribute.parent()), attribute.tag());
                    String value = holder == null ? null : attribute.name().isEmpty() ? holder.getTextContent()
                            : holder.hasAttribute(attribute.name()) ? holder.getAttribute(attribute.name()) : null;
                    if (value != null) {
                        set(object, field, convert(field.getType(),
                                attribute.isUrlEncode() ? URLDecoder.decode(value, "UTF-8") : value));
                    }
                } else if (xmlObject != null) {
                    Element container = within(element, xmlObject.parent());
                    if (container == null) {
                        continue;
                    }
                    NodeList nodes = container.getElementsByTagName(xmlObject.tag());
                    if (Collection.class.isAssignableFrom(field.getType())) {
                        Class<?> itemClass = (Class<?>) ((ParameterizedType) field.getGenericType())
                                .getActualTypeArguments()[0];
                        List<Object> items = new ArrayList<>();
                        for (int i = 0; i < nodes.getLength(); i++) {
                            items.add(read(itemClass, (Element) nodes.item(i)));
                        }
                        set(object, field, field.getType().isAssignableFrom(ArrayList.class) ? items
                                : addAll(field.getType(), items));
                    } else if (nodes.getLength() > 0) {
                        set(object, field, read(field.getType(), (Element) nodes.item(0)));
                    }
                }
            }
        }
        return object;
    }

    /** The element itself when it is the parent (or no parent is named), else its first such descendant. */
    private static Element within(Element element, String parent) {
        return parent.isEmpty() || parent.equals(element.getTagName()) ? element : first(element, parent);
    }

    private static Element child(Element element, String tag) {
        return element == null || tag.isEmpty() ? element : first(element, tag);
    }

    private static Element first(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        Node node = nodes.getLength() == 0 ? null : nodes.item(0);
        return (Element) node;
    }

    @SuppressWarnings("unchecked")
    private static Object addAll(Class<?> type, List<Object> items) throws Exception {
        Collection<Object> collection = (Collection<Object>) type.getDeclaredConstructor().newInstance();
        collection.addAll(items);
        return collection;
    }

    private static void set(Object object, Field field, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(object, value);
    }

    private static Object convert(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) {
            return value.isEmpty() ? 0 : Integer.valueOf(value.trim());
        } else if (type == long.class || type == Long.class) {
            return value.isEmpty() ? 0L : Long.valueOf(value.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value.trim());
        } else if (type == float.class || type == Float.class) {
            return value.isEmpty() ? 0f : Float.valueOf(value.trim());
        } else if (type == double.class || type == Double.class) {
            return value.isEmpty() ? 0d : Double.valueOf(value.trim());
        }
        return value;
    }
}
