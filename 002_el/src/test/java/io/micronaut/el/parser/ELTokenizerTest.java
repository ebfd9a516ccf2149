/*
 * Checks ELTokenizer token by token: escapes in literal text, string unescaping, number forms,
 * reserved words and greedy operators, brace nesting, and error offsets for unterminated strings
 * and unknown characters.
 */
package io.micronaut.el.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ELTokenizerTest {

    /**
     * Only the types, for tests where values and positions don't matter.
     */
    private static List<TokenType> types(String input) {
        return ELTokenizer.tokenize(input).stream().map(Token::type).toList();
    }

    @Test
    void literalTextKeepsAllButEscapedStarts() {
        // In Java source this reads a\${b}\#{c} $ # \ }: both escaped starts lose their backslash,
        // and the lone '$', '#', backslash and '}' stay text.
        String input = "a\\${b}\\#{c} $ # \\ }";
        assertEquals(List.of(new Token(TokenType.LITERAL_TEXT, "a${b}#{c} $ # \\ }", 0), new Token(TokenType.EOF, "", input.length())),
                ELTokenizer.tokenize(input));
    }

    @Test
    void stringsUnescapeTheirContent() {
        // The first string opens at offset 2 and the second at 10. An inner double quote inside
        // single quotes needs no escape, and "\n" keeps its backslash.
        List<Token> tokens = ELTokenizer.tokenize("${'a\\'b\"' \"c\\\"d\\\\e\\n\"}");
        assertEquals(new Token(TokenType.STRING_LITERAL, "a'b\"", 2), tokens.get(1));
        assertEquals(new Token(TokenType.STRING_LITERAL, "c\"d\\e\\n", 10), tokens.get(2));
    }

    @Test
    void numbers() {
        // "3e" splits into INTEGER_LITERAL "3" and IDENTIFIER "e"; subList skips the START_DYNAMIC
        // token.
        List<Token> tokens = ELTokenizer.tokenize("${12 1.5 .5 1e3 1.E-2 2. 3e}");
        assertEquals(List.of("12", "1.5", ".5", "1e3", "1.E-2", "2.", "3", "e"),
                tokens.subList(1, 9).stream().map(Token::value).toList());
        assertEquals(List.of(TokenType.INTEGER_LITERAL, TokenType.FLOATING_POINT_LITERAL, TokenType.FLOATING_POINT_LITERAL,
                TokenType.FLOATING_POINT_LITERAL, TokenType.FLOATING_POINT_LITERAL, TokenType.FLOATING_POINT_LITERAL,
                TokenType.INTEGER_LITERAL, TokenType.IDENTIFIER), tokens.subList(1, 9).stream().map(Token::type).toList());
    }

    @Test
    void wordsAndOperators() {
        assertEquals(List.of(TokenType.START_DYNAMIC, TokenType.AND, TokenType.OR, TokenType.NOT, TokenType.EQ, TokenType.NE,
                TokenType.LT, TokenType.GT, TokenType.LE, TokenType.GE, TokenType.DIV, TokenType.MOD, TokenType.EMPTY,
                TokenType.TRUE, TokenType.FALSE, TokenType.NULL, TokenType.IDENTIFIER, TokenType.RCURL, TokenType.EOF),
                types("${and or not eq ne lt gt le ge div mod empty true false null android}"));
        // Without spaces, longest match drives the split: "+=" is CONCAT, then "+-=" gives PLUS,
        // MINUS, ASSIGN, and "<!" gives LT, NOT.
        assertEquals(List.of(TokenType.START_DEFERRED, TokenType.ARROW, TokenType.EQ, TokenType.NE, TokenType.LE, TokenType.GE,
                TokenType.AND, TokenType.OR, TokenType.CONCAT, TokenType.PLUS, TokenType.MINUS, TokenType.ASSIGN, TokenType.LT,
                TokenType.NOT, TokenType.RCURL, TokenType.EOF),
                types("#{->==!=<=>=&&||+=+-=<!}"));
    }

    @Test
    void nestedBracesCloseTheirOwnLevel() {
        // The inner '}' closes only the map level, so literal text resumes after the second RCURL.
        assertEquals(List.of(TokenType.LITERAL_TEXT, TokenType.START_DYNAMIC, TokenType.START_MAP, TokenType.INTEGER_LITERAL,
                TokenType.COLON, TokenType.INTEGER_LITERAL, TokenType.RCURL, TokenType.RCURL, TokenType.LITERAL_TEXT, TokenType.EOF),
                types("a ${ {1:2} } b"));
        assertEquals(List.of(TokenType.START_DYNAMIC, TokenType.IDENTIFIER, TokenType.RCURL,
                TokenType.START_DYNAMIC, TokenType.IDENTIFIER, TokenType.RCURL, TokenType.EOF), types("${x}${y}"));
    }

    @Test
    void rejectsUnterminatedStringsAndUnknownCharacters() {
        // Offsets point at the opening quote for the unterminated string and at the first
        // character no operator matches for the others.
        Map<String, Integer> positions = Map.of("${'abc}", 2, "${a & b}", 4, "${a | b}", 4, "${$a}", 2, "${#a}", 2);
        positions.forEach((input, position) -> {
            ELParsingException e = assertThrows(ELParsingException.class, () -> ELTokenizer.tokenize(input));
            assertTrue(e.getMessage().contains("at position " + position + " "), e.getMessage());
        });
    }
}
