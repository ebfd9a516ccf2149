package io.micronaut.el.annotation;

import io.micronaut.context.annotation.AliasFor;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates an Jakarta EL context ({@link jakarta.el.ELContext}) declaration to make functions of the
 * annotated type available in the context.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ELFunctions {

    /**
     * The type this annotation is applied to.
     *
     * @return type
     */
    Class<?> value() default void.class;

    /**
     * Alias of value.
     *
     * @return type
     */
    @AliasFor(member = "value")
    Class<?> type() default void.class;

    /**
     * The default prefix if not set otherwise on the method.
     *
     * @return prefix (may be empty)
     */
    String prefix() default "";

}
