/*
 * Turns a template string into a flat token list for the parser. tokenize alternates between runs
 * of literal text and evals, each eval being a ${ or #{ token followed by the expression's tokens
 * up to its closing brace. All reading methods share the position cursor and the tokens list: each
 * appends what it read and leaves position just past it. Errors raise ELParsingException with the
 * offset where reading stopped, and the list always ends with one EOF token.
 */
package io.micronaut.el.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Splits text with {@code ${...}} and {@code #{...}} into {@link Token}s, following the lexical
 * rules of Jakarta EL.
 */
final class ELTokenizer {

    /**
     * Keys are each type's symbol; toMap rejects duplicate keys. Only the symbol forms of AND and
     * OR are here, so a lone '&' or '|' is not an operator, while the word forms come from
     * RESERVED_WORDS. Braces are absent because expression handles them first.
     */
    private static final Map<String, TokenType> OPERATORS = Arrays.stream(new TokenType[] {
            TokenType.ARROW, TokenType.EQ, TokenType.NE, TokenType.LE, TokenType.GE, TokenType.AND,
            TokenType.OR, TokenType.CONCAT, TokenType.LPAREN, TokenType.RPAREN, TokenType.LBRACK,
            TokenType.RBRACK, TokenType.COMMA, TokenType.DOT, TokenType.COLON, TokenType.SEMICOLON,
            TokenType.QUESTIONMARK, TokenType.ASSIGN, TokenType.LT, TokenType.GT, TokenType.PLUS,
            TokenType.MINUS, TokenType.MULT, TokenType.DIV, TokenType.MOD, TokenType.NOT
    }).collect(Collectors.toMap(TokenType::getSymbol, Function.identity()));

    /**
     * Looked up only after a whole identifier is read, so a longer word such as "android" stays an
     * IDENTIFIER.
     */
    private static final Map<String, TokenType> RESERVED_WORDS = Map.ofEntries(
            Map.entry("true", TokenType.TRUE),
            Map.entry("false", TokenType.FALSE),
            Map.entry("null", TokenType.NULL),
            Map.entry("empty", TokenType.EMPTY),
            Map.entry("and", TokenType.AND),
            Map.entry("or", TokenType.OR),
            Map.entry("not", TokenType.NOT),
            Map.entry("eq", TokenType.EQ),
            Map.entry("ne", TokenType.NE),
            Map.entry("lt", TokenType.LT),
            Map.entry("gt", TokenType.GT),
            Map.entry("le", TokenType.LE),
            Map.entry("ge", TokenType.GE),
            Map.entry("div", TokenType.DIV),
            Map.entry("mod", TokenType.MOD)
    );

    private final String input;
    private final List<Token> tokens = new ArrayList<>();
    /**
     * Index of the next unread character; every reader advances it past what it consumed.
     */
    private int position;

    private ELTokenizer(String input) {
        this.input = input;
    }

    /**
     * Tokenizes the given text.
     *
     * @param input The text
     * @return The tokens, always ending with one EOF token at the input's length
     */
    static List<Token> tokenize(String input) {
        // A fresh instance per call, since position and tokens are per-input state.
        ELTokenizer tokenizer = new ELTokenizer(input);
        while (tokenizer.position < input.length()) {
            tokenizer.literalText();
            // literalText stopped before the end, so startsEval holds here and the character is
            // either '$' or '#'. If the input ends inside an eval, expression returns without a
            // closing RCURL, and the parser then meets EOF; for "${a" that is at offset 3.
            if (tokenizer.position < input.length()) {
                TokenType type = input.charAt(tokenizer.position) == '$' ? TokenType.START_DYNAMIC : TokenType.START_DEFERRED;
                tokenizer.add(type, tokenizer.position, 2);
                tokenizer.expression();
            }
        }
        // Empty input skips the loop and yields only this token, at offset 0.
        tokenizer.tokens.add(new Token(TokenType.EOF, "", input.length()));
        return tokenizer.tokens;
    }

    /**
     * Reads text up to an unescaped {@code ${} or {@code #{}. A backslash before either is dropped.
     */
    private void literalText() {
        int start = position;
        StringBuilder text = new StringBuilder();
        while (position < input.length() && !startsEval(position)) {
            // An escaped start keeps "${" or "#{" as text without the backslash; any other
            // backslash is kept. For "a\${b}" the text is "a${b}", because after the skip, 'b'
            // does not start an eval.
            if (input.charAt(position) == '\\' && startsEval(position + 1)) {
                position++;
                text.append(input, position, position + 2);
                position += 2;
            } else {
                text.append(input.charAt(position++));
            }
        }
        // No token for an empty run, as when the input begins with an eval. The token's position
        // is where the run starts, before any dropped backslash.
        if (position > start) {
            tokens.add(new Token(TokenType.LITERAL_TEXT, text.toString(), start));
        }
    }

    private boolean startsEval(int at) {
        // A lone or trailing '$' or '#' is not a start and stays literal text.
        return at + 1 < input.length() && (input.charAt(at) == '$' || input.charAt(at) == '#') && input.charAt(at + 1) == '{';
    }

    /**
     * Reads tokens until the {@code }} that closes the current {@code ${} or {@code #{}, or the end
     * of the input. Each {@code {} inside opens a level that its own {@code }} closes.
     */
    private void expression() {
        // Counts braces opened inside this eval. For "${ {1:2} }" the inner '}' drops nesting from
        // 1 to 0 and reading goes on; the outer '}' finds 0 and ends the eval. Both closers are
        // RCURL tokens.
        int nesting = 0;
        while (true) {
            // Whitespace separates tokens but yields none.
            while (position < input.length() && Character.isWhitespace(input.charAt(position))) {
                position++;
            }
            if (position >= input.length()) {
                return;
            }
            char c = input.charAt(position);
            if (c == '{') {
                nesting++;
                add(TokenType.START_MAP, position, 1);
            } else if (c == '}') {
                add(TokenType.RCURL, position, 1);
                if (nesting-- == 0) {
                    return;
                }
            } else if (c == '\'' || c == '"') {
                stringLiteral(c);
            } else if (isDigit(position) || (c == '.' && isDigit(position + 1))) {
                number();
            } else if (c != '$' && Character.isJavaIdentifierStart(c)) {
                int start = position;
                while (position < input.length() && Character.isJavaIdentifierPart(input.charAt(position))) {
                    position++;
                }
                String word = input.substring(start, position);
                tokens.add(new Token(RESERVED_WORDS.getOrDefault(word, TokenType.IDENTIFIER), word, start));
            } else {
                operator(c);
            }
        }
    }

    private void stringLiteral(char quote) {
        // The token's position is the opening quote, and the increment skips that quote.
        int start = position++;
        StringBuilder value = new StringBuilder();
        while (true) {
            if (position >= input.length()) {
                // Reported at the opening quote, e.g. offset 2 for "${'abc}".
                throw new ELParsingException("Unterminated string literal", input, start);
            }
            char c = input.charAt(position++);
            if (c == quote) {
                break;
            }
            // Only backslash, single quote and double quote are unescaped, whichever quote opened
            // the string; "\n" stays a backslash and 'n'. An escaped quote does not end the
            // string.
            if (c == '\\' && position < input.length() && "\\'\"".indexOf(input.charAt(position)) >= 0) {
                c = input.charAt(position++);
            }
            value.append(c);
        }
        tokens.add(new Token(TokenType.STRING_LITERAL, value.toString(), start));
    }

    /**
     * Reads {@code [0-9]+}, or a floating-point literal: {@code [0-9]+ '.' [0-9]* Exp?},
     * {@code '.' [0-9]+ Exp?} or {@code [0-9]+ Exp}, where Exp is {@code [eE] [+-]? [0-9]+}.
     */
    private void number() {
        int start = position;
        boolean floating = false;
        skipDigits();
        // A trailing dot still makes a float: "2." is FLOATING_POINT_LITERAL.
        if (position < input.length() && input.charAt(position) == '.') {
            floating = true;
            position++;
            skipDigits();
        }
        if (position < input.length() && (input.charAt(position) == 'e' || input.charAt(position) == 'E')) {
            // Looks past 'e' and an optional sign without moving position, which only moves on
            // once a digit follows. In "3e" no digit follows, so "3" is an INTEGER_LITERAL and 'e'
            // is read next as an identifier; "1.E-2" is one float.
            int exponent = position + 1;
            if (exponent < input.length() && (input.charAt(exponent) == '+' || input.charAt(exponent) == '-')) {
                exponent++;
            }
            if (isDigit(exponent)) {
                floating = true;
                position = exponent;
                skipDigits();
            }
        }
        TokenType type = floating ? TokenType.FLOATING_POINT_LITERAL : TokenType.INTEGER_LITERAL;
        tokens.add(new Token(type, input.substring(start, position), start));
    }

    private void skipDigits() {
        while (isDigit(position)) {
            position++;
        }
    }

    private boolean isDigit(int at) {
        return at < input.length() && input.charAt(at) >= '0' && input.charAt(at) <= '9';
    }

    private void operator(char c) {
        // Two-character operators win over their one-character prefixes, so "<=" is not "<", "=".
        for (int length = 2; length > 0; length--) {
            // Keeps substring within the input near its end.
            if (position + length <= input.length()) {
                // Greedy: "+=" is CONCAT, but in "+-=" neither "+-" nor "-=" is a key, so the
                // result is PLUS, MINUS, ASSIGN.
                TokenType type = OPERATORS.get(input.substring(position, position + length));
                if (type != null) {
                    add(type, position, length);
                    return;
                }
            }
        }
        // Reached when neither length matches, e.g. '@', a lone '&', '$' or '#'; the offset is
        // this character's.
        throw new ELParsingException("Unexpected character '" + c + "'", input, position);
    }

    private void add(TokenType type, int start, int length) {
        tokens.add(new Token(type, input.substring(start, start + length), start));
        // Set from start rather than incremented, so callers pass the current position.
        position = start + length;
    }
}
