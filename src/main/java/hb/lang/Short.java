/*
 * Wraps one short as a Number, with parsing from text and equality by value. decode picks a radix
 * from the prefix and calls valueOf, which calls parseShort. There Integer.parseInt reads the
 * digits, and any result outside MIN_VALUE..MAX_VALUE is rejected before the constructor stores
 * it. Every accessor except byteValue returns the value unchanged.
 */
package hb.lang;

public class Short extends Number {
    private short value;
    public static final short MIN_VALUE = -32768;
    public static final short MAX_VALUE = 32767;
    /**
     * TYPE comes from getClass on an instance built during class initialization, so it is this
     * wrapper class.
     */
    public static final Class TYPE = new Short((short) 0).getClass();

    public static String toString(short value) {
        return Integer.toString(value, 10);
    }

    public static short parseShort(String s) throws NumberFormatException {
        return parseShort(s, 10);
    }

    public static short parseShort(String s, int radix) throws NumberFormatException {
        // Parsing as an int first lets the range test catch "40000", which would otherwise wrap to
        // -25536 as a short.
        int val = Integer.parseInt(s, radix);
        if (val < MIN_VALUE || val > MAX_VALUE) {
            throw new NumberFormatException();
        }
        return (short) val;
    }

    public static Short valueOf(String s, int radix) throws NumberFormatException {
        return new Short(parseShort(s, radix));
    }

    public static Short valueOf(String s) throws NumberFormatException {
        return valueOf(s, 10);
    }

    /**
     * A "0x", "0X" or "#" prefix selects hex, checked before a leading "0" on a string longer than
     * one character selects octal. For example, "0x10" gives 16, "0777" gives 511, "#FF" gives 255,
     * and "0" alone is read as decimal.
     */
    public static Short decode(String s) throws NumberFormatException {
        if (s.toUpperCase().startsWith("0X")) {
            return valueOf(s.substring(2), 16);
        }
        if (s.startsWith("0") && s.length() > 1) {
            return valueOf(s.substring(1), 8);
        }
        if (s.startsWith("#")) {
            return valueOf(s.substring(1), 16);
        }
        return valueOf(s);
    }

    public Short(short value) {
        this.value = value;
    }

    public Short(String s) throws NumberFormatException {
        this.value = parseShort(s);
    }

    /**
     * Narrowing keeps only the low eight bits, so 300 gives 44 and -129 gives 127.
     */
    public byte byteValue() {
        return (byte) this.value;
    }

    public short shortValue() {
        return this.value;
    }

    public int intValue() {
        return this.value;
    }

    public long longValue() {
        return this.value;
    }

    public float floatValue() {
        return this.value;
    }

    public double doubleValue() {
        return this.value;
    }

    public String toString() {
        return String.valueOf(this.value);
    }

    /**
     * The value is its own hash, which agrees with equals comparing values.
     */
    public int hashCode() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only another Short can match, so a Byte holding the same value is unequal.
        if (obj instanceof Short) {
            if (this.value != ((Short) obj).shortValue()) {
                return false;
            }
            return true;
        }
        return false;
    }
}
