/*
 * Describes one value read over Modbus: its register address, an optional bit index, the Modbus
 * function, the value format, a scaling factor and a value type, plus a name, unit and optional
 * calc mode for user-defined global values. The constructor fills in defaults: unknown value type,
 * FLOAT format, ReadHoldingRegisters and scaling 1. The reported format depends on the function,
 * because the status-bit functions override the stored format. toString builds display text with
 * "<>" for anything unset, and equals and hashCode compare the name and unit only for GlobalValue
 * or UserDefined value types.
 */
package de.telranix.pasw.device.core.modbusprofile.profile;

import de.telranix.pasw.device.core.modbus.api.ModbusFunction;
import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Objects;
import java.util.Optional;

public class RegisterValue
{

    /**
     * toString compares against this value type to decide whether to show the global name and unit
     * instead of the value type text.
     */
    public static final ValueType GLOBAL_VALUE = ValueType.valueOf(Values.UserDefined, Types.Overall);
    /**
     * Name and unit start empty, so toString treats an unset name or unit as absent.
     */
    private String m_GlobalValuesName = "";
    private String m_GlobalValuesUnit = "";
    private ModbusFunction m_ModbusFunction;
    private int m_ModbusAddress;
    /**
     * Null means the value is not a bit position. setModbusFunction resets it to null.
     */
    private Integer m_BitIndex;
    private ValueType m_ValueType;
    private ModbusValueFormat m_ModbusValueFormat;
    private float m_Scaling;
    /**
     * After construction this is never null, because setCalcMode wraps null into an empty
     * Optional.
     */
    private Optional<CalcModeEnum> m_CalcMode;

    public RegisterValue(int address)
    {
        // No bit index; suited to register-based functions.
        this(address, null);
    }

    public RegisterValue(int address, Integer bitIndex)
    {
        m_ModbusAddress = address;
        m_BitIndex = bitIndex;
        // With Values.Unknown as the starting type, toString shows a freshly built value as "<>".
        m_ValueType = ValueType.valueOf(Values.Unknown, Types.Overall);
        m_ModbusValueFormat = ModbusValueFormat.FLOAT;
        m_ModbusFunction = ModbusFunction.ReadHoldingRegisters;
        m_Scaling = 1.0f;
        m_CalcMode = Optional.empty();
    }

    public Optional<CalcModeEnum> getCalcMode()
    {
        return m_CalcMode;
    }

    public void setCalcMode(CalcModeEnum calcMode)
    {
        // Passing null clears the calc mode instead of storing null.
        m_CalcMode = Optional.ofNullable(calcMode);
    }

    /**
     * Get the value of GlobalValuesName in overall version the name of the global value
     *
     * @return the value of GlobalValuesName
     */
    public String getGlobalValuesName()
    {
        return m_GlobalValuesName;
    }

    /**
     * Set the value of GlobalValuesName
     *
     * @param name new value of GlobalValuesName
     */
    public void setGlobalValuesName(String name)
    {
        m_GlobalValuesName = name;
    }

    
    public String getGlobalValuesUnit()
    {
        return m_GlobalValuesUnit;
    }

    public void setGlobalValuesUnit(String unit)
    {
        m_GlobalValuesUnit = unit;
    }    
    
    /**
     * Get the value of Modbusfunction
     *
     * @return the value of Modbusfunction
     */
    public ModbusFunction getModbusFunction()
    {
        return m_ModbusFunction;
    }

    /**
     * Set the value of Modbusfunction and reset the bit index
     *
     * @param modbusfunction new value of Modbusfunction
     */
    public void setModbusFunction(ModbusFunction modbusfunction)
    {
        m_ModbusFunction = modbusfunction;
        // Any bit index set earlier is dropped, so a caller that needs a bit position must call
        // setBitIndex after this call.
        m_BitIndex = null;
    }

    /**
     * Get the value of ModbusAddress
     *
     * @return the value of ModbusAddress
     */
    public int getModbusAddress()
    {
        return m_ModbusAddress;
    }

    /**
     * Set the value of ModbusAddress
     *
     * @param modbusAddress new value of ModbusAddress
     */
    public void setModbusAddress(int modbusAddress)
    {
        m_ModbusAddress = modbusAddress;
    }

    public Integer getBitIndex()
    {
        return m_BitIndex;
    }

    public void setBitIndex(Integer bitIndex)
    {
        m_BitIndex = bitIndex;
    }

    /**
     * get value format used for communication
     *
     * @return value format of variable
     */
    public ModbusValueFormat getModbusValueFormat()
    {
        // The stored format is kept apart from the effective one. For example, a FLOAT value moved
        // to ReadCoilStatus reports STATUSBIT, and it reports FLOAT again once the function goes
        // back to ReadHoldingRegisters. With a null function the stored format is returned.
        ModbusValueFormat result = m_ModbusValueFormat;
        if(m_ModbusFunction != null)
        {
            switch(m_ModbusFunction)
            {
                case ReadInputStatus:
                case ReadCoilStatus:
                    result = ModbusValueFormat.STATUSBIT;
                    break;
            }
        }
        return result;
    }

    public void setModbusValueFormat(ModbusValueFormat modbusValueFormat)
    {
        // STATUSBIT is ignored, so the stored field only ever holds a format given to it
        // explicitly or the FLOAT default. The status-bit format comes only from the function.
        // Null passes this check and is stored.
        if(!ModbusValueFormat.STATUSBIT.equals(modbusValueFormat))
        {
            m_ModbusValueFormat = modbusValueFormat;
        }
    }

    /**
     * Get the value of Scaling
     *
     * @return the value of Scaling
     */
    public float getScaling()
    {
        return m_Scaling;
    }

    /**
     * Set the value of Scaling
     *
     * @param scaling new value of Scaling
     */
    public void setScaling(float scaling)
    {
        m_Scaling = scaling;
    }

    /**
     * Get the value of ValueType
     *
     * @return the value of ValueType
     */
    public ValueType getValueType()
    {
        return m_ValueType;
    }

    /**
     * Set the value of ValueType
     *
     * @param valueType new value of ValueType
     */
    public void setValueType(ValueType valueType)
    {
        m_ValueType = valueType;
    }

    /**
     * A null value gives "<>", the same text toString uses for an unset value.
     */
    public static String getDisplayString(RegisterValue value)
    {
        String result;
        if(value == null)
        {
            result = "<>";
        }
        else
        {
            result = value.toString();
        }
        return result;
    }

    @Override
    public String toString()
    {
        // Produces "name [unit]", for example "Flow [l/s]".
        String pattern = "%s [%s]";
        String result = null;
        // Checked first. A UserDefined/Overall type with a name shows the name, the bracketed unit
        // if one is set, and then the calc mode's display name in angle brackets if a calc mode is
        // present.
        if(GLOBAL_VALUE.equals(getValueType()) && !getGlobalValuesName().isEmpty())
        {
            String calcModeStr = m_CalcMode.map(calcMode -> String.format(" <%s>", calcMode.getDisplayName())).orElse("");
            if(getGlobalValuesUnit().isEmpty())
            {
                result = getGlobalValuesName() + calcModeStr;
            }
            else
            {
                result = String.format(pattern, getGlobalValuesName(), getGlobalValuesUnit()) + calcModeStr;
            }
            
        }
        else if(GLOBAL_VALUE.equals(getValueType()))
        {
            // A global value type without a name has nothing to show.
            result = "<>";
        }
        else if(m_ValueType == null
            || m_ValueType.getValue() == null)
        {
            // This guards the getValue and getUnit calls made in the branches below against a null
            // type.
            result = "<>";
        }
        else if(Values.Unknown.equals(m_ValueType.getValue()))
        {
            // Values.Unknown is the constructor default, so a value whose type was never set
            // displays as "<>".
            result = "<>";
        }
        else
        {
            // The unit of the value type is shown in brackets only when it is non-empty.
            if(m_ValueType.getUnit().isEmpty())
            {
                result = m_ValueType.toString();
            }
            else
            {
                result = String.format(pattern, m_ValueType.toString(), m_ValueType.getUnit());
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Name and unit take part only for GlobalValue or UserDefined types, as in equals. A null
        // type counts as not special.
        boolean isSpecial = Optional.ofNullable(this.m_ValueType).map(this::isUserDefined).orElse(false);
        hash = 67 * hash + (isSpecial ? Objects.hashCode(this.m_GlobalValuesName) : 0);
        hash = 67 * hash + (isSpecial ? Objects.hashCode(this.m_GlobalValuesUnit) : 0);
        hash = 67 * hash + Objects.hashCode(this.m_ModbusFunction);
        hash = 67 * hash + this.m_ModbusAddress;
        hash = 67 * hash + Objects.hashCode(this.m_BitIndex);
        hash = 67 * hash + Objects.hashCode(this.m_ValueType);
        // The effective format is hashed, not the field, to match equals. Two values on
        // ReadCoilStatus with different stored formats hash alike.
        hash = 67 * hash + Objects.hashCode(getModbusValueFormat());
        // floatToIntBits matches equals, so 0.0f and -0.0f count as different and NaN equals NaN.
        hash = 67 * hash + Float.floatToIntBits(this.m_Scaling);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        if(obj == null)
        {
            return false;
        }
        if(getClass() != obj.getClass())
        {
            return false;
        }
        final RegisterValue other = (RegisterValue)obj;
        // The value type is compared first. Once both types are equal, the isSpecial flag taken
        // from this object holds for both sides. The calc mode is never compared.
        if(!Objects.equals(getValueType(), other.getValueType()))
        {
            return false;
        }
        // A null value type yields false, so name and unit are then ignored.
        boolean isSpecial = Optional.ofNullable(getValueType()).map(this::isUserDefined).orElse(false);
        if(!compareStringParams(isSpecial, getGlobalValuesName(), other.getGlobalValuesName()))
        {
            return false;
        }
        if (!compareStringParams(isSpecial, getGlobalValuesUnit(), other.getGlobalValuesUnit()))
        {
            return false;
        }
        if(!Objects.equals(getModbusFunction(), other.getModbusFunction()))
        {
            return false;
        }
        if(getModbusAddress() != other.getModbusAddress())
        {
            return false;
        }
        if(!Objects.equals(getBitIndex(), other.getBitIndex()))
        {
            return false;
        }
        if(!Objects.equals(getModbusValueFormat(), other.getModbusValueFormat()))
        {
            return false;
        }
        // Bitwise comparison, consistent with hashCode.
        if(Float.floatToIntBits(getScaling()) != Float.floatToIntBits(other.getScaling()))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Covers both GlobalValue and UserDefined. toString's GLOBAL_VALUE test matches only
     * UserDefined with Overall.
     */
    private boolean isUserDefined(ValueType vType)
    {
        return Values.GlobalValue.equals(vType.getValue()) || Values.UserDefined.equals(vType.getValue());
    }
    
    private boolean compareStringParams(boolean isSpecial, String thisString, String othersString)
    {
        boolean result = true;
        // Returns true when the value is not special or when both strings are null. If only one
        // string is null, the strings differ.
        boolean oneHasAString = thisString != null || othersString != null;
        if(isSpecial && oneHasAString)
        {
            result = Objects.equals(thisString, othersString);
        }
        return result;
    }

}
