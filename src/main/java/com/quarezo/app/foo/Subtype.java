package com.quarezo.app.foo;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * One entry type of a Subtypes list: entries of the given type are saved under the name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface Subtype {
    String name();

    boolean required();

    boolean repeated();

    Class<?> type();
}
