/*
 * Holds one fixed table of eight effective-value types, voltage then current for each phase L1 to
 * L4, which mode decoders index into.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Class for JasicMeasuringValueReader to decode the 'modes' that indicate, which type of data
 * is stored in the file.
 */
public abstract class BaseModeDecoder implements IModeDecoder {

    private static final ValueType[] VALUE_TYPES_UI = {
        ValueType.valueOf(Values.U_Effective, Types.L1),
        ValueType.valueOf(Values.I_Effective, Types.L1),
        ValueType.valueOf(Values.U_Effective, Types.L2),
        ValueType.valueOf(Values.I_Effective, Types.L2),
        ValueType.valueOf(Values.U_Effective, Types.L3),
        ValueType.valueOf(Values.I_Effective, Types.L3),
        ValueType.valueOf(Values.U_Effective, Types.L4),
        ValueType.valueOf(Values.I_Effective, Types.L4)
    };

    /**
     * Index must be 0 to 7: even indices give voltage and odd ones current, and idx / 2 picks the
     * phase; any other index throws ArrayIndexOutOfBoundsException.
     */
    static ValueType getValueType(int idx) {
        return VALUE_TYPES_UI[idx];
    }

}
