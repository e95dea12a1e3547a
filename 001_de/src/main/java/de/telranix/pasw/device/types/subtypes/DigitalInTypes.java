/*
 * Maps between Types constants and digital input numbers by ordinal offsets. It depends on
 * DigitalIn1 to DigitalIn10 and DigitalIn11 to DigitalIn16 each being contiguous in declaration
 * order, while the two ranges may lie apart. Indexes are zero-based, and input numbers are
 * one-based.
 */
package de.telranix.pasw.device.types.subtypes;

import de.telranix.pasw.device.Types;

import java.util.EnumSet;
import java.util.Set;

public final class DigitalInTypes {

    private DigitalInTypes() {
    }

    public static Types convertDigitalInputIndex2Type(int inputindex) {
        Types result;
        // converts the zero-based index of a digital input into its Types constant
        if (inputindex < 10) {
            result = Types.values()[Types.DigitalIn1.ordinal() + inputindex];
        } else {
            // Index 10 and above count from DigitalIn11; for example, index 12 gives
            // DigitalIn11.ordinal() + 2, which is DigitalIn13. An index that lands outside
            // Types.values() throws ArrayIndexOutOfBoundsException.
            result = Types.values()[Types.DigitalIn11.ordinal() + inputindex - 10];
        }
        return result;
    }

    public static Set<Types> getTypesDigitalIn() {
        // EnumSet.range returns a new mutable set, so the second range can be added to it
        // directly.
        Set<Types> result = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        result.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn16));
        return result;
    }

    public static int convertType2DigitalInputNr(Types type) {
        int result = 0;
        if (type.ordinal() >= Types.DigitalIn1.ordinal() && type.ordinal() <= Types.DigitalIn10.ordinal()) {
            result = type.ordinal() - Types.DigitalIn1.ordinal() + 1;
        } else if (type.ordinal() >= Types.DigitalIn11.ordinal() && type.ordinal() <= Types.DigitalIn16.ordinal()) {
            // DigitalIn13 gives 13 - 11 + 11... that is, 2 + 11 = 13. Any type outside both ranges
            // keeps the result 0.
            result = type.ordinal() - Types.DigitalIn11.ordinal() + 11;
        }
        return result;
    }

}
