package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Datencontainer für die Parameter eines Energiezählers.
 *
 */
public class Energymeter {

    /**
     * This is set once in the constructor and may be null.
     */
    final ValueType m_ValueType;

    /**
     * Erzeugt einen neuen Energymeter-Container mit einem Werttyp.
     *
     * @param vtype Der Werttyp.
     */
    public Energymeter(ValueType vtype) {
        m_ValueType = vtype;
    }

    /**
     * Liefert den Werttyp.
     *
     * @return Der Werttyp.
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        String result = null;
        // A null value type is allowed and shows the "not assigned" bundle text instead of
        // failing.
        if (m_ValueType == null) {
            result = Bundle.DeviceConfiguration_Energymeter_NotAssigned();
        } else {
            result = m_ValueType.toString();
        }
        return result;
    }
}
