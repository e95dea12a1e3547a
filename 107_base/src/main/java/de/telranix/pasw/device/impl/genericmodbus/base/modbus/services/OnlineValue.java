/*
 * Holds one online value together with a scale factor and a Modbus value format. Every setValue
 * overload ends in the float one, which multiplies by the scale factor before storing, so the
 * factor is applied exactly once.
 */
package de.telranix.pasw.device.impl.genericmodbus.base.modbus.services;

import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.onlinevalues.IOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class OnlineValue extends BaseImplOnlineValue implements IOnlineValue
{
    private float m_ScaleFactor = 1.0F;
    /**
     * FLOAT is used until setValueFormat is called; decoding and the index step both read this
     * format.
     */
    private ModbusValueFormat m_ValueFormat = ModbusValueFormat.FLOAT;

    public OnlineValue(ValueType vType)
    {
        super(vType);
    }

    public void setValueFormat(ModbusValueFormat valueformat)
    {
        m_ValueFormat = valueformat;
    }

    @Override
    public ModbusValueFormat getValueFormat()
    {
        return m_ValueFormat;
    }

    public void setScaleFactor(float scalefactor)
    {
        m_ScaleFactor = scalefactor;
    }

    @Override
    public void setValue(float value)
    {
        super.setValue(value * m_ScaleFactor);
    }

    @Override
    public void setValue(double value)
    {
        setValue((float)value);
    }

    @Override
    public void setValue(int value)
    {
        setValue(value * 1.0F);
    }

    /**
     * A long goes through double to float, so integers beyond 2^24 lose precision: 16777217 is
     * stored as 16777216 before scaling.
     */
    @Override
    public void setValue(long value)
    {
        setValue(value * 1.0D);
    }
}
