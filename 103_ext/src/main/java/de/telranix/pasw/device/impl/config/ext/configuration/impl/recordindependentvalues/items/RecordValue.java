package de.telranix.pasw.device.impl.config.ext.configuration.impl.recordindependentvalues.items;

import de.telranix.pasw.device.core.config.ext.api.configuration.recordindependentvalues.IRecordValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;

import java.util.Objects;

import org.openide.util.Lookup;

/**
 * Recording Value Item
 */
public class RecordValue implements IRecordValue {

    /**
     * Config Save ID
     */
    private static final String SAVEID = "VALUETYPE";

    /**
     * Default Timebase
     */
    private static final int DEFAULT_TIMEBASE = 15 * 60; // 900 Seconds     

    /**
     * Value Type
     */
    private final IValue m_ValueType;

    /**
     * Time Base
     */
    private final int m_TimeBase;

    /**
     * CTor. Default Timebase is used
     * Default Timebase: 900s
     * @param valueType Value Type
     */
    public RecordValue(IValue valueType) {
        // Falls back to 900 s (15 * 60) when no time base is given.
        this(valueType, DEFAULT_TIMEBASE);
    }

    /**
     * CTor
     * @param valueType Value Type
     * @param timeBase Time Base
     */
    public RecordValue(IValue valueType, int timeBase) {
        m_ValueType = valueType;
        m_TimeBase = timeBase;
    }

    @Override
    public String getTypeID() {
        return SAVEID;
    }

    /**
     * Get Type ID Statically
     * @return ID
     */
    public static String getTypeIDStatic() {
        return SAVEID;
    }

    /**
     * {@inheritDoc}
     * 
     * @throws NullPointerException if the value is null
     */
    @Override
    public String getIDString() {
        // The ID is the value type's name, so a RecordValue built with a null value type throws
        // here.
        return m_ValueType.getName();
    }

    /**
     * Formats the value type name for display
     * @return display string
     */
    public String getDisplayString() {
        // The formatter factory is looked up from the global Lookup on every call. Long and short
        // styles are passed to the factory.
        IValueNameFormatterFactory valNamFac = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        IValueNameFormatter formatter = valNamFac.forValueType(Style.Long, Style.Short);
        return formatter.format(m_ValueType);
    }

    @Override
    public IValue getValueType() {
        return m_ValueType;
    }

    @Override
    public int getTimeBase() {
        return m_TimeBase;
    }

    /**
     * Creates a copy of this record value
     * @return copy
     */
    public IRecordValue cloneInstance() {
        return new RecordValue(m_ValueType, m_TimeBase);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public IRecordValue cloneInstanceWithNewTimeBase(int newTimeBase) {
        return new RecordValue(m_ValueType, newTimeBase);
    }

    @Override
    public int hashCode() {
        // Hash and equality both use value type and time base. Two items with the same type but
        // different time bases are therefore distinct.
        return Objects.hash(m_ValueType, m_TimeBase);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The exact class must match, so a subclass instance never equals a RecordValue.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final RecordValue other = (RecordValue) obj;

        if (!Objects.equals(getValueType(), other.getValueType())) {
            return false;
        }
        return getTimeBase() == other.getTimeBase();
    }

    @Override
    public String toString() {
        // Reads the value type's name, so this needs a non-null value type.
        return String.format("RecordValue{m_VType=%s, m_Timebase=%d)", //NOI18N
                getValueType().getName(), getTimeBase());
    }
}
