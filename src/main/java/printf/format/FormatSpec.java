package printf.format;

/**
 * One conversion of a format string, as FormatParser reads it: flags, width, precision,
 * conversion and letter case. width and precision are -1 for '*'; precision is
 * Integer.MIN_VALUE when none is given.
 */
class FormatSpec {
    boolean leftAlign;
    boolean showSign;
    boolean spaceSign;
    boolean alternateForm;
    boolean groupThousands;
    char padChar = ' ';
    int width;
    int precision;
    int conversion;
    int letterCase;
}
