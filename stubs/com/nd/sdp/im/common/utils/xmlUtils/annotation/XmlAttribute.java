// Stand-in for the maker's IM common library: a field held in XML as an attribute (name) of the
// element, or of its child element (tag), or as the text of the child element (tag alone);
// parent names the element the child is looked for in.
package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlAttribute {
    String name() default "";

    String tag() default "";

    String parent() default "";

    boolean isUrlEncode() default false;
}
