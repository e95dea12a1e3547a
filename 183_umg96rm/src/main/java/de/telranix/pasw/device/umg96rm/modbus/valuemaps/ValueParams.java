package de.telranix.pasw.device.umg96rm.modbus.valuemaps;

import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;

/**
 * Hilfsklasse welche Parameter für eine Wert abbildet.
 */
public class ValueParams {

    /** Modbus Address. */
    private final int m_ModbusAddress;
    /** Value. */
    private final ValueType m_ValueType;
    /** ValueSubType. */
    private final ValueSubType m_ValueSubType;
    /** Scale Factor. */
    private final Float m_ScaleFactor;
    /** ValueFormat. */
    private final ValueFormat m_ValueFormat;

    /**
     * Constructor.
     * @param address
     * @param vtype
     * @param valuesubtype
     * @param scalefactor
     * @param valueformat
     */
    public ValueParams(int address, ValueType vtype, ValueSubType valuesubtype, Float scalefactor, ValueFormat valueformat) {
        // All fields are final. Without an equals or hashCode override, sets compare instances by
        // identity, so two equal-looking entries both stay.
        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_ValueSubType = valuesubtype;
        m_ScaleFactor = scalefactor;
        m_ValueFormat = valueformat;
    }

    /**
     * @return the modbusAddress
     */
    public int getModbusAddress() {
        return m_ModbusAddress;
    }

    /**
     * @return the valueType
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * @return the ValueSubType
     */
    public ValueSubType getValueSubType() {
        return m_ValueSubType;
    }

    /**
     * @return the scaleFactor
     */
    public Float getScaleFactor() {
        // ValueMapsHelper always passes 1 here.
        return m_ScaleFactor;
    }

    /**
     * @return the valueFormat
     */
    public ValueFormat getValueFormat() {
        return m_ValueFormat;
    }

}
