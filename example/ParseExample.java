import io.micronaut.el.parser.ELParser;
import io.micronaut.el.parser.ELParsingException;

/**
 * Prints the tree that {@link ELParser#parse(String)} gives for each argument, or the exception's
 * message.
 */
public class ParseExample {

    public static void main(String[] args) {
        for (String expression : args) {
            try {
                System.out.println(expression + " => " + ELParser.parse(expression));
            } catch (ELParsingException e) {
                System.out.println(expression + " => error: " + e.getMessage());
            }
        }
    }
}
