/*
 * Checks that FormatParser splits a printf-style pattern into format specs and the literal text
 * around them. It also checks the flags, width, precision and conversion code recorded for each
 * spec, and the errors for unknown or cut-off conversions.
 */
package printf.format;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FormatParserTest {

    static FormatSpec spec(FormatParser p, int i) {
        return (FormatSpec) p.getSpecs().elementAt(i);
    }

    @Test
    void splitsSpecsAndLiterals() throws ParseErrorException {
        FormatParser p = new FormatParser("x=%-08.3f, n=%+*d%%, %.*X end");
        p.parse();

        assertEquals(3, p.getSpecs().size());
        // There is one more literal than there are specs, counting the text before the first spec
        // and after the last, and %% is folded into a literal as a single %.
        assertEquals(4, p.getLiterals().size());
        assertEquals("x=", p.getLiterals().elementAt(0));
        assertEquals(", n=", p.getLiterals().elementAt(1));
        assertEquals("%, ", p.getLiterals().elementAt(2));
        assertEquals(" end", p.getLiterals().elementAt(3));

        FormatSpec f = spec(p, 0);
        assertTrue(f.leftAlign);
        assertEquals('0', f.padChar);
        assertEquals(8, f.width);
        assertEquals(3, f.precision);
        assertEquals(8, f.conversion);

        FormatSpec d = spec(p, 1);
        assertTrue(d.showSign);
        assertEquals(' ', d.padChar);
        // A * width is stored as -1, while an absent precision is stored as Integer.MIN_VALUE, so
        // the two cases stay apart.
        assertEquals(-1, d.width);
        assertEquals(Integer.MIN_VALUE, d.precision);
        assertEquals(2, d.conversion);

        FormatSpec x = spec(p, 2);
        assertEquals(-1, x.precision);
        assertEquals(4, x.conversion);
        assertEquals(2, x.letterCase);
    }

    @Test
    void doubledPercentIsOnlyALiteral() throws ParseErrorException {
        FormatParser p = new FormatParser("100%%");
        p.parse();
        assertEquals(0, p.getSpecs().size());
        assertEquals("100%", p.getLiterals().elementAt(0));
    }

    @Test
    void unknownSymbolThrows() {
        FormatParser p = new FormatParser("a %5q b");
        ParseErrorException e = assertThrows(ParseErrorException.class, p::parse);
        assertEquals("Parse error. Unknown symbol: q", e.getMessage());
        // The only conversion in the pattern is the bad one, so no spec is kept once parsing
        // fails.
        assertEquals(0, p.getSpecs().size());

        ParseErrorException cut = assertThrows(ParseErrorException.class, new FormatParser("50%-5")::parse);
        // A pattern that ends inside a spec reports the end of the string as the unknown symbol.
        assertEquals("Parse error. Unknown symbol: end of string", cut.getMessage());
    }
}
