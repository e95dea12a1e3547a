/*
 * Holds one value type together with a time base and an online flag, in final fields, and serves
 * both as a list entry and as a stored wizard choice. equals and hashCode use exactly these three
 * fields, so items built from different ValueDescriptions are equal when the fields match.
 * isFitting applies the same three-field test against a ValueDescription.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.project.ui.tools.TimebaseStringTools;

import java.util.Objects;

public class ValueDescItem {

    private final ValueType m_ValueType;
    private final int m_TimeBase;
    private final boolean m_IsOnline;

    /**
     * Copies the three fields; the ValueType reference is shared, not duplicated.
     */
    public ValueDescItem(ValueDescItem valSectItem)
    {
        this(valSectItem.getValueType(), valSectItem.getTimeBase(), valSectItem.isOnline());
    }

    public ValueDescItem(ValueType valueType, int timeBase, boolean isOnline)
    {
        m_ValueType = valueType;
        m_TimeBase = timeBase;
        m_IsOnline = isOnline;
    }

    public ValueType getValueType()
    { return m_ValueType; }

    public int getTimeBase()
    { return m_TimeBase; }

    public boolean isOnline()
    { return m_IsOnline; }

    @Override
    public String toString()
    {
        String timebaseString = TimebaseStringTools.createTimebaseString(m_TimeBase);
        // Produces the ValueType's text followed by the time base text in parentheses, with "
        // online" appended for online items.
        StringBuilder result = new StringBuilder(String.format("%s(%s)", m_ValueType, timebaseString));
        if (m_IsOnline) {
            result.append(" online");
        }
        return result.toString();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        else if (!(obj instanceof ValueDescItem)) {
            return false;
        }
        ValueDescItem other = (ValueDescItem) obj;
        return getValueType().equals(other.getValueType())
                && getTimeBase() == other.getTimeBase()
                && isOnline() == other.isOnline();
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.m_ValueType);
        hash = 97 * hash + this.m_TimeBase;
        hash = 97 * hash + (this.m_IsOnline ? 1 : 0);
        return hash;
    }

    public boolean isFitting(ValueDescription vDesc)
    {
        return vDesc.getValueType().equals(this.getValueType())
                && vDesc.getTimeBase() == this.getTimeBase()
                && vDesc.isOnline() == this.isOnline();
    }

}
