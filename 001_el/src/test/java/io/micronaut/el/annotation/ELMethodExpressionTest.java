/*
 * Checks that two repeated method-expression annotations on one field read back in declaration
 * order through getAnnotationsByType, each member as set or as its default.
 */
package io.micronaut.el.annotation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ELMethodExpressionTest {

    /**
     * The compiler wraps repeated annotations in their container; this one sets value, the next
     * sets expression and omits expectedParamTypes.
     */
    @ELMethodExpression(value = "#{bean.find}", expectedReturnType = String.class, expectedParamTypes = int.class, name = "find")
    @ELMethodExpression(expression = "#{bean.count}", expectedReturnType = long.class, name = "count")
    private Object context;

    @Test
    void repeatedExpressionsAreReadBackThroughTheContainer() throws NoSuchFieldException {
        // getAnnotationsByType unwraps the container, so both annotations come back rather than
        // the container itself.
        ELMethodExpression[] expressions = getClass().getDeclaredField("context").getAnnotationsByType(ELMethodExpression.class);

        assertEquals(2, expressions.length);
        assertEquals("#{bean.find}", expressions[0].value());
        assertEquals(String.class, expressions[0].expectedReturnType());
        assertArrayEquals(new Class<?>[] {int.class}, expressions[0].expectedParamTypes());
        assertEquals("find", expressions[0].name());
        assertEquals("#{bean.count}", expressions[1].expression());
        assertEquals(long.class, expressions[1].expectedReturnType());
        // The omitted expectedParamTypes must read back as an empty array.
        assertArrayEquals(new Class<?>[0], expressions[1].expectedParamTypes());
        assertEquals("count", expressions[1].name());
    }
}
