/*
 * Describes how one measured value is read from the device: its Modbus address, an optional bit
 * within that register, the raw data format, and the factor and scaling kind applied to it. All
 * fields are final, so a specification never changes after construction.
 */
package de.telranix.pasw.device.prophi.modbus.valuemaps;

import de.telranix.pasw.device.ValueType;

public class ValueSpecification
{

    private final Integer m_ModbusAddress;
    /**
     * Null unless the value is a single bit of a shared register, as with the switch statuses
     * built in ValueMap.
     */
    private final Integer m_BitPosition;
    private final ValueType m_ValueType;
    private final float m_ScaleFactor;
    private final ValueScaling m_ValueScaling;
    private final ValueFormat m_ValueFormat;

    public ValueSpecification(Integer modbusAddress, Integer bitPosition, ValueType valueType, ValueFormat valueFormat, float scaleFactor, ValueScaling valueScaling)
    {
	m_ModbusAddress = modbusAddress;
	m_BitPosition = bitPosition;
	m_ValueType = valueType;
	m_ValueFormat = valueFormat;
	m_ScaleFactor = scaleFactor;
	m_ValueScaling = valueScaling;
    }

    public Integer getModbusAddress()
    {
	return m_ModbusAddress;
    }

    public Integer getBitPosition()
    {
	return m_BitPosition;
    }

    public ValueType getValueType()
    {
	return m_ValueType;
    }

    public float getScaleFactor()
    {
	return m_ScaleFactor;
    }

    public ValueScaling getValueScaling()
    {
	return m_ValueScaling;
    }

    public ValueFormat getValueFormat()
    {
	return m_ValueFormat;
    }
}
