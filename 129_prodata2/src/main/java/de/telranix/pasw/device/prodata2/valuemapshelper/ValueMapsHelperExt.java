package de.telranix.pasw.device.prodata2.valuemapshelper;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * ValueMapsHelperExt. Ermöglicht pro Value die benutzten Phasen abzufragen
 *
 */
public class ValueMapsHelperExt extends ValueMapsHelper {

    private final Map<Values, Set<Types>> m_ValueMap;

    /**
     * Ein neuer ValueMapsHelper eines MeasDevice, schaltet m_ValueMap scharf
     */
    public ValueMapsHelperExt() {
        // An Ext helper always describes measurement values.
        super(ValueSubType.MEASVALUE);

        // An EnumMap iterates in the declaration order of Values.
        this.m_ValueMap = new EnumMap<>(Values.class);
    }

    /**
     * Value-Adresse.
     *
     * @param value
     * @param type
     * @param modbusaddress
     */
    public void putValue(final Values value, final Types type, final Integer modbusaddress) {
        // Values without an explicit format are stored as Float.
        putValue(value, type, modbusaddress, ValueFormat.Float);
    }

    /**
     * Value-Adresse.
     *
     * @param value
     * @param type
     * @param modbusaddress
     * @param valueformat
     */
    @Override
    public void putValue(final Values value, final Types type, final Integer modbusaddress, final ValueFormat valueformat) {
        // The phase is recorded before the address lookup, so it is listed even when no range
        // contains the address.
        putValueMap(value, type);
        super.putValue(value, type, modbusaddress, valueformat);
    }

    /**
     * Value auf alle drei Phasen.
     *
     * @param value
     * @param basemodbusaddress
     */
    public void putValue3(final Values value, final Integer basemodbusaddress) {
        putValue(value, Types.L1, basemodbusaddress);
        // Phases are two addresses apart. For example, base 3000 gives L1 3000, L2 3002 and L3
        // 3004.
        putValue(value, Types.L2, basemodbusaddress + 2);
        putValue(value, Types.L3, basemodbusaddress + 4);
    }

    /**
     * Value auf alle drei LL-Phasen.
     *
     * @param value
     * @param basemodbusaddress
     */
    public void putValue3LL(final Values value, final Integer basemodbusaddress) {
        // Same spacing in the order L2L1, L3L2, L1L3.
        putValue(value, Types.L2L1, basemodbusaddress);
        putValue(value, Types.L3L2, basemodbusaddress + 2);
        putValue(value, Types.L1L3, basemodbusaddress + 4);
    }

    /**
     * m_ValueMap
     *
     * @param value
     * @param type
     */
    private void putValueMap(final Values value, final Types type) {
        Set<Types> types = this.m_ValueMap.get(value);
        // The set is created on first use. Adding a phase twice has no effect.
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            this.m_ValueMap.put(value, types);
        }
        types.add(type);
    }

    /**
     * Only the outer map is read-only; the sets are the live EnumSets.
     */
    public Map<Values, Set<Types>> getValueMap() {
        return Collections.unmodifiableMap(this.m_ValueMap);
    }
}
