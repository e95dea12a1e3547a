/*
 * Base class for the rows shown in an online recorder table bucket. It stores the descriptive
 * fields of one value of one device and defines equality over those fields, while subclasses
 * supply phrase matching and JSON output. All fields except the grey flag are fixed at
 * construction; the grey flag is set later from within the package. Equality and hashing ignore
 * the IValue and the grey flag, and because getClass is compared, a ValueData never equals a
 * ValueRow.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder;

import de.telranix.pasw.value.core.api.IValue;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.json.JsonObject;

/**
 * Model of one data row belonging to one device.
 *
 */
abstract class ValueTableItem {

    private final IValue m_IValue;
    private final String m_Mode;
    private final String m_Unit;
    private final int m_TimeBase;
    private final String m_ValueTypeName;
    private final int m_DevId;
    private final String m_DeviceName;
    /**
     * The only mutable field; it stays false until setGreyFlag is called.
     */
    private boolean m_GreyFLag;

    public ValueTableItem(final String valueType, final int devId, final String mode, final String unit, final int timebase, final String devName, final IValue ival) {
        m_ValueTypeName = valueType;
        m_DevId = devId;
        m_Unit = unit;
        m_Mode = mode;
        m_TimeBase = timebase;
        m_DeviceName = devName;
        m_IValue = ival;
    }

    public String getValueTypeName() {
        return m_ValueTypeName;
    }

    public IValue getIValue() {
        return m_IValue;
    }

    public String getMode() {
        return m_Mode;
    }

    public String getUnit() {
        return m_Unit;
    }

    public int getTimeBase() {
        return m_TimeBase;
    }

    public int getDevId() {
        return m_DevId;
    }

    public String getDeviceName() {
        return m_DeviceName;
    }

    public boolean getGreyFlag() {
        return m_GreyFLag;
    }

    /**
     * Checks weather is phrase is contained in the model object
     *
     * @param phrase
     * @return true if the phrase is a substring of the value instance
     */
    abstract boolean containsPhrase(final String phrase);

    /**
     *
     * @return json representation of the instance
     */
    abstract JsonObject toJson();

    /**
     * Sets the grey flag of the item
     * @param greyFlag flag indicates that the item should be styled in
     * the grey
     */
    void setGreyFlag(boolean greyFlag) {
        m_GreyFLag = greyFlag;
    }

    @Override
    public String toString() {
        return "ValueTableItem{"
                + "m_IValue=" + m_IValue
                + ", m_Mode=" + m_Mode
                + ", m_Unit=" + m_Unit
                + ", m_TimeBase=" + m_TimeBase
                + ", m_ValueTypeName=" + m_ValueTypeName
                + ", m_DevId=" + m_DevId
                + ", m_DeviceName=" + m_DeviceName
                + ", m_GreyFLag=" + m_GreyFLag
                + '}';
    }
    
    /**
     * Formats the message only when FINE is enabled, so the formatting is skipped otherwise.
     */
    private void logFine(){
        final Logger logger = Logger.getLogger(ValueTableItem.class.getName());
            if (logger.isLoggable(Level.FINE)) {
                logger.log(Level.FINE, String.format("Mode: %s Timebase: %d ValueTypeName: %s DevId: %d Name: %s", m_Mode, m_TimeBase, m_ValueTypeName, m_DevId, m_DeviceName));
            }
    }

    @Override
    public int hashCode() {
        // Each hash computation logs the key fields at FINE level.
        this.logFine();
        // Combines mode, time base, value type name, device id and device name with multiplier 41;
        // the unit is left out, which still gives equal items equal hashes because equals compares
        // all of these fields plus the unit.
        int hash = 7;
        hash = 41 * hash + Objects.hashCode(this.m_Mode);
        hash = 41 * hash + this.m_TimeBase;
        hash = 41 * hash + Objects.hashCode(this.m_ValueTypeName);
        hash = 41 * hash + this.m_DevId;
        hash = 41 * hash + Objects.hashCode(this.m_DeviceName);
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
        // Exact class comparison keeps equals symmetric, since neither subclass can equal an
        // instance of the other.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ValueTableItem other = (ValueTableItem) obj;
        // The int fields are compared first; the string fields go through Objects.equals, so two
        // null values count as equal.
        if (this.m_TimeBase != other.m_TimeBase) {
            return false;
        }
        if (this.m_DevId != other.m_DevId) {
            return false;
        }
        if (!Objects.equals(this.m_Mode, other.m_Mode)) {
            return false;
        }
        if (!Objects.equals(this.m_Unit, other.m_Unit)) {
            return false;
        }
        if (!Objects.equals(this.m_ValueTypeName, other.m_ValueTypeName)) {
            return false;
        }
        if (!Objects.equals(this.m_DeviceName, other.m_DeviceName)) {
            return false;
        }
        return true;
    }

    
}
