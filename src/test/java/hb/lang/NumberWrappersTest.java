/*
 * Checks the hb.lang Byte and Short wrappers: decoding radix prefixes, parsing with range checks
 * at both ends, narrowing and widening conversions, and equality. In package hb.lang the bare
 * names Byte and Short resolve to these classes, so the standard wrappers are written out in full
 * where they are compared.
 */
package hb.lang;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NumberWrappersTest {

    @Test
    void decodeReadsEachRadixPrefix() {
        assertEquals(127, Byte.decode("0x7F").intValue());
        assertEquals(127, Byte.decode("0X7f").intValue());
        assertEquals(127, Byte.decode("#7F").intValue());
        // A leading zero selects octal, so 010 is 8, and 0777 below is 7*64 + 7*8 + 7 = 511.
        assertEquals(8, Byte.decode("010").intValue());
        assertEquals(0, Byte.decode("0").intValue());
        assertEquals(-12, Byte.decode("-12").intValue());
        assertEquals(16, Short.decode("0x10").intValue());
        assertEquals(255, Short.decode("#FF").intValue());
        assertEquals(511, Short.decode("0777").intValue());
        assertEquals(12, Short.decode("12").intValue());
        // 0x80 is 128, one past the byte maximum, so decode must throw rather than wrap around.
        assertThrows(NumberFormatException.class, () -> Byte.decode("0x80"));
    }

    @Test
    void parseWithRadixRefusesValuesOutOfRangeAtBothEnds() {
        // Hex -80 is -128, exactly the byte minimum, so it is accepted, while 128 and -129 below
        // are refused.
        assertEquals(-128, Byte.parseByte("-80", 16));
        assertEquals(127, Byte.parseByte("1111111", 2));
        assertThrows(NumberFormatException.class, () -> Byte.parseByte("128"));
        assertThrows(NumberFormatException.class, () -> Byte.parseByte("-129"));
        assertEquals(-32768, Short.parseShort("-8000", 16));
        assertEquals(32767, new Short("32767").intValue());
        assertThrows(NumberFormatException.class, () -> Short.parseShort("32768"));
        assertThrows(NumberFormatException.class, () -> Short.valueOf("-32769"));
        assertThrows(NumberFormatException.class, () -> Short.parseShort("zz", 10));
    }

    @Test
    void conversionsKeepTheLowBitsAndEqualsStaysWithinHbLang() {
        // 300 is 0x12C, so keeping the low byte gives 0x2C = 44; 200 is 0xC8, which read as a
        // signed byte is -56.
        assertEquals(44, new Short((short) 300).byteValue());
        assertEquals(-56, new Short((short) 200).byteValue());
        assertEquals(-5, new Byte((byte) -5).shortValue());
        assertEquals(-5.0, new Byte((byte) -5).doubleValue());

        assertEquals(new Byte((byte) 7), Byte.valueOf("7"));
        assertEquals(new Byte((byte) 7).hashCode(), Byte.valueOf("7").hashCode());
        assertNotEquals(new Byte((byte) 7), new Byte((byte) 8));
        assertNotEquals(new Byte((byte) 7), java.lang.Byte.valueOf((byte) 7));
        assertNotEquals(new Short((short) 7), java.lang.Short.valueOf((short) 7));
        assertNotEquals(new Short((short) 7), new Byte((byte) 7));
        assertEquals("-300", new Short((short) -300).toString());
    }
}
