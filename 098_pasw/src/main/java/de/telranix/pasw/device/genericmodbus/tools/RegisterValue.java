package de.telranix.pasw.device.genericmodbus.tools;

import com.google.common.base.Function;
import com.google.common.base.Optional;

import de.telranix.pasw.device.genericmodbus.modbus.ModbusValueFormat;
import de.telranix.pasw.device.impl.modbus.ModbusFunction;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Objects;

/**
 * <p>
 * Eine Klasse für einen Messwert mit seinen Registereigenschaften.
 * </p>
 *
 */
public class RegisterValue
{
    /** Wertedfeinition für globale Messwerte. */
    public final static ValueType GLOBAL_VALUE = ValueType.valueOf(Values.UserDefined, Types.Overall);

    /** Der Name des globalen Messwertes. */
    private String               m_GlobalValuesName = "";
    /** Die Einheit des globalen Wertes. */
    private String               m_GlobalValuesUnit="";
    /** Die verwendete Modbusfunktion. */
    private ModbusFunction       m_ModbusFunction;
    /** Die Registeradresse als ganze Zahl. */
    private int                  m_ModbusAddress;
    /** Die Messwertdefinition. */
    private ValueType            m_ValueType;
    /** Das Modbus-Datenformat. */
    private ModbusValueFormat    m_ModbusValueFormat;
    /** Die Skalierung für den Messwert. */
    private float                m_Scaling;

    /**
     * Konstruktor mit der Registeradresse.
     *
     * @param address die Adresse im Datenpaket
     */
    public RegisterValue(final int address)
    {
        // Defaults for a new entry: an unknown value type (so toString yields "<>"), FLOAT format,
        // holding registers and a scaling of 1, which leaves raw values unchanged.
        this.m_ModbusAddress = address;
        this.m_ValueType = ValueType.valueOf(Values.Unknown, Types.Overall);
        this.m_ModbusValueFormat = ModbusValueFormat.FLOAT;
        this.m_ModbusFunction = ModbusFunction.ReadHoldingRegisters;
        this.m_Scaling = 1F;
    }

    /**
     * Returns the name of the global value.
     *
     * @return the name of the global value
     */
    public String getGlobalValuesName()
    {
        return this.m_GlobalValuesName;
    }

    /**
     * Set the Name of the global value.
     *
     * @param name the Name of the global value if ValueType is userdefined
     */
    public void setGlobalValuesName(final String name)
    {
        this.m_GlobalValuesName = name;
    }

    /**
     * Returns the Unit of the global value.
     *
     * @return the Unit of the global value
     */
    public String getGlobalValuesUnit()
    {
        return this.m_GlobalValuesUnit;
    }

    /**
     * Set the Unit of the global value.
     *
     * @param  unit the Unit of the global value if ValueType is userdefined
     */
    public void setGlobalValuesUnit(String unit)
    {
        this.m_GlobalValuesUnit = unit;
    }

    /**
     * Returns the ModbusFunction.
     *
     * @return The ModbusFunction.
     */
    public ModbusFunction getModbusFunction()
    {
       return m_ModbusFunction;
    }

    /**
     * Set the Modbus function for this value.
     *
     * @param modbusfunction the modbus function
     */
    public void setModbusFunction(final ModbusFunction modbusfunction)
    {
        this.m_ModbusFunction = modbusfunction;
    }

    /**
     * Get the Modbus address for this value.
     *
     * @return the address for this value
     */
    public int getModbusAddress()
    {
        return this.m_ModbusAddress;
    }

    /**
     * Set the Modbus address for this value.
     *
     * @param modbusAddress the Modbus address for this value
     */
    public void setModbusAddress(final int modbusAddress)
    {
        this.m_ModbusAddress = modbusAddress;
    }

    /**
     * Gibt das Modbusformat des Messwertes zurück.
     *
     * @return das Modbusformat des Messwertes.
     */
    public ModbusValueFormat getModbusValueFormat()
    {
        // The stored format is not changed here. Coil and input status reads always report
        // STATUSBIT, and switching back to a register function brings back the stored format.
        ModbusValueFormat result = m_ModbusValueFormat;
        if (m_ModbusFunction != null)
        {
            switch (m_ModbusFunction)
            {
                case ReadCoilStatus:
                case ReadInputStatus:
                    result = ModbusValueFormat.STATUSBIT;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Setzt das Modbusformat für diesen Messwert.
     *
     * @param modbusValueFormat das Modbusformat für diesen Messwert
     */
    public void setModbusValueFormat(final ModbusValueFormat modbusValueFormat)
    {
        // STATUSBIT is never stored, because it comes only from the Modbus function. Any other
        // value, including null, replaces the stored format.
        if (!ModbusValueFormat.STATUSBIT.equals(modbusValueFormat))
            this.m_ModbusValueFormat = modbusValueFormat;
    }

    /**
     * Returns der Skalierungsfaktor.
     *
     * @return der Skalierungsfaktor
     */
    public float getScaling()
    {
        return this.m_Scaling;
    }

    /**
     * Set der Skalierungsfaktor.
     *
     * @param scaling der Skalierungsfaktor
     */
    public void setScaling(final float scaling)
    {
        this.m_Scaling = scaling;
    }

    /**
     * Returns die Messwertdefinition.
     *
     * @return die Messwertdefinition
     */
    public ValueType getValueType()
    {
        return this.m_ValueType;
    }

    /**
     * Set die Definition des Messwertes.
     *
     * @param  valueType die Messwertdefinition
     */
    public void setValueType(final ValueType valueType)
    {
        this.m_ValueType = valueType;
    }

    /**
     * Gibt die Anzeigezeichenkette für dieses Element zurück.
     *
     * @param value das anzuzeigende Element, darf <code>null</code> sein
     * @return das Anzeigeelement
     */
    public static String getDisplayString(final RegisterValue value)
    {
        String result;

        // A null entry is shown as "<>", the same placeholder toString uses for undefined values.
        if (value == null)
            result = "<>";
        else
            result = value.toString();

        return result;
    }

    @Override
    public String toString()
    {
        final String pattern = "%s [%s]";
        String       result;

        // For global values with a name, the result is "Name [Unit]", or just the name when the
        // unit is empty, e.g. "Temp" and "°C" give "Temp [°C]". The name and unit must be non-null
        // here because isEmpty is called on them.
        if (GLOBAL_VALUE.equals(this.getValueType()) && !this.getGlobalValuesName().isEmpty())
        {
            if (this.getGlobalValuesUnit().isEmpty())
                result = this.getGlobalValuesName();
            else
                result = String.format(pattern, this.getGlobalValuesName(), this.getGlobalValuesUnit());
        }
        else if (GLOBAL_VALUE.equals(this.getValueType()))
            result = "<>";
        else
        {
            // A missing value type, a missing value or Values.Unknown all show as "<>". The unit
            // is shown in brackets only when it is not empty.
            if ((this.m_ValueType == null) ||
                (this.m_ValueType.getValue() == null))
                result = "<>";
            else if (Values.Unknown.equals(this.m_ValueType.getValue()))
                result = "<>";
            else if (this.m_ValueType.getUnit().isEmpty())
                result = this.m_ValueType.toString();
            else
                result = String.format(pattern, this.m_ValueType.toString(), this.m_ValueType.getUnit());
        }

        return result;
    }

    /**
     * Scaling is hashed through floatToIntBits, the same bit pattern equals compares.
     */
    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.m_GlobalValuesName);
        hash = 67 * hash + Objects.hashCode(this.m_GlobalValuesUnit);
        hash = 67 * hash + Objects.hashCode(this.m_ModbusFunction);
        hash = 67 * hash + this.m_ModbusAddress;
        hash = 67 * hash + Objects.hashCode(this.m_ValueType);
        hash = 67 * hash + Objects.hashCode(this.getModbusValueFormat());
        hash = 67 * hash + Float.floatToIntBits(this.m_Scaling);
        return hash;
    }

    @Override
    public boolean equals(final Object obj)
    {
        boolean result = false;

        if (this == obj)
            result = true;
        else if (obj == null)
            result = false;
        else if (getClass() == obj.getClass())
        {
            final RegisterValue other = (RegisterValue) obj;
            // Value types are compared first because they decide whether name and unit are
            // compared as "special" parameters.
            if (!Objects.equals(this.getValueType(), other.getValueType()))
                result = false;
            else
            {
                // Special means the value is Values.GlobalValue or Values.UserDefined. A null
                // value type counts as not special.
                final boolean isSpecial = Optional
                    .fromNullable(getValueType())
                    .transform(new Function<ValueType, Boolean>()
                    {
                        @Override
                        public Boolean apply(final ValueType vType)
                        {
                            return
                                (Values.GlobalValue.equals(vType.getValue())) ||
                                (Values.UserDefined.equals(vType.getValue()));
                        }
                    })
                    .or(false);

                if (!compareStringParams(isSpecial, this.getGlobalValuesName(), other.getGlobalValuesName()))
                    result = false;
                else if (!compareStringParams(isSpecial, this.getGlobalValuesUnit(), other.getGlobalValuesUnit()))
                    result = false;
                else if (!Objects.equals(this.getModbusFunction(), other.getModbusFunction()))
                    result = false;
                else if (this.getModbusAddress() != other.getModbusAddress())
                    result = false;
                else if (!Objects.equals(this.getModbusValueFormat(), other.getModbusValueFormat()))
                    result = false;
                else
                    result = (Float.floatToIntBits(this.getScaling()) == Float.floatToIntBits(other.getScaling()));
            }
        }
        return result;
    }

    /**
     * Vergleicht StringParameter wenn diese genutzt werden sollen.
     *
     * @param isSpecial gibt an, ob ein Vergleich speziell ist oder nicht.
     * @param thisString Der String aus diesem Objekt.
     * @param othersString Der String aus dem anderen Objekt.
     * @return {@code true}, wenn die Strings gleich sind und bei einem speziellen Vergleich mindestens ein
     *         String gesetzt ist, ansonsten {@code false}
     */
    private boolean compareStringParams(final boolean isSpecial, final String thisString, final String othersString)
    {
        // For special values, two null strings count as "no string", so the comparison yields false.
        final boolean oneHasAString = thisString != null || othersString != null;

        return isSpecial ? oneHasAString && Objects.equals(thisString, othersString) : Objects.equals(thisString, othersString);
    }
}
