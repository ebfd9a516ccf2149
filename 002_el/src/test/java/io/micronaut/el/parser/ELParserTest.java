/*
 * Checks the trees ELParser builds, comparing records by value: plain text, single evals and
 * composites, each node kind, error messages with their offsets, the nesting-depth limit, and
 * parseEval's rule of one eval or text.
 */
package io.micronaut.el.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.micronaut.el.parser.ast.BinaryOperator;
import io.micronaut.el.parser.ast.ELNode;

import java.util.List;

import org.junit.jupiter.api.Test;

class ELParserTest {

    /**
     * Short builders keep the expected trees readable.
     */
    private static ELNode id(String name) {
        return new ELNode.Identifier(name);
    }

    private static ELNode integer(String value) {
        return new ELNode.IntegerLiteral(value);
    }

    private static ELNode eval(ELNode expression) {
        return new ELNode.Eval(expression);
    }

    @Test
    void parsesLiteralTextEvalAndComposite() {
        assertEquals(new ELNode.LiteralText("plain"), ELParser.parse("plain"));
        assertEquals(eval(id("a")), ELParser.parse("${a}"));
        // Text around an eval becomes a Composite; "user.name" yields a Property whose name is a
        // StringLiteral, not an Identifier.
        assertEquals(new ELNode.Composite(List.of(
                new ELNode.LiteralText("Hello "),
                eval(new ELNode.Property(id("user"), new ELNode.StringLiteral("name"))),
                new ELNode.LiteralText("!"))), ELParser.parse("Hello ${user.name}!"));
    }

    @Test
    void buildsEachNodeKindWithPrecedence() {
        // '*' binds tighter than '+', so b * c is the right operand of the addition.
        assertEquals(eval(new ELNode.Binary(BinaryOperator.ADD, id("a"),
                new ELNode.Binary(BinaryOperator.MULTIPLY, id("b"), id("c")))), ELParser.parse("${a + b * c}"));
        assertEquals(eval(new ELNode.Ternary(id("a"), id("b"), id("c"))), ELParser.parse("${a ? b : c}"));
        assertEquals(eval(new ELNode.Lambda(List.of("x"), new ELNode.Binary(BinaryOperator.ADD, id("x"), integer("1")))),
                ELParser.parse("${x -> x + 1}"));
        // Each parenthesized group after f:g adds its own argument list.
        assertEquals(eval(new ELNode.Function("f", "g", List.of(List.of(integer("1")), List.of(integer("2"))))),
                ELParser.parse("${f:g(1)(2)}"));
        assertEquals(eval(new ELNode.ListData(List.of(integer("1"), integer("2")))), ELParser.parse("${[1, 2]}"));
        // The tokenizer's brace nesting lets the inner braces form a set before the eval's closing
        // brace.
        assertEquals(eval(new ELNode.SetData(List.of(integer("1"), integer("2")))), ELParser.parse("${{1, 2}}"));
        assertEquals(eval(new ELNode.MapData(List.of(new ELNode.MapData.MapEntry(new ELNode.StringLiteral("k"), id("v"))))),
                ELParser.parse("${{'k': v}}"));
        // ".b" gives a StringLiteral name, while "[c]" keeps an Identifier, and the call after it
        // turns the last property into a Method.
        assertEquals(eval(new ELNode.Method(new ELNode.Property(id("a"), new ELNode.StringLiteral("b")), id("c"), List.of())),
                ELParser.parse("${a.b[c]()}"));
    }

    @Test
    void errorsGiveTheirPosition() {
        assertError("${a}#{b}", "cannot be mixed", 4);
        assertError("${{1, 2:3}}", "cannot mix set elements and map entries", 10);
        // Offset 3 is the input length, where the EOF token sits.
        assertError("${a", "Expected '}' but found end of input", 3);
        // This error comes from the tokenizer, at the '@'.
        assertError("${a @ b}", "Unexpected character '@'", 4);
    }

    private static void assertError(String expression, String message, int position) {
        ELParsingException e = assertThrows(ELParsingException.class, () -> ELParser.parse(expression));
        assertTrue(e.getMessage().contains(message), e.getMessage());
        // The expected text follows the three-argument ELParsingException message format.
        assertTrue(e.getMessage().contains("at position " + position + " of expression [" + expression + "]"), e.getMessage());
    }

    @Test
    void limitsNestingDepth() {
        // With the default limit, 99 chained additions parse and 100 are rejected.
        String ninetyNine = "${a" + " + a".repeat(99) + "}";
        assertInstanceOf(ELNode.Eval.class, ELParser.parse(ninetyNine));
        String hundred = "${a" + " + a".repeat(100) + "}";
        assertThrows(ELParsingException.class, () -> ELParser.parse(hundred));

        assertInstanceOf(ELNode.Eval.class, ELParser.parse("${((a))}"));
        // Given a second argument of 2, parse rejects the two nested parentheses it accepts by
        // default.
        assertThrows(ELParsingException.class, () -> ELParser.parse("${((a))}", 2));
    }

    @Test
    void parseEvalAcceptsOnlyOneEvalOrText() {
        assertEquals(eval(new ELNode.Property(id("a"), new ELNode.StringLiteral("b"))), ELParser.parseEval("#{a.b}"));
        assertEquals(new ELNode.LiteralText("text"), ELParser.parseEval("text"));
        // parseEval rejects two evals in a row, which parse would turn into a Composite.
        assertThrows(ELParsingException.class, () -> ELParser.parseEval("${a}${b}"));
    }
}
