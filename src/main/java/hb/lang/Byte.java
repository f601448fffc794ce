/*
 * Wraps one byte as a Number, with parsing from text and equality by value. Parsing runs from
 * decode, which picks a radix from the prefix, to valueOf, to parseByte. parseByte lets
 * Integer.parseInt read the digits, then rejects anything outside MIN_VALUE..MAX_VALUE before the
 * constructor stores the value. The wider accessors return the stored value unchanged.
 */
package hb.lang;

public class Byte extends Number {
    private byte value;
    public static final byte MIN_VALUE = -128;
    public static final byte MAX_VALUE = 127;
    /**
     * getClass is called on an instance built during class initialization, so TYPE is this wrapper
     * class itself.
     */
    public static final Class TYPE = new Byte((byte) 0).getClass();

    public static String toString(byte value) {
        return Integer.toString(value, 10);
    }

    public static byte parseByte(String s) throws NumberFormatException {
        return parseByte(s, 10);
    }

    public static byte parseByte(String s, int radix) throws NumberFormatException {
        // The text is read as an int first, so "200" parses to 200 and the range test below
        // refuses it instead of letting it wrap to -56.
        int val = Integer.parseInt(s, radix);
        if (val < MIN_VALUE || val > MAX_VALUE) {
            throw new NumberFormatException();
        }
        return (byte) val;
    }

    public static Byte valueOf(String s, int radix) throws NumberFormatException {
        return new Byte(parseByte(s, radix));
    }

    public static Byte valueOf(String s) throws NumberFormatException {
        return valueOf(s, 10);
    }

    /**
     * A "0x", "0X" or "#" prefix selects hex, checked before a leading "0" on a string longer than
     * one character selects octal. For example, "0x7F" and "#7F" give 127, "010" gives 8, and "0"
     * alone is read as decimal.
     */
    public static Byte decode(String s) throws NumberFormatException {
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

    public Byte(byte value) {
        this.value = value;
    }

    public Byte(String s) throws NumberFormatException {
        this.value = parseByte(s);
    }

    public byte byteValue() {
        return this.value;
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
     * The value itself is the hash, so equal bytes hash alike; -5 hashes to -5.
     */
    public int hashCode() {
        return this.value;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Only another Byte can match; a Short or Integer holding the same number compares
        // unequal.
        if (obj instanceof Byte) {
            if (this.value != ((Byte) obj).byteValue()) {
                return false;
            }
            return true;
        }
        return false;
    }
}
