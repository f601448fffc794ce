package printf.format;

/**
 * Thrown by FormatParser when a format string holds a symbol it cannot read.
 */
public class ParseErrorException extends Exception {
    public ParseErrorException(String message) {
        super(message);
    }
}
