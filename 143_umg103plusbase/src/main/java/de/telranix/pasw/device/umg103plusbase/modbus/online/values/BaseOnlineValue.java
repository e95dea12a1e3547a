/*
 * Binds one online value of a value type to the fixed Modbus register address it is read from.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.online.values;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Abstract class providing the Modbus address of a single online value
 */

public abstract class BaseOnlineValue extends BaseImplOnlineValue{
    private final int m_ModbusAddress;
    
    public BaseOnlineValue(ValueType vtype, int modbusAddress){
        super(vtype);
        m_ModbusAddress = modbusAddress;
    }
    
    public int getModbusAddress(){
        return m_ModbusAddress;
    }
    
    /**
     * Double readings are narrowed to float before storing, so precision beyond float is lost.
     */
    public void setValue(double value){
        setValue((float)value);
    }
}
