package printf.format;

import java.io.IOException;
import java.util.Vector;

/**
 * Splits a printf-style format string into conversion specs and the literal text between them.
 * After a successful parse, literals holds one more entry than specs: literals[i] is the text
 * before specs[i], and the last entry is the text after the final spec.
 */
class FormatParser {
    private char[] chars;
    private int pos;
    FormatSpec spec;
    Vector specs;
    Vector literals;
    boolean error;

    public FormatParser(String s) {
        this.chars = s.toCharArray();
        this.pos = 0;
        this.specs = new Vector();
        this.literals = new Vector();
    }

    public Vector getSpecs() {
        return this.specs;
    }

    public Vector getLiterals() {
        return this.literals;
    }

    public void parse() throws ParseErrorException {
        String lit = new String();
        int finished = 0;
        while (finished == 0) {
            try {
                if (accept(37)) {// '%'
                    // A doubled percent sign becomes one literal '%' and starts no spec.
                    if (accept(37)) {// '%'
                        lit = new StringBuffer(String.valueOf(lit)).append('%').toString();
                    } else {
                        this.spec = new FormatSpec();
                        parseSpec();
                        if (!this.error) {
                            this.specs.addElement(this.spec);
                            // The text collected so far is stored with the spec it precedes, then
                            // restarted empty.
                            this.literals.addElement(lit);
                            lit = new String();
                            this.spec = null;
                        }
                    }
                } else if (this.pos < this.chars.length) {
                    lit = new StringBuffer(String.valueOf(lit)).append(this.chars[this.pos]).toString();
                    this.pos++;
                } else {
                    // The trailing literal is always added, even when empty, so an empty format
                    // yields one empty literal and no specs.
                    this.literals.addElement(lit);
                    finished = 1;
                }
            } catch (IOException e) {
                System.err.println(e);
            }
        }
    }

    /**
     * Marks the spec as failed before throwing. The exception leaves parse, which catches only
     * IOException. A spec cut off by the end of the string names the end as its symbol.
     */
    private void fail() throws IOException, ParseErrorException {
        this.error = true;
        throw new ParseErrorException(new StringBuffer("Parse error. Unknown symbol: ").append(this.pos < this.chars.length ? String.valueOf(this.chars[this.pos]) : "end of string").toString());
    }

    private void finishConversion() throws IOException, ParseErrorException {
    }

    private void parseSpec() throws IOException, ParseErrorException {
        // Integer.MIN_VALUE marks a precision that was not given, and -1 marks '*'. A '.' followed
        // directly by the conversion letter leaves it at MIN_VALUE.
        this.spec.precision = Integer.MIN_VALUE;
        this.error = false;
        // Fields are read in the fixed order flags, width, '.' precision, conversion letter. Any
        // step may be skipped but none is revisited, so "%-5d" parses while "%5-d" fails.
        if (parseFlag()) {
            parseFlags();
        } else if (parseWidth()) {
            parseWidthValue();
        } else if (accept(46)) {// '.'
            parsePrecision();
        } else if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    /**
     * Each call consumes one flag and recurses, so flags may repeat in any order.
     */
    private void parseFlags() throws IOException, ParseErrorException {
        if (parseFlag()) {
            parseFlags();
        } else if (parseWidth()) {
            parseWidthValue();
        } else if (accept(46)) {// '.'
            parsePrecision();
        } else if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    private void parseWidthValue() throws IOException, ParseErrorException {
        if (accept(46)) {// '.'
            parsePrecision();
        } else if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    private void parseConversionTail() throws IOException, ParseErrorException {
        if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    private void parsePrecision() throws IOException, ParseErrorException {
        if (parsePrecisionValue()) {
            parseConversionTail();
        } else if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    /**
     * Reads a run of decimal digits at pos. It returns -1 when pos is not on a digit or is at the
     * end; "12d" returns 12 and leaves pos on 'd'.
     */
    private int parseNumber() throws IOException {
        if (this.pos == this.chars.length) {
            return -1;
        }
        int num = -1;
        boolean finished = false;
        while (!finished) {
            if (Character.isDigit(this.chars[this.pos])) {
                if (this.pos == this.chars.length) {
                    num = 0;
                }
                if (num == -1) {
                    num = this.chars[this.pos] - 48;// '0'
                } else {
                    num = (10 * num) + (this.chars[this.pos] - 48);// '0'
                }
                this.pos++;
                if (this.pos == this.chars.length) {
                    finished = true;
                }
            } else {
                finished = true;
            }
        }
        return num;
    }

    /**
     * Flags are tried before width, so a leading '0' is the pad flag: "%05d" gives padChar '0' and
     * width 5. A '*' stores width -1.
     */
    private boolean parseWidth() throws IOException {
        if (accept(42)) {// '*'
            this.spec.width = -1;
            return true;
        }
        int w = parseNumber();
        if (w != -1) {
            this.spec.width = w;
            return true;
        }
        return false;
    }

    private boolean parsePrecisionValue() throws IOException {
        if (accept(42)) {// '*'
            this.spec.precision = -1;
            return true;
        }
        int p = parseNumber();
        if (p != -1) {
            this.spec.precision = p;
            return true;
        }
        return false;
    }

    /**
     * Consumes the character only when it matches the given code. At end of input it returns false
     * without moving.
     */
    private boolean accept(int ch) throws IOException {
        if (this.pos < this.chars.length && this.chars[this.pos] == ch) {
            this.pos++;
            return true;
        }
        return false;
    }

    private boolean parseFlag() throws IOException {
        boolean retval = true;
        if (accept(48)) {// '0'
            this.spec.padChar = '0';
        } else if (accept(43)) {// '+'
            this.spec.showSign = true;
        } else if (accept(45)) {// '-'
            this.spec.leftAlign = true;
        } else if (accept(32)) {// ' '
            this.spec.spaceSign = true;
        } else if (accept(35)) {// '#'
            this.spec.alternateForm = true;
        } else if (accept(39)) {// apostrophe
            this.spec.groupThousands = true;
        } else {
            retval = false;
        }
        return retval;
    }

    /**
     * letterCase is 1 for the lowercase letters and 2 for the uppercase ones. 'd' and 'i' both map
     * to conversion 2.
     */
    private boolean parseConversionChar() throws IOException {
        boolean retval = true;
        if (accept(99)) {// 'c'
            this.spec.conversion = 1;
        } else if (accept(100) || accept(105)) {// 'd', 'i'
            this.spec.conversion = 2;
        } else if (accept(111)) {// 'o'
            this.spec.conversion = 3;
        } else if (accept(120)) {// 'x'
            this.spec.conversion = 4;
            this.spec.letterCase = 1;
        } else if (accept(88)) {// 'X'
            this.spec.conversion = 4;
            this.spec.letterCase = 2;
        } else if (accept(101)) {// 'e'
            this.spec.conversion = 6;
            this.spec.letterCase = 1;
        } else if (accept(69)) {// 'E'
            this.spec.conversion = 6;
            this.spec.letterCase = 2;
        } else if (accept(102)) {// 'f'
            this.spec.conversion = 8;
        } else if (accept(103)) {// 'g'
            this.spec.conversion = 9;
            this.spec.letterCase = 1;
        } else if (accept(71)) {// 'G'
            this.spec.conversion = 9;
            this.spec.letterCase = 2;
        } else if (accept(115)) {// 's'
            this.spec.conversion = 11;
        } else if (accept(108)) {// 'l'
            this.spec.conversion = 12;
            this.spec.letterCase = 1;
        } else if (accept(76)) {// 'L'
            this.spec.conversion = 12;
            this.spec.letterCase = 2;
        } else if (accept(98)) {// 'b'
            this.spec.conversion = 13;
            this.spec.letterCase = 1;
        } else if (accept(66)) {// 'B'
            this.spec.conversion = 13;
            this.spec.letterCase = 2;
        } else {
            retval = false;
        }
        return retval;
    }
}
