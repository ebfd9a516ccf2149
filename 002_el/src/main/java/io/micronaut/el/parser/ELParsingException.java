package io.micronaut.el.parser;

/**
 * Thrown when an expression cannot be tokenized or parsed.
 */
public class ELParsingException extends RuntimeException {

    /**
     * @param message The message
     */
    public ELParsingException(String message) {
        super(message);
    }

    /**
     * @param message The message
     * @param expression The expression that failed
     * @param position The 0-based offset in the expression where parsing failed
     */
    public ELParsingException(String message, String expression, int position) {
        super(message + " at position " + position + " of expression [" + expression + "]");
    }
}
