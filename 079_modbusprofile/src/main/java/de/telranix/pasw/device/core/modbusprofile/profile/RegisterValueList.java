package de.telranix.pasw.device.core.modbusprofile.profile;

import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Type safe list of RegisterValue objects
 */
public class RegisterValueList extends ArrayList<RegisterValue> 
{

    /**
     * report property changes
     */
    public static final String PROPERTY_STARTREGISTER = "StartRegister";
    public static final String PROPERTY_MODBUSFUNCTION = "ModbusFunction";
    /**
     * A new packet starts at address 0 with holding registers.
     */
    private int m_StartAddress = 0;
    private ModbusFunction m_ModbusFunction = ModbusFunction.ReadHoldingRegisters;

    private final PropertyChangeSupport m_ChangeSupport = new PropertyChangeSupport(this);
    
    /**
     * set the modbus address of first register.
     *  start address of the value package
     */
    public void setStartAddress(int startaddress)
    {
        m_StartAddress = startaddress;
        ValuePacketTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);
        // The dummy values 0 and 1 differ, so PropertyChangeSupport always fires. Equal non-null
        // old and new values would suppress the event.
        m_ChangeSupport.firePropertyChange(PROPERTY_STARTREGISTER, 0, 1);
    }

    public int getStartAddress()
    {
        return m_StartAddress;
    }

    public int getNextRegister()
    {
        // This is recomputed on every call from the last value's address and format. Nothing is
        // cached.
        return calcNextFreeModbusAddress();
    }

    /**
     * set the modbus function for this packet 
     */
    public void setModbusFunction(ModbusFunction modbusfunction)
    {
        m_ModbusFunction = modbusfunction;
        // update the function code of the containing values
        forEach(regvalue -> 
        {
            // This also clears each value's bit index, because RegisterValue.setModbusFunction
            // resets it.
            regvalue.setModbusFunction(modbusfunction);
        });
        // update the modbus addresses
        ValuePacketTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);
        calcNextFreeModbusAddress();
        m_ChangeSupport.firePropertyChange(PROPERTY_MODBUSFUNCTION, 0, 1);
    }

    /**
     * get the modbus function for this packet 
     */
    public ModbusFunction getModbusFunction()
    {
        return m_ModbusFunction;
    }

    @Override
    public boolean addAll(Collection<? extends RegisterValue> c)
    {
        // Every element, old and new, is switched to the packet's function before addresses are
        // recomputed. Only addAll and removeAll trigger this; single add and remove do not.
        boolean result = super.addAll(c);
        // update the function code of the containing values
        forEach((value) -> 
        {
            value.setModbusFunction(m_ModbusFunction);
        });
        // update the modbus addresses
        ValuePacketTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);
        calcNextFreeModbusAddress();
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> c)
    {
        boolean result = super.removeAll(c);
        // update the modbus addresses
        ValuePacketTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);
        calcNextFreeModbusAddress();
        return result;
    }


    public void addValueType(ValueType vtype, String name, String unit, CalcModeEnum calcMode)
    {
        int newModbusAddress;
        Integer newBitIndex;
        if(isEmpty())
        {
            // The first value sits at the start address. Bit functions begin at bit 0.
            newModbusAddress = m_StartAddress;
            switch(m_ModbusFunction)
            {
                case ReadInputStatus:
                case ReadCoilStatus:
                    newBitIndex = 0;
                    break;
                default:
                    newBitIndex = null;
                    break;
            }
        }
        else
        {
            switch(m_ModbusFunction)
            {
                case ReadInputStatus:
                case ReadCoilStatus:
                    newModbusAddress = m_StartAddress + size()/16;
                    // The bit index wraps every 16 values: the value added at size 16 gets bit 0
                    // again.
                    newBitIndex = size() % 16;                        
                    break;
                default:
                    RegisterValue regValuePrev = get(size() - 1);
                    int lastModbusAddress = regValuePrev.getModbusAddress();
                    // The next value follows the previous one's registers. A previous value at 100
                    // whose format needs 2 registers puts the new one at 102.
                    newModbusAddress = lastModbusAddress + ModbusValueFormat.getRegisterCount(regValuePrev.getModbusValueFormat());
                    newBitIndex = null;
                    break;
            }
        }
        RegisterValue regvalue = new RegisterValue(newModbusAddress, newBitIndex);
        regvalue.setValueType(vtype);
        regvalue.setModbusFunction(m_ModbusFunction);
        regvalue.setGlobalValuesName(name);
        regvalue.setGlobalValuesUnit(unit);
        regvalue.setCalcMode(calcMode);
        // Plain add does not re-lay out the list, so the address computed above is the one stored.
        add(regvalue);
        calcNextFreeModbusAddress();
    }

    private int calcNextFreeModbusAddress()
    {
        int result;
        if(isEmpty())
        {
            result = m_StartAddress;
        }
        else
        {
            // remark: registercount will be set to at least 1 for unknown modbus formats.
            RegisterValue regValue = get(size() - 1);
            // An address 10 with a format reporting 0 registers still gives 11, so the next free
            // address always advances.
            result = regValue.getModbusAddress() + Math.max(1, ModbusValueFormat.getRegisterCount(regValue.getModbusValueFormat()));
        }
        return result;
    }

    public void moveValue(RegisterValue value, int offset)
    {
        ArrayList<RegisterValue> list = new ArrayList<>(this.size());
        list.addAll(this);
        // After removal, index + offset must lie within 0..size-1, or add throws
        // IndexOutOfBoundsException.
        int index = list.indexOf(value);
        list.remove(value);
        list.add(index + offset, value);
        this.clear();
        // This goes through the overridden addAll, so every value is reset to the packet's
        // function.
        this.addAll(list);
        // update the modbus addresses
        ValuePacketTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);
        calcNextFreeModbusAddress();
    }

    
    /**
     * get number of variables included in this register value packet
     * @return number of variables included in this register value packet
     */
    public int getValueListNrDataPoints()
    {
        int result = 0;
        // switch by func code. for status types the number of values is used as number of bits.
        switch(m_ModbusFunction)
        {
            case ReadInputStatus:
            case ReadCoilStatus:
                // For bit functions each value is one data point. Otherwise register counts are
                // summed: three values of 2 registers each give 6.
                result = size();
                break;
            default:
                for(int i = 0;i < size();i++)
                {
                    RegisterValue value = get(i);
                    // update the counter
                    result += ModbusValueFormat.getRegisterCount(value.getModbusValueFormat());
                }
                break;
        }
        return result;
    }

    /**
     * get number of bytes for datafields of this value list
     * @return number of bytes for datafields of this value list
     */
    public int getValueListNrBytes()
    {
        int result = 0;
        // switch by func code. for status types the bits are packed into bytes.
        switch(m_ModbusFunction)
        {
            case ReadInputStatus:
            case ReadCoilStatus:
                // Bits are packed eight per byte and rounded up: 9 values give 2 bytes, and an
                // empty list gives 0.
                result = (size() + 7) / 8;
                break;
            default:
                int registercount = 0;
                for(int i = 0;i < size();i++)
                {
                    RegisterValue value = get(i);
                    // update the counter
                    registercount += ModbusValueFormat.getRegisterCount(value.getModbusValueFormat());
                }
                // multiply by 2 since 1 register consists of 2 bytes
                result = registercount * 2;
                break;
        }
        return result;
    }

    //  Event support for property change
    
    /**
     * Remove a PropertyChangeListener for a specific property.
     *
     * @param propertyName The name of the property that was listened on.
     * @param listener The PropertyChangeListener to be removed.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        synchronized(this)
        {
            m_ChangeSupport.removePropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Remove a listener from this object
     * @param listener The PropertyChangeListener to be removed.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        synchronized(this)
        {
            m_ChangeSupport.removePropertyChangeListener(listener);
        }
    }

    /**
     * Add a PropertyChangeListener for a specific property.  The 
     * listener will be invoked only when a call on firePropertyChange 
     * with the given property name.
     *
     * @param propertyName The name of the property to listen on.
     * @param listener The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
    {
        synchronized(this)
        {
            m_ChangeSupport.addPropertyChangeListener(propertyName, listener);
        }
    }

    /**
     * Add a PropertyChangeListener to this object.
     *
     * @param listener the PropertyChangeListener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        synchronized(this)
        {
            m_ChangeSupport.addPropertyChangeListener(listener);
        }
    }

}
