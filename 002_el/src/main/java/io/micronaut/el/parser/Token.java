package io.micronaut.el.parser;

/**
 * A token of an expression.
 *
 * @param type The type
 * @param value The text of the token; for literal text and strings without their escapes
 * @param position The 0-based offset of the token's first character in the whole input
 */
record Token(TokenType type, String value, int position) {

    boolean is(TokenType tokenType) {
        return type == tokenType;
    }

    @Override
    public String toString() {
        return type == TokenType.EOF ? type.getSymbol() : "'" + value + "'";
    }
}
