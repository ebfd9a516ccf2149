package io.micronaut.el.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Allows declaring variable names on an jakarta EL context ({@link jakarta.el.ELContext}) the type
 * can be a class or a interface. If an interface is given the variable implements that interface
 * the where the expressions, methods and properties from that interface can be delegates to the
 * resolved implementation at runtime.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ELVariable {

    /**
     * The name of the variable.
     *
     * @return name
     */
    String name();

    /**
     * The type of the variable or an interface the variable implements.
     *
     * @return type
     */
    Class<?> type();

}
