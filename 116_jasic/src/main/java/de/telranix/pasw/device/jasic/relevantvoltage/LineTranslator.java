/*
 * Translates line-to-neutral line names into line-to-line names when the relevant voltage is L/L,
 * and leaves them unchanged otherwise. Two fixed maps, one for Input and one for Types, pair L1,
 * L2 and L3 with L2L1, L3L2 and L1L3. The public ValueType methods apply the Types map only to
 * effective voltage or to flicker values.
 */
package de.telranix.pasw.device.jasic.relevantvoltage;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Map;

public final class LineTranslator {

    private static final Map<Input, Input> INPUTS_ULN2ULL = ImmutableMap.<Input, Input>builder()
        .put(Input.L1, Input.L2L1)
        .put(Input.L2, Input.L3L2)
        .put(Input.L3, Input.L1L3)
        .build();

    private static final Map<Types, Types> TYPES_ULN2ULL = ImmutableMap.<Types, Types>builder()
        .put(Types.L1, Types.L2L1)
        .put(Types.L2, Types.L3L2)
        .put(Types.L3, Types.L1L3)
        .build();

    private LineTranslator() {
    }

    public static Input translateInputAccordingToRelevantVoltage(Input line, boolean isULL) {
        // Lines without a map entry, and every line when isULL is false, come back unchanged; for
        // example L2 with isULL true gives L3L2.
        return isULL && INPUTS_ULN2ULL.containsKey(line) ? INPUTS_ULN2ULL.get(line) : line;
    }

    private static Types translateInputAccordingToRelevantVoltage(Types line, boolean isULL) {
        return isULL && TYPES_ULN2ULL.containsKey(line) ? TYPES_ULN2ULL.get(line) : line;
    }
    
    /**
     * translate only the lines of Flicker Lt, St and Pf5
     *
     * @param vType ValueType to translate
     * @param isULL use translation of line names ?
     * @return translated ValueType
     */
    public static ValueType translateVTypeAccordingToRelevantVoltage(ValueType vType, boolean isULL) {
        // Only FlickerLT, FlickerST and FlickerPf5 are rebuilt; with isULL false or any other
        // value the same instance is returned.
        if (isULL && isFlickerValue(vType.getValue())) {
            Types type = translateInputAccordingToRelevantVoltage(vType.getType(), true);
            return ValueType.valueOf(vType.getValue(), type);
        } else {
            return vType;
        }
    }

    private static boolean isFlickerValue(Values value) {
        return EnumSet.of(Values.FlickerLT, Values.FlickerST, Values.FlickerPf5).contains(value);
    }

    public static ValueType translateAccordingToRelevantVoltage(ValueType valueType, boolean isULLVoltage) {
        // Unlike the flicker variant, the flag is passed through, so U_Effective on L3 yields L1L3
        // for L/L and stays L3 for L/N.
        if (Values.U_Effective.equals(valueType.getValue())) {
            return ValueType.valueOf(valueType.getValue(), translateInputAccordingToRelevantVoltage(valueType.getType(), isULLVoltage));
        } else {
            return valueType;
        }
    }
}
