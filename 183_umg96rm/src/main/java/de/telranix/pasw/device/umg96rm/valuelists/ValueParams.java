/*
 * Immutable description of one device value: its Modbus address, base type, subtype, scale factor
 * and data format. Equality and hashing cover all five fields, so instances can serve as set and
 * map entries. The matching methods compare type and subtype exactly. Formats also match their
 * signed or unsigned counterpart through a static equivalence table, so a lookup for UInt16 finds
 * an entry stored as Int16.
 */
package de.telranix.pasw.device.umg96rm.valuelists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class ValueParams
    implements IFloatValueParams
{
    /**
     * Maps each format to the one treated as interchangeable: Float maps to itself, and each 16-
     * and 32-bit signed integer format maps to its unsigned counterpart and back. Formats not
     * listed have no equivalent.
     */
    private static final Map<ValueFormat, ValueFormat> VALFORMAT_EQUIV;

    private final int m_ModbusAddress;
    private final ValueType m_ValueType;
    private final ValueSubType m_ValueSubType;
    private final float m_ScaleFactor;
    private final ValueFormat m_ValueFormat;

    //-- Initialisierer ValFormatEquiv --------
    static
    {
        Map<ValueFormat, ValueFormat> valFormatEquiv ;
        valFormatEquiv = new EnumMap<>(ValueFormat.class);
        valFormatEquiv.put(ValueFormat.Float, ValueFormat.Float);
        valFormatEquiv.put(ValueFormat.Int16, ValueFormat.UInt16);
        valFormatEquiv.put(ValueFormat.UInt16, ValueFormat.Int16);
        valFormatEquiv.put(ValueFormat.Int32, ValueFormat.UInt32);
        valFormatEquiv.put(ValueFormat.UInt32, ValueFormat.Int32);
        VALFORMAT_EQUIV = valFormatEquiv;
    }

    public ValueParams(
        int address,
        ValueType vtype,
        ValueSubType valuesubtype,
        float scalefactor,
        ValueFormat valueformat)
    {
        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_ValueSubType = valuesubtype;
        m_ScaleFactor = scalefactor;
        m_ValueFormat = valueformat;
    } //- ValueParams

    public int getModbusAddress()
    {
        return m_ModbusAddress;
    }


    public ValueType getValueType()
    {
        return m_ValueType;
    }


    @Override
    public ValueSubType getValueSubType()
    {
        // Passing null means no replacement, so the stored subtype is returned as is.
        return getValueSubType(null);
    }


    @Override
    public ValueSubType getValueSubType(Function<ValueSubType, ValueSubType> replaceFunction)
    {
        // When a function is given, its result replaces the stored subtype. If that function
        // returns null, the Optional becomes empty and the stored subtype is returned instead.
        return Optional
            .ofNullable(replaceFunction)
            .map(t -> t.apply(m_ValueSubType))
            .orElse(m_ValueSubType);
    }


    public float getScaleFactor()
    {
        return m_ScaleFactor;
    }


    public ValueFormat getValueFormat()
    {
        return this.m_ValueFormat;
    }

    @Override
    public int hashCode()
    {
        int hash = 3;
        hash = 29 * hash + m_ModbusAddress;
        hash = 29 * hash + Objects.hashCode(this.m_ValueType);
        hash = 29 * hash + Objects.hashCode(this.m_ValueSubType);
        // Objects.hashCode boxes the float to Float, whose hash agrees with the Float.equals
        // comparison used in equals.
        hash = 29 * hash + Objects.hashCode(this.m_ScaleFactor);
        hash = 29 * hash + Objects.hashCode(this.m_ValueFormat);
        return hash;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // Requiring the exact same class means a subclass instance never equals a plain
        // ValueParams.
        if (getClass() != obj.getClass())
        {
            return false;
        }
        final ValueParams other = (ValueParams)obj;
        if (this.getModbusAddress() != other.getModbusAddress())
        {
            return false;
        }
        if (!Objects.equals(this.getValueType(), other.getValueType()))
        {
            return false;
        }
        // Subtypes are enum constants, so a reference comparison is sufficient.
        if (this.getValueSubType() != other.getValueSubType())
        {
            return false;
        }
        // Both floats are boxed, so Float.equals applies: NaN equals NaN, and 0.0f differs from
        // -0.0f, unlike with ==.
        if (!Objects.equals(this.getScaleFactor(), other.getScaleFactor()))
        {
            return false;
        }
        if (!Objects.equals(this.getValueFormat(), other.getValueFormat()))
        {
            return false;
        }
        return true;
    }

    @Override
    public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType)
    {
        // The subtype is compared as stored, without normalization; AbstractValueMaps normalizes
        // the requested subtype before calling this.
        return ((Objects.equals(this.getValueType(), vType) && Objects.equals(this.getValueSubType(), vSubType)));
    }

    public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType, ValueFormat valFormat)
    {
        return hasMatchingParams(vType, vSubType) && hasMatchingFormat(valFormat);
    }

    /**
     * Prüfe ob übergebenes ValueFormat mit dem internen Format übereinsstimmt.
     *
     * @param valFormat
     * @return
     */
    public boolean hasMatchingFormat(ValueFormat valFormat)
    {
        // Example: a stored Int32 matches Int32 directly and UInt32 through the table. A null
        // valFormat matches when the stored format is null or has no entry in the table, because
        // the equivalent is then null as well.
        return Objects.equals(this.getValueFormat(), valFormat) || Objects.equals(this.getEquivValueFormat(), valFormat);
    }

    /**
     * Liefere das zum internen ValueFormat äquivalente ValueFormat zurück.
     * z.B. Int16 zu UInt16
     * @return ValueFormat des Äquivalenten
     */
    private ValueFormat getEquivValueFormat()
    {
        return getEquivValueFormat(this.getValueFormat());
    }

    /**
     * Liefere equivalentes ValueFormat
     *
     * Prüfe nur Werte die 1:1 equivalent sind; also Signed zu Unsigned.
     *
     * @param valFormat
     * @return ValueFormat
     */
    public static ValueFormat getEquivValueFormat(ValueFormat valFormat)
    {
        // EnumMap.get returns null both for a format without an entry and for a null argument.
        return VALFORMAT_EQUIV.get(valFormat);
    }

}
