package de.telranix.pasw.device.prodata2.modbus.online.numericvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.prodata2.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Grundaufbau für einen Messwert
 *
 * Bietet zusätzliche Durchreichmethoden zum Zugriff auf das valuemaps declaration modell
 *
 */
class NumericOnlineValue extends BaseImplOnlineValue {

    private final float m_ScaleFactor;

    private final ValueFormat m_ValueFormat;

    private final Integer m_ModbusAddress;


    /**
     * A null params argument leaves the scale factor at NaN, so every value decoded for this entry
     * becomes NaN.
     */
    NumericOnlineValue(final ValueType vType, final ValueParams valueparams) {
        super(vType);
        if (valueparams != null) {
            m_ScaleFactor = valueparams.getScaleFactor();
            m_ValueFormat = valueparams.getValueFormat();
            m_ModbusAddress = valueparams.getModbusAddress();
        } else {
            // With no format, ValueDecoder skips one register and yields NaN. With no address,
            // removal leaves the address map alone.
            m_ScaleFactor = Float.NaN;
            m_ValueFormat = null;
            m_ModbusAddress = null;
        }
    }

    /**
     * Modbus adresse des Wertes (1. Register bei mehrregistrigen Werten
     *
     * @return Modbusadresse
     *
     */
    Integer getModbusAddress() {
        return m_ModbusAddress;
    }

    /**
     * Wertformat eines Wertes aus dem valuemap declaration modell
     *
     * @return Wertformat als enum
     *
     */
    public ValueFormat getValueFormat() {
        return m_ValueFormat;
    }

    /**
     * Skalierungsfaktor als Dreisatz Rechnung wie sie im Gerät steht
     *
     * @return Skalierungsfaktor, kann auch Nan sein wenn nicht gefunden
     *
     */
    public float getScaleFactor() {
        // The decoded raw value is multiplied by this factor. A NaN factor always gives a NaN
        // result.
        return m_ScaleFactor;
    }


}
