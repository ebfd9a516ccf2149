/*
 * Stand-in for the maker's annotation of the same name, written for this project: only the
 * member that the project's annotations use.
 */
package io.micronaut.context.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an annotation member as an alias of another member of the same annotation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface AliasFor {

    /**
     * The name of the member this member is an alias of.
     *
     * @return member name
     */
    String member();
}
