package io.micronaut.el.parser.ast;

/**
 * The operator of a {@link ELNode.Unary} node.
 */
public enum UnaryOperator {
    NEGATE,
    NOT,
    EMPTY
}
