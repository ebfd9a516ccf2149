/*
 * Turns an expression string into an ELNode tree by recursive descent. The private constructor
 * rejects over-long text, tokenizes it with ELTokenizer and rejects too many tokens. The static
 * parse methods then build one instance per call and run parseComposite, which splits literal text
 * from ${...} or #{...} blocks and hands each block to parseExpression. Each grammar method covers
 * one precedence level and calls the next tighter one, all reading the same token list through the
 * index cursor. A shared depth counter is raised by enter() and restored by each method on exit,
 * so maxDepth bounds nesting.
 */
package io.micronaut.el.parser;

import io.micronaut.el.parser.ast.BinaryOperator;
import io.micronaut.el.parser.ast.ELNode;
import io.micronaut.el.parser.ast.UnaryOperator;

import java.util.ArrayList;
import java.util.List;

import org.jspecify.annotations.Nullable;

/**
 * The parser used to convert a string into an {@link ELNode} tree.
 */
public final class ELParser {
    /**
     * The default maximum nesting depth of binary operators and parentheses inside an expression.
     */
    public static final int DEFAULT_MAX_DEPTH = 100;

    /**
     * Checked against the raw string before tokenizing, so text longer than this never reaches
     * ELTokenizer.
     */
    static final int MAX_EXPRESSION_LENGTH = 16384;

    /**
     * Checked on the tokenizer's output after the length check; exceeding either limit throws an
     * ELParsingException that carries only a message.
     */
    static final int MAX_TOKENS = 1024;

    /**
     * Kept so that error() can attach the source text to each exception.
     */
    private final String expression;
    private final List<Token> tokens;
    private final int maxDepth;
    /**
     * Cursor into tokens; next() advances it but never past the last token.
     */
    private int index;
    /**
     * Current nesting level, raised by enter() and reset by each grammar method to the value it
     * had on entry.
     */
    private int depth;

    private ELParser(String expression, int maxDepth) {
        // The length limit is checked before tokenizing and the token limit after, both before any
        // parsing state is used.
        if (expression.length() > MAX_EXPRESSION_LENGTH) {
            throw new ELParsingException("An expression cannot exceed " + MAX_EXPRESSION_LENGTH + " characters");
        }
        this.expression = expression;
        this.tokens = ELTokenizer.tokenize(expression);
        if (this.tokens.size() > MAX_TOKENS) {
            throw new ELParsingException("An expression cannot exceed " + MAX_TOKENS + " tokens");
        }
        this.maxDepth = maxDepth;
    }

    /**
     * Parse the given expression with the default maximum depth.
     *
     * @param expression The expression to parse
     * @return The parsed node
     */
    public static ELNode parse(String expression) {
        return parse(expression, DEFAULT_MAX_DEPTH);
    }

    /**
     * Parse the given expression with a specific maximum depth.
     *
     * @param expression The expression to parse
     * @param maxDepth The maximum nesting depth allowed
     * @return The parsed node
     */
    public static ELNode parse(String expression, int maxDepth) {
        // A fresh parser is built per call, since index and depth are mutable instance state.
        return new ELParser(expression, maxDepth).parseComposite();
    }

    /**
     * Parses an expression that is expected to be eval-expression. A value-composite expression is not allowed.
     * Literal text is possible but will result in obvious value.
     *
     * @param expression The expression to parse
     * @return The parsed node
     */
    public static ELNode parseEval(String expression) {
        return parseEval(expression, DEFAULT_MAX_DEPTH);
    }

    /**
     * Parses an expression that is expected to be eval-expression. A value-composite expression is not allowed.
     * Literal text is possible but will result in obvious value.
     *
     * @param expression The expression to parse
     * @param maxDepth The maximum nesting depth allowed
     * @return The parsed node
     */
    public static ELNode parseEval(String expression, int maxDepth) {
        ELNode node = parse(expression, maxDepth);
        // parseComposite unwraps a single part, so "${a}" yields Eval and "abc" yields
        // LiteralText, while "x${a}" yields a Composite and is rejected here.
        if (!(node instanceof ELNode.Eval || node instanceof ELNode.LiteralText)) {
            throw new ELParsingException(
                    "Only a single eval-expression can be used as a method expression, but the expression [" + expression +
                    "] is a composite expression");
        }
        return node;
    }

    /**
     * Walks top-level tokens, turning literal text into LiteralText and each ${...} or #{...}
     * block into an Eval around a full expression that must close with '}'. The Boolean deferred
     * stays null until the first block fixes the kind, so "${a}${b}" passes but "${a}#{b}" throws.
     */
    private ELNode parseComposite() {
        List<ELNode> nodes = new ArrayList<>();
        Boolean deferred = null;
        while (!at(TokenType.EOF)) {
            if (at(TokenType.LITERAL_TEXT)) {
                nodes.add(new ELNode.LiteralText(next().value()));
            } else if (at(TokenType.START_DYNAMIC) || at(TokenType.START_DEFERRED)) {
                boolean isDeferredNode = at(TokenType.START_DEFERRED);
                if (deferred == null) {
                    deferred = isDeferredNode;
                } else if (deferred != isDeferredNode) {
                    throw error("The ${} and #{} constructs cannot be mixed in a composite expression");
                }
                next();
                ELNode value = parseExpression();
                expect(TokenType.RCURL);
                nodes.add(new ELNode.Eval(value));
            } else {
                throw error("Unexpected token " + peek());
            }
        }
        // Empty input produces empty literal text rather than an empty Composite.
        if (nodes.isEmpty()) {
            return new ELNode.LiteralText("");
        }
        // A single part is returned unwrapped, which parseEval relies on.
        if (nodes.size() == 1) {
            return nodes.get(0);
        }
        return new ELNode.Composite(nodes);
    }

    /**
     * Entry point for every nested full expression (block bodies, brackets, arguments, list and
     * map elements); it costs one depth level and restores depth afterwards, so sibling
     * expressions do not accumulate depth.
     */
    private ELNode parseExpression() {
        int entryDepth = enter();
        ELNode node = parseSemicolon();
        depth = entryDepth;
        return node;
    }

    // ==
    // Grammar
    // ==

    // Semicolon: AssignmentOrLambdaExpression (";" AssignmentOrLambdaExpression)*

    private ELNode parseSemicolon() {
        // Left-associative: "a; b; c" becomes Semicolon(Semicolon(a, b), c). Like the other
        // operator loops, each extra operator calls enter() without restoring until the loop ends,
        // so a flat chain of n operators costs n levels.
        int entryDepth = depth;
        ELNode left = parseAssignment();
        while (at(TokenType.SEMICOLON)) {
            enter();
            next();
            left = new ELNode.Semicolon(left, parseAssignment());
        }
        depth = entryDepth;
        return left;
    }

    // Assignment: ChoiceExpression ("=" Assignment)?
    //           | LambdaParameters "->" (LambdaExpression | ChoiceExpression)

    private ELNode parseAssignment() {
        // Lambda parameters are detected by lookahead before anything is consumed, because "x ->
        // ..." would otherwise parse x as a plain identifier and then fail at the arrow.
        if (isLambdaParametersAt(index)) {
            return parseLambda();
        }
        ELNode left = parseChoice();
        // Right-associative through recursion: "a = b = c" becomes Assign(a, Assign(b, c)).
        if (at(TokenType.ASSIGN)) {
            int entryDepth = enter();
            next();
            ELNode right = parseAssignment();
            depth = entryDepth;
            return new ELNode.Assign(left, right);
        }
        return left;
    }

    /**
     * Called only after isLambdaParametersAt succeeded. The body is another lambda when one
     * follows, so "x -> y -> x + y" nests Lambda(x, Lambda(y, ...)); otherwise it is parsed at the
     * Choice level and ends before any '=' or ';' at its own level.
     */
    private ELNode parseLambda() {
        List<String> parameters = parseLambdaParameters();
        expect(TokenType.ARROW);
        int entryDepth = enter();
        ELNode body = isLambdaParametersAt(index) ? parseLambda() : parseChoice();
        depth = entryDepth;
        return new ELNode.Lambda(parameters, body);
    }

    /**
     * Accepts a bare identifier ("x") or a parenthesized list that may be empty ("()", "(a, b)");
     * the expects cannot fail on paths that passed the lookahead check.
     */
    private List<String> parseLambdaParameters() {
        if (at(TokenType.IDENTIFIER)) {
            return List.of(next().value());
        }
        expect(TokenType.LPAREN);
        List<String> parameters = new ArrayList<>();
        if (!at(TokenType.RPAREN)) {
            parameters.add(expect(TokenType.IDENTIFIER).value());
            while (at(TokenType.COMMA)) {
                next();
                parameters.add(expect(TokenType.IDENTIFIER).value());
            }
        }
        expect(TokenType.RPAREN);
        return parameters;
    }

    // ChoiceExpression: Or "?" ChoiceExpression ":" ChoiceExpression
    //                 | Or

    private ELNode parseChoice() {
        // The condition is parsed at the Or level while both branches recurse into parseChoice, so
        // "a ? b : c ? d : e" becomes Ternary(a, b, Ternary(c, d, e)); the colon after the true
        // branch is required.
        ELNode condition = parseOr();
        if (at(TokenType.QUESTIONMARK)) {
            int entryDepth = enter();
            next();
            ELNode ifTrue = parseChoice();
            expect(TokenType.COLON);
            ELNode ifFalse = parseChoice();
            depth = entryDepth;
            return new ELNode.Ternary(condition, ifTrue, ifFalse);
        }
        return condition;
    }

    // Or: And ("||" And)*

    private ELNode parseOr() {
        // Builds a left-leaning tree like the levels below it: "a || b || c" becomes OR(OR(a, b),
        // c).
        int entryDepth = depth;
        ELNode left = parseAnd();
        while (at(TokenType.OR)) {
            enter();
            next();
            left = new ELNode.Binary(BinaryOperator.OR, left, parseAnd());
        }
        depth = entryDepth;
        return left;
    }

    // And: Equality ("&&" Equality)*

    private ELNode parseAnd() {
        int entryDepth = depth;
        ELNode left = parseEquality();
        while (at(TokenType.AND)) {
            enter();
            next();
            left = new ELNode.Binary(BinaryOperator.AND, left, parseEquality());
        }
        depth = entryDepth;
        return left;
    }

    // Equality: Comparison (("==" | "!=") Comparison)*

    private ELNode parseEquality() {
        int entryDepth = depth;
        ELNode left = parseComparison();
        while (at(TokenType.EQ) || at(TokenType.NE)) {
            enter();
            // next() consumes the operator and returns it; the loop condition already ensured it
            // is EQ or NE, so checking for EQ is enough.
            BinaryOperator operator = next().is(TokenType.EQ) ? BinaryOperator.EQUAL : BinaryOperator.NOT_EQUAL;
            left = new ELNode.Binary(operator, left, parseComparison());
        }
        depth = entryDepth;
        return left;
    }

    // Comparison: Concatenation (("<" | ">" | "<=" | ">=") Concatenation)*

    private ELNode parseComparison() {
        int entryDepth = depth;
        ELNode left = parseConcatenation();
        while (at(TokenType.LT) || at(TokenType.GT) || at(TokenType.LE) || at(TokenType.GE)) {
            enter();
            BinaryOperator operator = switch (next().type()) {
                case LT -> BinaryOperator.LESS_THAN;
                case GT -> BinaryOperator.GREATER_THAN;
                case LE -> BinaryOperator.LESS_THAN_OR_EQUAL;
                // The loop condition admits only four token types, so this default can only be GE.
                default -> BinaryOperator.GREATER_THAN_OR_EQUAL;
            };
            left = new ELNode.Binary(operator, left, parseConcatenation());
        }
        depth = entryDepth;
        return left;
    }

    // Concatenation: Math ("+=" Math)*

    private ELNode parseConcatenation() {
        // CONCAT is the "+=" token, binding tighter than comparisons and looser than '+' and '-'.
        int entryDepth = depth;
        ELNode left = parseMath();
        while (at(TokenType.CONCAT)) {
            enter();
            next();
            left = new ELNode.Binary(BinaryOperator.CONCAT, left, parseMath());
        }
        depth = entryDepth;
        return left;
    }

    // Math: Multiplication (("+" | "-") Multiplication)*

    private ELNode parseMath() {
        // With the default limit of 100, "${a + b + ...}" passes with 99 additions:
        // parseExpression sets depth 1 and each '+' adds one, so a 100th '+' would reach 101 and
        // throw.
        int entryDepth = depth;
        ELNode left = parseMultiplication();
        while (at(TokenType.PLUS) || at(TokenType.MINUS)) {
            enter();
            BinaryOperator operator = next().is(TokenType.PLUS) ? BinaryOperator.ADD : BinaryOperator.SUBTRACT;
            left = new ELNode.Binary(operator, left, parseMultiplication());
        }
        depth = entryDepth;
        return left;
    }

    // Multiplication: Unary (("*" | "/" | "%") Unary)*

    private ELNode parseMultiplication() {
        int entryDepth = depth;
        ELNode left = parseUnary();
        while (at(TokenType.MULT) || at(TokenType.DIV) || at(TokenType.MOD)) {
            enter();
            BinaryOperator operator = switch (next().type()) {
                case MULT -> BinaryOperator.MULTIPLY;
                case DIV -> BinaryOperator.DIVIDE;
                // Only MULT, DIV and MOD pass the loop condition, so this default is MOD.
                default -> BinaryOperator.MODULO;
            };
            left = new ELNode.Binary(operator, left, parseUnary());
        }
        depth = entryDepth;
        return left;
    }

    // Unary: ("-" | "!" | "empty") Unary | Value

    private ELNode parseUnary() {
        // Prefix operators recurse, so "- -a" or "!empty x" nest one Unary per operator, each
        // costing a depth level; without an operator the Value level is parsed directly.
        UnaryOperator operator = unaryOperatorOrNull();
        if (operator == null) {
            return parseValue();
        }
        int entryDepth = enter();
        next();
        ELNode operand = parseUnary();
        depth = entryDepth;
        return new ELNode.Unary(operator, operand);
    }

    /**
     * Only peeks; parseUnary consumes the operator token itself with next().
     */
    private @Nullable UnaryOperator unaryOperatorOrNull() {
        if (at(TokenType.MINUS)) {
            return UnaryOperator.NEGATE;
        }
        if (at(TokenType.NOT)) {
            return UnaryOperator.NOT;
        }
        if (at(TokenType.EMPTY)) {
            return UnaryOperator.EMPTY;
        }
        return null;
    }

    // Value: ValuePrefix (("." Identifier | "[" Expression "]") ("(" ArgList ")")?)*

    private ELNode parseValue() {
        // Applies any number of suffixes to a prefix. A '.' must be followed by an identifier
        // wrapped in StringLiteral, so "a.b" and "a['b']" both give Property(a, StringLiteral b),
        // and a '(' right after either form makes it a Method. Each suffix costs one level until
        // the loop ends, so "a.b.c" adds two.
        int entryDepth = depth;
        ELNode node = parseValuePrefix();
        while (true) {
            if (at(TokenType.DOT)) {
                enter();
                next();
                Token name = expectIdentifierLike();
                ELNode property = new ELNode.StringLiteral(name.value());
                if (at(TokenType.LPAREN)) {
                    node = new ELNode.Method(node, property, parseArguments());
                } else {
                    node = new ELNode.Property(node, property);
                }
            } else if (at(TokenType.LBRACK)) {
                enter();
                next();
                ELNode property = parseExpression();
                expect(TokenType.RBRACK);
                if (at(TokenType.LPAREN)) {
                    node = new ELNode.Method(node, property, parseArguments());
                } else {
                    node = new ELNode.Property(node, property);
                }
            } else {
                depth = entryDepth;
                return node;
            }
        }
    }

    // ValuePrefix: "true" | "false" | "null" | IntegerLiteral | FloatingPointLiteral | StringLiteral | NonLiteral

    private ELNode parseValuePrefix() {
        // Literal tokens keep their token text unchanged in the node; any other token type falls
        // through to parseNonLiteral, which raises the error for unexpected tokens.
        return switch (peek().type()) {
            case TRUE -> {
                next();
                yield new ELNode.BooleanLiteral(true);
            }
            case FALSE -> {
                next();
                yield new ELNode.BooleanLiteral(false);
            }
            case NULL -> {
                next();
                yield new ELNode.NullLiteral();
            }
            case INTEGER_LITERAL -> new ELNode.IntegerLiteral(next().value());
            case FLOATING_POINT_LITERAL -> new ELNode.FloatingPointLiteral(next().value());
            case STRING_LITERAL -> new ELNode.StringLiteral(next().value());
            default -> parseNonLiteral();
        };
    }

    // NonLiteral: "(" (LambdaExpression | Expression) ")"
    //           | MapLiteral | SetLiteral | ListLiteral
    //           | Identifier
    //           | (Identifier ":")? Identifier ("(" ArgList ")")+

    private ELNode parseNonLiteral() {
        // For '(', lookahead from the token after it decides between a parenthesized lambda such
        // as "(x -> x)" and a grouped expression, which is returned without a wrapper node.
        if (at(TokenType.LPAREN)) {
            if (isLambdaParametersAt(index + 1)) {
                return parseParenthesizedLambda();
            }
            next();
            ELNode node = parseExpression();
            expect(TokenType.RPAREN);
            return node;
        }
        // START_MAP opens both set and map literals; the choice between them is made after the
        // closing brace.
        if (at(TokenType.START_MAP)) {
            return parseSetOrMap();
        }
        if (at(TokenType.LBRACK)) {
            return parseList();
        }
        if (at(TokenType.IDENTIFIER)) {
            return parseIdentifierOrFunction();
        }
        throw error("Unexpected token " + peek());
    }

    /**
     * Costs one level for the construct plus one per call-argument list, so "(a -> a)(1)(2)"
     * becomes Call(Call(lambda, [1]), [2]).
     */
    private ELNode parseParenthesizedLambda() {
        // A parenthesized lambda can be invoked instantly with call-arguments
        // e.g. (a -> a)(1)
        int entryDepth = enter();
        expect(TokenType.LPAREN);
        ELNode lambda = parseLambda();
        expect(TokenType.RPAREN);
        while (at(TokenType.LPAREN)) {
            enter();
            lambda = new ELNode.Call(lambda, parseArguments());
        }
        depth = entryDepth;
        return lambda;
    }

    /**
     * Reads "prefix:name" only when ':' is directly followed by an identifier. If no '(' comes
     * next, index rewinds to the first identifier and only it is returned, leaving ':' for an
     * enclosing ternary or map entry: in "c ? a : b", 'a' is returned and the Choice level
     * consumes ": b". With '(' it collects every argument list, so "fn:f(1)(2)" gives
     * Function("fn", "f", [[1], [2]]).
     */
    private ELNode parseIdentifierOrFunction() {
        int start = index;
        String first = next().value();
        String prefix = "";
        String name = first;
        if (at(TokenType.COLON) && peek(1).is(TokenType.IDENTIFIER)) {
            next();
            prefix = first;
            name = next().value();
        }
        if (at(TokenType.LPAREN)) {
            // Multiple "(" sequences here are significant
            // e.g. foo(1)(2) is different to foo(1, 2)
            List<List<ELNode>> arguments = new ArrayList<>();
            while (at(TokenType.LPAREN)) {
                arguments.add(parseArguments());
            }
            return new ELNode.Function(prefix, name, arguments);
        }
        if (!prefix.isEmpty()) {
            index = start;
            return new ELNode.Identifier(next().value());
        }
        return new ELNode.Identifier(name);
    }

    // ArgList: (Expression ("," Expression)*)?

    private List<ELNode> parseArguments() {
        // Each argument is a full expression, so commas inside nested parentheses or brackets
        // belong to the inner construct; "()" gives an empty list.
        expect(TokenType.LPAREN);
        List<ELNode> arguments = new ArrayList<>();
        if (!at(TokenType.RPAREN)) {
            arguments.add(parseExpression());
            while (at(TokenType.COMMA)) {
                next();
                arguments.add(parseExpression());
            }
        }
        expect(TokenType.RPAREN);
        return arguments;
    }

    // ListLiteral: "[" (Expression ("," Expression)*)? "]"

    private ELNode parseList() {
        // Same shape as argument lists but bracket-delimited and wrapped in ListData; "[]" yields
        // an empty list.
        expect(TokenType.LBRACK);
        List<ELNode> elements = new ArrayList<>();
        if (!at(TokenType.RBRACK)) {
            elements.add(parseExpression());
            while (at(TokenType.COMMA)) {
                next();
                elements.add(parseExpression());
            }
        }
        expect(TokenType.RBRACK);
        return new ELNode.ListData(elements);
    }

    // SetOrMapLiteral: "{" (MapEntry* | Expression*) "}"

    private ELNode parseSetOrMap() {
        // Parses every element as a possible map entry and decides afterward: values on all
        // entries give MapData, on none give SetData from the keys, on some throw. "{}" has no
        // values and becomes an empty set; "{1, 2}" is a set, "{'a': 1}" a map, "{1, 'a': 2}" an
        // error.
        expect(TokenType.START_MAP);
        List<ELNode.MapData.MapEntry> entries = new ArrayList<>();
        if (!at(TokenType.RCURL)) {
            entries.add(parseMapEntry());
            while (at(TokenType.COMMA)) {
                next();
                entries.add(parseMapEntry());
            }
        }
        expect(TokenType.RCURL);
        boolean anyValue = entries.stream().anyMatch(entry -> entry.value() != null);
        boolean allValues = entries.stream().allMatch(entry -> entry.value() != null);
        if (anyValue && !allValues) {
            throw error("A construction cannot mix set elements and map entries");
        }
        if (anyValue) {
            return new ELNode.MapData(entries);
        }
        List<ELNode> keys = entries.stream().map(ELNode.MapData.MapEntry::key).toList();
        return new ELNode.SetData(keys);
    }

    // MapEntry: Expression (":" Expression)?

    private ELNode.MapData.MapEntry parseMapEntry() {
        // A null value marks a set element; a ':' belonging to a ternary inside the key is
        // consumed by the key's own expression first.
        ELNode key = parseExpression();
        if (at(TokenType.COLON)) {
            next();
            return new ELNode.MapData.MapEntry(key, parseExpression());
        }
        return new ELNode.MapData.MapEntry(key, null);
    }

    // ==
    // Utilities
    // ==

    private boolean isLambdaParametersAt(int i) {
        // Pure lookahead that never moves index; positions past the end read as EOF. For "(a, b)
        // -> a" it steps over '(', a, ',', b, stops on ')' and then requires the arrow; "(a, 1)"
        // fails at the 1, and "x ->" or "() ->" match.
        if (typeAt(i) != TokenType.IDENTIFIER) {
            if (typeAt(i) != TokenType.LPAREN) {
                return false;
            }
            i++;
            if (typeAt(i) != TokenType.RPAREN) {
                do {
                    if (typeAt(i) != TokenType.IDENTIFIER) {
                        return false;
                    }
                    i++;
                    if (typeAt(i) != TokenType.COMMA) {
                        break;
                    }
                    i++;
                } while (true);
            }
            if (typeAt(i) != TokenType.RPAREN) {
                return false;
            }
            return typeAt(i + 1) == TokenType.ARROW;
        }
        return typeAt(i + 1) == TokenType.ARROW;
    }

    /**
     * Used after '.'; only an IDENTIFIER token is accepted as the property name.
     */
    private Token expectIdentifierLike() {
        Token token = peek();
        if (token.is(TokenType.IDENTIFIER)) {
            return next();
        }
        throw error("Expected an identifier but found " + token);
    }

    /**
     * Unlike peek, out-of-range positions give EOF rather than the last token.
     */
    private TokenType typeAt(int position) {
        return position < tokens.size() ? tokens.get(position).type() : TokenType.EOF;
    }

    private Token peek() {
        return peek(0);
    }

    /**
     * Positions past the end clamp to the last token, so reading ahead never throws.
     */
    private Token peek(int offset) {
        int position = index + offset;
        return position < tokens.size() ? tokens.get(position) : tokens.get(tokens.size() - 1);
    }

    private boolean at(TokenType type) {
        return peek().is(type);
    }

    /**
     * Stays on the last token once reached, so repeated calls at the end keep returning that
     * token.
     */
    private Token next() {
        Token token = peek();
        if (index < tokens.size() - 1) {
            index++;
        }
        return token;
    }

    /**
     * Consumes the token only when it matches; otherwise throws naming the expected type's symbol
     * and the token found.
     */
    private Token expect(TokenType type) {
        Token token = peek();
        if (!token.is(type)) {
            throw error("Expected '" + type.getSymbol() + "' but found " + token);
        }
        return next();
    }

    /**
     * Returns the depth before the increment so callers can restore it. The check follows the
     * increment, so with maxDepth 0 even the one level taken by a ${...} block throws, while plain
     * literal text still parses.
     */
    private int enter() {
        int entryDepth = depth;
        if (++depth > maxDepth) {
            throw error("The expression nests more than " + maxDepth + " levels deep");
        }
        return entryDepth;
    }

    /**
     * Returned rather than thrown so call sites read "throw error(...)"; the position reported is
     * that of the current token.
     */
    private ELParsingException error(String message) {
        return new ELParsingException(message, expression, peek().position());
    }
}
