/*
 * Splits a printf-style format string into literal text and conversion specs. parse moves the
 * shared cursor pos across the characters. On a single '%' it creates a fresh FormatSpec and hands
 * it to a recursive-descent chain: parseSpec, parseFlags, parseWidthValue, parsePrecision and
 * parseConversionTail. Each stage fills fields and calls the next through accept. A completed spec
 * is stored together with the text that came before it, and a malformed spec throws
 * ParseErrorException out of parse. Construct the parser, call parse, then read getSpecs and
 * getLiterals.
 */
package printf.format;

import java.io.IOException;
import java.util.Vector;

class FormatParser {
    private char[] chars;
    /**
     * Index of the next unread character; accept and parseNumber are the only methods that advance
     * it.
     */
    private int pos;
    /**
     * The spec being filled by the current conversion; every parse helper writes into it.
     */
    FormatSpec spec;
    /**
     * specs and literals run in parallel: literals at index i is the text just before specs at
     * index i, and one extra literal holds the trailing text.
     */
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
        String lit = "";
        boolean finished = false;
        while (!finished) {
            try {
                if (accept('%')) {
                    // A doubled percent adds one '%' to the literal and creates no spec, so
                    // "100%%" yields a single literal "100%".
                    if (accept('%')) {
                        lit += '%';
                    } else {
                        this.spec = new FormatSpec();
                        parseSpec();
                        if (!this.error) {
                            this.specs.addElement(this.spec);
                            // The text gathered since the last spec is stored beside this spec and
                            // then reset; "a%db" gives specs [d] and literals ["a", "b"].
                            this.literals.addElement(lit);
                            lit = "";
                            this.spec = null;
                        }
                    }
                } else if (this.pos < this.chars.length) {
                    lit += this.chars[this.pos];
                    this.pos++;
                } else {
                    // The remaining text is stored even when empty, so "%d" gives literals ["",
                    // ""], one more than the number of specs.
                    this.literals.addElement(lit);
                    finished = true;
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
        throw new ParseErrorException("Parse error. Unknown symbol: "
                + (this.pos < this.chars.length ? String.valueOf(this.chars[this.pos]) : "end of string"));
    }

    private void finishConversion() throws IOException, ParseErrorException {
    }

    private void parseSpec() throws IOException, ParseErrorException {
        // Integer.MIN_VALUE means no precision was written, kept apart from -1, which
        // parsePrecisionValue uses for '*'.
        this.spec.precision = Integer.MIN_VALUE;
        this.error = false;
        // The parts must come in the order flags, width, '.' precision, conversion letter, and
        // each branch hands the rest to the stage for what may follow. For "-08.3f", '-' and '0'
        // are flags, 8 is the width, 3 is the precision and 'f' is the conversion.
        if (parseFlag()) {
            parseFlags();
        } else if (parseWidth()) {
            parseWidthValue();
        } else if (accept('.')) {
            parsePrecision();
        } else if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    /**
     * Each recursive call takes one more flag, so flags may repeat in any order before the width.
     */
    private void parseFlags() throws IOException, ParseErrorException {
        if (parseFlag()) {
            parseFlags();
        } else if (parseWidth()) {
            parseWidthValue();
        } else if (accept('.')) {
            parsePrecision();
        } else if (parseConversionChar()) {
            finishConversion();
        } else {
            fail();
        }
    }

    /**
     * After a width, only a '.' or a conversion letter may follow.
     */
    private void parseWidthValue() throws IOException, ParseErrorException {
        if (accept('.')) {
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

    /**
     * The number after '.' is optional: "%.f" reaches the conversion letter directly and leaves
     * precision at Integer.MIN_VALUE.
     */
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
     * Returns -1 when the cursor is not on a digit, otherwise the decimal value of the run of
     * digits it consumes, so "12d" gives 12 and leaves pos on 'd'.
     */
    private int parseNumber() throws IOException {
        // Without this guard, chars[pos] below would index past the end of the array.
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
                    num = this.chars[this.pos] - '0';
                } else {
                    num = (10 * num) + (this.chars[this.pos] - '0');
                }
                this.pos++;
                // Stopping here keeps the next isDigit test from reading past the end of the
                // array.
                if (this.pos == this.chars.length) {
                    finished = true;
                }
            } else {
                finished = true;
            }
        }
        return num;
    }

    private boolean parseWidth() throws IOException {
        if (accept('*')) {
            // -1 marks '*' in place of a written width; parseNumber never returns a negative value
            // for digits, so -1 cannot be mistaken for one.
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
        if (accept('*')) {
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
     * Consumes the character only when it matches the given one. At end of input it returns false
     * without moving.
     */
    private boolean accept(char ch) throws IOException {
        if (this.pos < this.chars.length && this.chars[this.pos] == ch) {
            this.pos++;
            return true;
        }
        return false;
    }

    /**
     * Consumes at most one flag character per call; parseFlags repeats the call.
     */
    private boolean parseFlag() throws IOException {
        boolean retval = true;
        if (accept('0')) {
            // Flags are tried before width, so a leading '0' is always read as the pad flag:
            // "%05d" gives padChar '0' and width 5.
            this.spec.padChar = '0';
        } else if (accept('+')) {
            this.spec.showSign = true;
        } else if (accept('-')) {
            this.spec.leftAlign = true;
        } else if (accept(' ')) {
            this.spec.spaceSign = true;
        } else if (accept('#')) {
            this.spec.alternateForm = true;
        } else if (accept('\'')) {
            this.spec.groupThousands = true;
        } else {
            retval = false;
        }
        return retval;
    }

    /**
     * Maps the conversion letter to a numeric code; for letters with two cases, letterCase is 1
     * for lowercase and 2 for uppercase.
     */
    private boolean parseConversionChar() throws IOException {
        boolean retval = true;
        if (accept('c')) {
            this.spec.conversion = 1;
        } else if (accept('d') || accept('i')) {
            this.spec.conversion = 2;
        } else if (accept('o')) {
            this.spec.conversion = 3;
        } else if (accept('x')) {
            this.spec.conversion = 4;
            this.spec.letterCase = 1;
        } else if (accept('X')) {
            this.spec.conversion = 4;
            this.spec.letterCase = 2;
        } else if (accept('e')) {
            this.spec.conversion = 6;
            this.spec.letterCase = 1;
        } else if (accept('E')) {
            this.spec.conversion = 6;
            this.spec.letterCase = 2;
        } else if (accept('f')) {
            this.spec.conversion = 8;
        } else if (accept('g')) {
            this.spec.conversion = 9;
            this.spec.letterCase = 1;
        } else if (accept('G')) {
            this.spec.conversion = 9;
            this.spec.letterCase = 2;
        } else if (accept('s')) {
            this.spec.conversion = 11;
        } else if (accept('l')) {
            this.spec.conversion = 12;
            this.spec.letterCase = 1;
        } else if (accept('L')) {
            this.spec.conversion = 12;
            this.spec.letterCase = 2;
        } else if (accept('b')) {
            this.spec.conversion = 13;
            this.spec.letterCase = 1;
        } else if (accept('B')) {
            this.spec.conversion = 13;
            this.spec.letterCase = 2;
        } else {
            retval = false;
        }
        return retval;
    }
}
