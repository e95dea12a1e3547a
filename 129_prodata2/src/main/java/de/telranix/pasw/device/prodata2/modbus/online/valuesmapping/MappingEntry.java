package de.telranix.pasw.device.prodata2.modbus.online.valuesmapping;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.base.s0inputmapping.MappedValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 *
 * Eintrag eines Wertemappings von einem Originalwert auf einen gemappten Wert
 *
 *
 */
public class MappingEntry {

    private final MappedValueParams m_ValueParams;

    private final BaseImplOnlineValue m_OrigValue;
    private final BaseImplOnlineValue m_MappedValue;

    /**
     * Mapping entry
     *
     * @param valueParams valueparams
     * @param origValue Original Wert für den gemappt wird
     * @param mappedValue Der Wert auf den das Mapping mappt
     *
     */
    public MappingEntry(final MappedValueParams valueParams,
                        final BaseImplOnlineValue origValue,
                        final BaseImplOnlineValue mappedValue) {
        super();
        m_ValueParams = valueParams;
        m_OrigValue = origValue;
        m_MappedValue = mappedValue;
    }

    /**
     *
     * Zurückgeben des originalen unveränderten Werteobjektes
     *
     * @return Original Onlinewert
     *
     */
    public BaseImplOnlineValue getOrigValue() {
        return m_OrigValue;
    }


    /**
     * Zurückgeben des Wertetyps den der Mapping Eintrag hat
     *
     * @return Wertetyp des Mappings
     *
     */
    public ValueType getValueTypeOrig() {
        // Null when no original value was given.
        return m_OrigValue == null ? null : m_OrigValue.getValueType();
    }

    /**
     * Central calculation of value, sets NaN if orig or params are null
     *
     **/
    public void calcValue() {
        final MappedValueParams valueParams = m_ValueParams;
        final BaseImplOnlineValue onlValueOrig = m_OrigValue;
        // For example, an original of 230.0 with scaling 0.5 gives 115.0. NaN in either input
        // carries through as NaN.
        final float calcValue = onlValueOrig == null || valueParams == null ? Float.NaN : onlValueOrig.getValue() * valueParams.getScaling();
        m_MappedValue.setValue(calcValue);
    }

}
