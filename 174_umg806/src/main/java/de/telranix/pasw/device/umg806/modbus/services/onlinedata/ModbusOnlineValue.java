package de.telranix.pasw.device.umg806.modbus.services.onlinedata;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;

/** Common super class for all modbus value with a known register */
public abstract class ModbusOnlineValue extends BaseImplOnlineValue
{
    protected final short m_ModbusRegister;

    protected final ValueType m_ValueType;

    /**
     * Creates a new online value.
     * @param valueType   Value type, not {@code null}
     * @param modbusRegister register from which the value can be read
     */
    ModbusOnlineValue(ValueType valueType, int modbusRegister)
    {
        super(valueType);
        // Narrowed to 16 bits; register numbers above 32767 wrap negative, e.g. 40000 becomes
        // -25536.
        m_ModbusRegister = (short) modbusRegister;
        m_ValueType = valueType;
    }

    /**
     * Reads the register through the given service and stores the result as the current value.
     */
    abstract void update(IModbusService modbusService) throws IOException;

    /** Create another copy unattached of this online value */
    abstract ModbusOnlineValue copy();

}
