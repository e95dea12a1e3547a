package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.modbus.ModbusFunction;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A List of RegisterValues.
 * 
 */
public class RegisterValueList extends ArrayList<RegisterValue> {

    public static final String PROPERTY_STARTREGISTER = "StartRegister";
    public static final String PROPERTY_MODBUSFUNCTION = "ModbusFunction";
    private final PropertyChangeSupport m_ChangeSupport;
    private int m_StartAddress = 0;
    private ModbusFunction m_ModbusFunction = ModbusFunction.ReadHoldingRegisters;

    /**
     * Constructor
     */
    public RegisterValueList() {
        super();
        m_ChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * setter for startAddress
     * @param aStartAddress the startaddress
     */
    public void setStartAddress(int aStartAddress) {
        this.m_StartAddress = aStartAddress;

        //recalculate registeradresses
        TemplateTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);

        // Old value 0 and new value 1 always differ, so the event is always delivered.
        m_ChangeSupport.firePropertyChange(PROPERTY_STARTREGISTER, 0, 1);
    }

    /**
     * getter for startAddress
     * @return startaddress
     */
    public int getStartAddress() {
        return m_StartAddress;
    }

    /** 
     * Sets the modbus function for the list and all its register values.
     * 
     * @param anObject the function to set
     */
    public void setModbusFunction(ModbusFunction anObject) {
        this.m_ModbusFunction = anObject;

        // The function is pushed to every value before recalculating, because a value's reported
        // format, and so its register count, depends on the function.
        for (RegisterValue rv : this) {
            rv.setModbusFunction(this.m_ModbusFunction);
        }
        TemplateTools.calcModbusAddresses(this.m_StartAddress, m_ModbusFunction, this);

        m_ChangeSupport.firePropertyChange(PROPERTY_MODBUSFUNCTION, 0, 1);
    }

    /**
     * getter {@link #setModbusFunction(de.telranix.pasw.device.modbus.ModbusFunction) }
     * @return
     */
    public ModbusFunction getModbusFunction() {
        return m_ModbusFunction;
    }

    /**
     * {@inheritDoc}
     * @param c
     * @return
     */
    @Override
    public boolean addAll(Collection<? extends RegisterValue> c) {
        boolean retVal = super.addAll(c);
        // Existing entries are reset to the list's function too, not only the added ones.
        for (RegisterValue rv : this) {
            rv.setModbusFunction(this.m_ModbusFunction);
        }
        //recalculate registeradresses
        TemplateTools.calcModbusAddresses(this.m_StartAddress, m_ModbusFunction, this);
        return retVal;
    }

    /**
     * {@inheritDoc}
     * @param c
     * @return
     */
    @Override
    public boolean removeAll(Collection<?> c) {
        boolean retVal = super.removeAll(c);

        //recalculate registeradresses
        TemplateTools.calcModbusAddresses(this.m_StartAddress, m_ModbusFunction, this);

        return retVal;
    }

    /**
     * Adds a new item to the RegisterValueList(&lt;-&gt;Template). 
     * Coil and input status functions use one address per value.
     * @param aValueType
     */
    public void addValueType(ValueType aValueType) {

        // An empty list starts at m_StartAddress. Otherwise the new address follows the last
        // value: one address per value for coil and input status (previous at 10 gives 11), or the
        // previous address plus the register count of its format.
        int startAddress = m_StartAddress;

        if (this.isEmpty() == false) {
            RegisterValue rv = this.get(this.size() - 1);
            startAddress = rv.getModbusAddress();

            //get modbusfunction to check if statusbit may apply
            switch (m_ModbusFunction) {

                case ReadCoilStatus:
                case ReadInputStatus: {
                    startAddress++;
                    break;
                }
                default: {
                    startAddress += ModbusValueFormat.getRegisterCount(rv.getModbusValueFormat());
                    break;
                }
            }
        }

        RegisterValue regValue = new RegisterValue(startAddress);
        regValue.setValueType(aValueType);
        //update register value with actual modbusfunction
        regValue.setModbusFunction(m_ModbusFunction);

        this.add(regValue);

    }

    /**
     * move Value in the List
     * @param aValue hte registervalue to be moved
     * @param aMovement the amount to be moved
     */
    public void moveValue(RegisterValue aValue, int aMovement) {
        // aMovement is relative. After the removal, currIndex + aMovement must lie between 0 and
        // the reduced size, or add throws IndexOutOfBoundsException.
        ArrayList<RegisterValue> tmp = new ArrayList<RegisterValue>(this.size());
        tmp.addAll(this);
        int currIndex = tmp.indexOf(aValue);
        tmp.remove(aValue);
        tmp.add(currIndex + aMovement, aValue);
        this.clear();
        this.addAll(tmp);

        //recalculate registeradresses
        TemplateTools.calcModbusAddresses(m_StartAddress, m_ModbusFunction, this);



    }

   /** 
    * Get the sum of Registercounts of a RegisterValueList.
    * Used to calculated Modbus communication.
    * @return the size of the datapoints
    */
    public int getValueListNrDataPoints() {
        int retInt = 0;

        // For coil and input status each value is one data point; otherwise the register counts of
        // the formats are summed.
        switch (m_ModbusFunction) {

            case ReadCoilStatus:
            case ReadInputStatus: {
                retInt = this.size();
                break;
            }
            default: {
                for (int iTmp = 0; iTmp < this.size(); iTmp++) {
                    RegisterValue get = this.get(iTmp);
                    retInt += ModbusValueFormat.getRegisterCount(get.getModbusValueFormat());
                }
                break;
            }

        }

        return retInt;

    }

    /**
     * Get the sum of the ModbusValueFormats in byte
     * Used to check the maximum possible pdu for modbus Communication.
     * @return the Size in Byte
     */
    public int getValueListNrBytes() {

        int retInt = 0;

        switch (m_ModbusFunction) {

            case ReadCoilStatus:
            case ReadInputStatus: {

                // Status bits are packed eight per byte, rounded up: 9 values give (9 + 7) / 8 = 2
                // bytes, and 0 values give 0.
                retInt = (this.size() + 7) / 8;
                break;
            }
            default: {
                for (int iTmp = 0; iTmp < this.size(); iTmp++) {
                    RegisterValue get = this.get(iTmp);
                    retInt += ModbusValueFormat.getRegisterCount(get.getModbusValueFormat());
                }
                // Each register is two bytes, so 5 registers give 10 bytes.
                retInt = retInt * 2;
                break;
            }

        }

        return retInt;
    }

    /** Syncronized, removePropertyListener
     *
     * @param aName the property name
     * @param aListener the listener to be removed
     */
    public void removePropertyChangeListener(String aName, PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.removePropertyChangeListener(aName, aListener);
        }
    }

    /** Syncronized, removePropertyListener
     * @param aListener the listener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.removePropertyChangeListener(aListener);
        }
    }

    /** 
     * Syncronized, addPropertyListener
     * @param aName the property name
     * @param aListener the listener to be added
     */
    public void addPropertyChangeListener(String aName, PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.addPropertyChangeListener(aName, aListener);
        }
    }

    /** 
     * Syncronized, addPropertyListener
     * @param aListener the listener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener aListener) {
        synchronized (this) {
            m_ChangeSupport.addPropertyChangeListener(aListener);
        }
    }
}
