/*
 * Number bases for textual register values, plus parsing of user strings into Number instances.
 * parseString chooses the base from a 0b or 0x marker, then applies the Java parser that matches
 * the given ModbusValueFormat, so the format decides the result type: Short, Integer, Long, Float
 * or Double.
 */
package de.telranix.pasw.device.core.modbus.api;

public enum Radix {
    BINARY(2),
    DECIMAL(10),
    HEX(16),
    /**
     * parseString never parses with base 0, because UNKNOWN is kept only when the value is null,
     * and then nothing is parsed.
     */
    UNKNOWN(0);

    public static final String BINARY_PREFIX = "0b";

    public static final String HEX_PREFIX = "0x";

    private int radix;

    private Radix(final int radix) {
        this.radix = radix;
    }

    public int getRadix() {
        return radix;
    }

    /**
     * Parsing von String Werten abhängig von ihrem Prefix (0x oder 0b) und ModbusValueFormat. Fehleranfällig.
     *
     * @param value String Darstellung der Zahl eine Prefix
     * @param modbusValueFormat Legt die Grössen Weiterverarbeitung fest. Parsen auf Short/Int/Long.
     *
     * @return Number
     */
    public static Number parseString(String value, ModbusValueFormat modbusValueFormat) {
        Number number = null;
        Radix radix = UNKNOWN;
        if (value != null) {
            String v = value;
            radix = DECIMAL;
            // Detection lowercases the input and uses contains, but the strip always removes the
            // first two characters; for example, "0X1F" yields base 16 and the digits "1F".
            if (value.toLowerCase().contains(BINARY_PREFIX)) {
                radix = BINARY;
                v = value.substring(2);
            }
            // The hex test runs after the binary test, so a string containing both markers ends up
            // as HEX.
            if (value.toLowerCase().contains(HEX_PREFIX)) {
                radix = HEX;
                v = value.substring(2);
            }
            // Switching on a null format throws NullPointerException, and STATUSBIT reaches
            // default and throws IllegalArgumentException.
            switch (modbusValueFormat) {
                case INTEGER:
                    number = Integer.parseInt(v, radix.getRadix());
                    break;
                case INTEGERUNSIGNED:
                    number = Integer.parseUnsignedInt(v, radix.getRadix());
                    break;
                case DOUBLE:
                    // The floating formats ignore the chosen radix and parse v as decimal text.
                    number = Double.parseDouble(v);
                    break;
                case FLOAT:
                    number = Float.parseFloat(v);
                    break;
                case SHORT:
                    number = Short.parseShort(v, radix.getRadix());
                    break;
                case SHORTUNSIGNED:
                    // Java kennt kein unsigned short, daher als unsigned int parsen und den Bereich prüfen.
                    int parsedUnsignedIntValue = Integer.parseUnsignedInt(v, radix.getRadix());

                    // Example: "0x10000" parses to 65536, which exceeds 65535 and is rejected,
                    // while "0xFFFF" gives 65535.
                    if (parsedUnsignedIntValue > ModbusValueFormat.MAX_VALUE_UNSIGNED_SHORT) {
                        throw new NumberFormatException("Value out of range of unsigned short. Value:\"" + v + "\" Radix:" + radix);
                    }
                    // The result is an Integer, not a Short, because 65535 does not fit in a
                    // signed short.
                    number = parsedUnsignedIntValue;
                    break;
                case LONGINTEGER:
                    number = Long.parseLong(v, radix.getRadix());
                    break;
                default:
                    throw new IllegalArgumentException("ModbusValueFormat is unknown.");
            }
        }
        // Returns null only when value is null; parse errors propagate as NumberFormatException.
        return number;
    }
}
