/*
 * Holds the settings of one manually entered value: its value type, a time base in seconds and an
 * insert method. The value type is fixed at construction, while the time base and the insert
 * method can be changed through setters. The copy constructor creates an independent entry with
 * the same three settings. equals and hashCode compare all three settings, whereas isSameEntry
 * ignores the insert method.
 */
package de.telranix.pasw.extdevice.maninputdevice;

import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

/**
 * Class representing a manually inserted value in the datainput.
 */
public class ManualInputValue implements IValueInputService.IValueEntry {
    
    public static final String PROP_TIMEBASE = "PROP_TIMEBASE"; //NOI18N
    public static final String PROP_INSERTMETHOD = "PROP_INSERTMETHOD"; //NOI18N
    
    /**
     * Used by the single-argument constructor together with the DIVIDE insert method, so such an
     * entry starts as 900 s with DIVIDE.
     */
    private static final int DEFAULTTIMEBASE = 900; //15 minutes

    private final ValueType m_ValueType;
    private int m_TimeBaseValue = 0;
    private IValueInputService.InsertMethod m_InsertMethod = null;
   
    /**
     * Reads the three settings through the getters of the given entry, so passing null throws a
     * NullPointerException.
     */
    public ManualInputValue(final ManualInputValue manualInputValue) {
        this(manualInputValue.getValueType(), manualInputValue.getTimeBase(), manualInputValue.getInsertMethod());
    }

    public ManualInputValue(final ValueType vType) {
        this(vType, DEFAULTTIMEBASE, IValueInputService.InsertMethod.DIVIDE);
    }
    
    public ManualInputValue(final ValueType vType, final int tbValue, final IValueInputService.InsertMethod insertMethod) {
        m_ValueType = vType;
        m_TimeBaseValue = tbValue;
        m_InsertMethod = insertMethod;
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public int getTimeBase() {
        return m_TimeBaseValue;
    }

    @Override
    public IValueInputService.InsertMethod getInsertMethod() {
        return m_InsertMethod;
    }

    /**
     * Delegates to the insert method, so this throws a NullPointerException while the insert
     * method is null.
     */
    @Override
    public boolean isStartTimeEditable() {
        return m_InsertMethod.isStartTimeEditable();
    }

    public void setTimeBase(int timebase) {
        this.m_TimeBaseValue = timebase;
    }

    public void setInsertMethod(IValueInputService.InsertMethod insertMethod) {
        this.m_InsertMethod = insertMethod;
    }
    
    /**
     * Null fields contribute 0. For example, with both object fields null and a time base of 900,
     * the hash is (19*(19*3+0)+900)*19+0 = 37677.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 19 * hash + (this.m_ValueType != null ? this.m_ValueType.hashCode() : 0);
        hash = 19 * hash + this.m_TimeBaseValue;
        hash = 19 * hash + (this.m_InsertMethod != null ? this.m_InsertMethod.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ManualInputValue other = (ManualInputValue) obj;
        // Value types match when both are the same reference (which covers both being null) or
        // when equals says so.
        boolean result = this.m_ValueType == other.getValueType() || (this.m_ValueType != null && this.m_ValueType.equals(other.getValueType()));
        result &= this.m_TimeBaseValue == other.getTimeBase();
        // Insert methods are compared by reference, not through equals.
        result &= this.m_InsertMethod == other.getInsertMethod();
        return result;
    }

    /**
     * Unlike equals, this leaves out the insert method, so two entries that differ only in their
     * insert method count as the same. The argument must not be null.
     */
    public boolean isSameEntry(final ManualInputValue other) {
        boolean result = this.m_ValueType == other.getValueType() || (this.m_ValueType != null && this.m_ValueType.equals(other.getValueType()));
        result &= this.m_TimeBaseValue == other.getTimeBase();
        return result;
    }

}
