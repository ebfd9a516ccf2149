/*
 * Lists the token kinds. Each symbol is either the exact source text, used as a key of the
 * tokenizer's operator map, or a short word for kinds whose text varies. Symbols of kinds outside
 * that map never serve as keys.
 */
package io.micronaut.el.parser;

/**
 * The types of {@link Token}.
 */
enum TokenType {
    /**
     * Token.toString prints this symbol for the end token, so it appears in parser messages such
     * as "found end of input".
     */
    EOF("end of input"),
    LITERAL_TEXT("literal text"),
    START_DYNAMIC("${"),
    START_DEFERRED("#{"),
    START_MAP("{"),
    RCURL("}"),
    LPAREN("("),
    RPAREN(")"),
    LBRACK("["),
    RBRACK("]"),
    COMMA(","),
    DOT("."),
    COLON(":"),
    SEMICOLON(";"),
    QUESTIONMARK("?"),
    ASSIGN("="),
    ARROW("->"),
    OR("||"),
    AND("&&"),
    EQ("=="),
    NE("!="),
    LT("<"),
    GT(">"),
    LE("<="),
    GE(">="),
    CONCAT("+="),
    PLUS("+"),
    MINUS("-"),
    MULT("*"),
    DIV("/"),
    MOD("%"),
    NOT("!"),
    EMPTY("empty"),
    TRUE("true"),
    FALSE("false"),
    NULL("null"),
    IDENTIFIER("identifier"),
    INTEGER_LITERAL("integer"),
    FLOATING_POINT_LITERAL("floating-point number"),
    STRING_LITERAL("string");

    private final String symbol;

    TokenType(String symbol) {
        this.symbol = symbol;
    }

    /**
     * @return The text of this type, or a short word for types without fixed text
     */
    String getSymbol() {
        return symbol;
    }
}
