package de.telranix.pasw.device.genericmodbus.tools;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.modbus.ModbusFunction;

/** * Tanslate ValueData from Device to Modbus commands. 
 *
 */
public class RegisterValue {

    private ModbusFunction m_ModbusFunction;
    private int m_ModbusAddress;
    private ValueType m_ValueType;
    private ModbusValueFormat m_ModbusValueFormat;
    private float m_Scaling;

    /**
     * Constructor
     * @param modbusAddress
     */
    public RegisterValue(int modbusAddress) {
        // Defaults: unknown value type, FLOAT, ReadHoldingRegisters, and scaling 1.
        m_ModbusAddress = modbusAddress;
        m_ValueType = ValueType.valueOf(Values.Unknown, Types.Overall);
        m_ModbusValueFormat = ModbusValueFormat.FLOAT;
        m_ModbusFunction = ModbusFunction.ReadHoldingRegisters;
        m_Scaling = 1f;
    }

    /**
     * @param aModbusFunction the Function to set
     */
    public void setModbusFunction(ModbusFunction aModbusFunction) {
        m_ModbusFunction = aModbusFunction;
    }

    public int getModbusAddress() {
        return m_ModbusAddress;
    }

    /** Address is calculated dependent on the address of the previous registervalue,
     * see RegisterValueList.
     * @param anAddress 
     */
    public void setModbusAddress(int anAddress) {
        m_ModbusAddress = anAddress;
    }

    /**
     * Modbusformat that translates to a databus format
     * Decimal, Float, etc.
     * @return
     */
    public ModbusValueFormat getModbusValueFormat() {

        // The stored format is kept apart from the reported one. Coil and input status report
        // STATUSBIT, while the stored format survives and returns once the function changes back.
        ModbusValueFormat retValueFormat = m_ModbusValueFormat;
        
        if (m_ModbusFunction != null) {

            switch (m_ModbusFunction) {            

                case ReadCoilStatus:
                case ReadInputStatus: {
                    retValueFormat = ModbusValueFormat.STATUSBIT;
                    break;
                }
                //keep default for all others so RegisterValue Type is not changed
                default: {
                    break;
                }
            }
        }

        return retValueFormat;
    }

    /**
     * STATUSBIT is ignored, it is derived from the modbus function.
     * @param modbusValueFormat
     */
    public void setModbusValueFormat(ModbusValueFormat modbusValueFormat) {
        // STATUSBIT is never stored. Any other value, null included, replaces the stored format.
        if (!ModbusValueFormat.STATUSBIT.equals(modbusValueFormat)) {
            m_ModbusValueFormat = modbusValueFormat;
        }

    }

    public float getScaling() {
        return m_Scaling;
    }

    public void setScaling(float scaling) {
        this.m_Scaling = scaling;
    }

    /**
     * value to read 
     * @return
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    public void setValueType(ValueType aValueType) {
        m_ValueType = aValueType;
    }

    /**
     * Display text for a register value.
     * 
     * @param aTemplateData the register value, may be null
     * @return the display text, "<>" if there is no value
     */
    public static String getDisplayString(RegisterValue aTemplateData) {

        String valueAsString = ""; //$NON-NLS-1$
        if (aTemplateData == null) {
            valueAsString = "<>"; //need to have a value that lets the modbuscodebox trigger the input //$NON-NLS-1$
        } else {
            valueAsString = aTemplateData.toString();
        }

        return valueAsString;
    }

    @Override
    public String toString() {
        String valueAsString = ""; //$NON-NLS-1$
        // Shows "<>" when the type or its value is null, or when the value is Unknown.
        if ((m_ValueType == null) || (m_ValueType.getValue() == null)) {
            valueAsString = "<>"; //need to have a value that lets the modbuscodebox trigger the input //$NON-NLS-1$
        } else if (Values.Unknown.equals(m_ValueType.getValue())) {
            valueAsString = "<>"; //need to have a value that lets the modbuscodebox trigger the input //$NON-NLS-1$
        } else {
            valueAsString = m_ValueType.toString();
        }
        return valueAsString;
    }
}
