package io.micronaut.el.parser.ast;

import java.util.List;

import org.jspecify.annotations.Nullable;

/**
 * A node of a parsed expression. Nodes are records and compare by value.
 */
public interface ELNode {

    /**
     * Text outside of {@code ${...}} and {@code #{...}}.
     *
     * @param value The text, without its escapes
     */
    record LiteralText(String value) implements ELNode {
    }

    /**
     * A single {@code ${...}} or {@code #{...}}.
     *
     * @param expression The expression inside
     */
    record Eval(ELNode expression) implements ELNode {
    }

    /**
     * Several literal texts and evals in a row.
     *
     * @param nodes The nodes in order
     */
    record Composite(List<ELNode> nodes) implements ELNode {
    }

    /**
     * {@code left ; right}.
     *
     * @param left The left expression
     * @param right The right expression
     */
    record Semicolon(ELNode left, ELNode right) implements ELNode {
    }

    /**
     * {@code left = right}.
     *
     * @param left The target
     * @param right The value
     */
    record Assign(ELNode left, ELNode right) implements ELNode {
    }

    /**
     * {@code (parameters) -> body}.
     *
     * @param parameters The parameter names
     * @param body The body
     */
    record Lambda(List<String> parameters, ELNode body) implements ELNode {
    }

    /**
     * {@code condition ? ifTrue : ifFalse}.
     *
     * @param condition The condition
     * @param ifTrue The value if true
     * @param ifFalse The value if false
     */
    record Ternary(ELNode condition, ELNode ifTrue, ELNode ifFalse) implements ELNode {
    }

    /**
     * An operator between two operands.
     *
     * @param operator The operator
     * @param left The left operand
     * @param right The right operand
     */
    record Binary(BinaryOperator operator, ELNode left, ELNode right) implements ELNode {
    }

    /**
     * An operator before one operand.
     *
     * @param operator The operator
     * @param operand The operand
     */
    record Unary(UnaryOperator operator, ELNode operand) implements ELNode {
    }

    /**
     * {@code object.property} or {@code object[property]}.
     *
     * @param object The object
     * @param property The property
     */
    record Property(ELNode object, ELNode property) implements ELNode {
    }

    /**
     * {@code object.method(arguments)} or {@code object[method](arguments)}.
     *
     * @param object The object
     * @param method The method name
     * @param arguments The arguments
     */
    record Method(ELNode object, ELNode method, List<ELNode> arguments) implements ELNode {
    }

    /**
     * A call of a parenthesized lambda, {@code (x -> x)(arguments)}.
     *
     * @param target The called node
     * @param arguments The arguments
     */
    record Call(ELNode target, List<ELNode> arguments) implements ELNode {
    }

    /**
     * {@code prefix:name(arguments)...}, with one argument list per parenthesized group.
     *
     * @param prefix The prefix, empty if none
     * @param name The name
     * @param arguments The argument lists
     */
    record Function(String prefix, String name, List<List<ELNode>> arguments) implements ELNode {
    }

    /**
     * A name.
     *
     * @param name The name
     */
    record Identifier(String name) implements ELNode {
    }

    /**
     * A string, or the name after a {@code .}.
     *
     * @param value The string, without its escapes
     */
    record StringLiteral(String value) implements ELNode {
    }

    /**
     * {@code true} or {@code false}.
     *
     * @param value The value
     */
    record BooleanLiteral(boolean value) implements ELNode {
    }

    /**
     * {@code null}.
     */
    record NullLiteral() implements ELNode {
    }

    /**
     * An integer.
     *
     * @param value The literal's text
     */
    record IntegerLiteral(String value) implements ELNode {
    }

    /**
     * A floating-point number.
     *
     * @param value The literal's text
     */
    record FloatingPointLiteral(String value) implements ELNode {
    }

    /**
     * {@code [elements]}.
     *
     * @param elements The elements
     */
    record ListData(List<ELNode> elements) implements ELNode {
    }

    /**
     * {@code {elements}}.
     *
     * @param elements The elements
     */
    record SetData(List<ELNode> elements) implements ELNode {
    }

    /**
     * {@code {key: value, ...}}.
     *
     * @param entries The entries
     */
    record MapData(List<MapEntry> entries) implements ELNode {

        /**
         * An entry of a map, or, with no value, an element of a set.
         *
         * @param key The key
         * @param value The value, null for a set element
         */
        public record MapEntry(ELNode key, @Nullable ELNode value) {
        }
    }
}
