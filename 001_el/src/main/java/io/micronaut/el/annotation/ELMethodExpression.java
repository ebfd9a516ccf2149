package io.micronaut.el.annotation;

import io.micronaut.context.annotation.AliasFor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotates an Jakarta EL context ({@link jakarta.el.ELContext}) member to be processed as a method
 * expression. The return type of the member is used to determine the target of the expression. If
 * multiple expressions of the same name are declared, the correct one is selected (or could not be
 * found) using the expected return type and the expected parameter types.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
@Repeatable(ELMethodExpressions.class)
public @interface ELMethodExpression {

    /**
     * The EL expression.
     *
     * @return the EL expression
     */
    String value() default "";


    /**
     * Alias of value.
     *
     * @return expression (may be empty)
     */
    @AliasFor(member = "value")
    String expression() default "";

    /**
     * The expected return type of the annotated expression.
     *
     * @return type
     */
    Class<?> expectedReturnType() default Object.class;


    /**
     * The expected parameter types of the annotated expression.
     *
     * @return types
     */
    Class<?>[] expectedParamTypes() default {};

    /**
     * The name of the member annotated with this expression. This can be used to identify the
     * expression.
     *
     * @return name
     */
    String name() default "";
}
