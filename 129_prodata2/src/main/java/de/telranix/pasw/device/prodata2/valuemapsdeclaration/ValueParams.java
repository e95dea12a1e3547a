/*
 * Holds the fixed parameters of one value-map entry: its Modbus address, value type, subtype,
 * scale factor and storage format. The fields are final and have no setters, so an instance keeps
 * the values passed to its constructor.
 */
package de.telranix.pasw.device.prodata2.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Collects the parameters of a value from the valuemaps
 */
public class ValueParams
{
    /**
     * The address under which ValueMapProData2 also indexes this entry.
     */
    private final int                m_ModbusAddress;
    private final ValueType          m_ValueType;
    private final ValueSubType       m_ValueSubType;
    /**
     * Boxed Float, so this may hold null as well as a number.
     */
    private final Float              m_ScaleFactor;
    /**
     * Format of the raw register content, for example UInt64, Double, Float or UInt16.
     */
    private final ValueFormat        m_ValueFormat;

    public ValueParams(final int address, final ValueType vtype, final ValueSubType valuesubtype, final Float scalefactor,
                       final ValueFormat valueformat)
    {

        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_ValueSubType = valuesubtype;
        m_ScaleFactor = scalefactor;
        m_ValueFormat = valueformat;
    } // VP

    public int getModbusAddress()
    {
        return m_ModbusAddress;
    }

    public ValueType getValueType()
    {
        return m_ValueType;
    }

    public ValueSubType getValueSubType()
    {
        return m_ValueSubType;
    }

    public Float getScaleFactor()
    {
        return m_ScaleFactor;
    }

    public ValueFormat getValueFormat()
    {
        return m_ValueFormat;
    }

} // VP
