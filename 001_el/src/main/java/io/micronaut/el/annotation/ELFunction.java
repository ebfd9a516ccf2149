package io.micronaut.el.annotation;

import io.micronaut.context.annotation.AliasFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates a method to be processed as a EL function.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ELFunction {

    /**
     * The name of the function.
     *
     * @return name
     */
    String value() default "";

    /**
     * Alias of value.
     *
     * @return name
     */
    @AliasFor(member = "value")
    String name() default "";

    /**
     * The prefix of the function, if not set the default prefix from the parent annotation is
     * used.
     *
     * @return prefix (may be empty)
     */
    String prefix() default "";
}
