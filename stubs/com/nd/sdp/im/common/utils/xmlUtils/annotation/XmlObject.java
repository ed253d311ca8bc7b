// Stand-in for the maker's IM common library: a field holding an object (or a list of them) that
// is written as child elements named tag, inside parent when given.
package com.nd.sdp.im.common.utils.xmlUtils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface XmlObject {
    String tag() default "";

    String parent() default "";
}
