/*
 * Presents an underlying value list either unchanged or regrouped into time buckets, as a
 * read-only List. With UseOriginalValues, get and size pass straight through; otherwise setValues
 * builds m_NewList with Summer for interval values and with Averager for all others. The list
 * rebuilds whenever the source reports a size change, the mode changes, or new values are fetched,
 * and then fires its own "IValueList.Size" event so listeners can refresh.
 */
package de.telranix.pasw.graph.values.average;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class AveragingValueList extends AbstractList<Value> implements IValueList, PropertyChangeListener {

    /**
     * Null means pass-through to the original list.
     */
    private List<Value> m_NewList = null;
    private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);
    private final IValueList m_OriginalList;
    private AverageMode m_AverageMode;

    public AveragingValueList(IValueList originalvaluelist) {
        m_OriginalList = originalvaluelist;
        // Registered here and removed again in close.
        m_OriginalList.addPropertyChangeListener("IValueList.Size", this);
        m_AverageMode = AverageMode.UseOriginalValues;
    }

    @Override
    public DeviceInformation getDeviceInformation() {
        return m_OriginalList.getDeviceInformation();
    }

    @Override
    public int getTimebase() {
        return m_OriginalList.getTimebase();
    }

    @Override
    public ValueType getValueType() {
        return m_OriginalList.getValueType();
    }

    @Override
    public boolean isOnline() {
        return m_OriginalList.isOnline();
    }

    public void setAveragingMode(AverageMode averagemode) {
        m_AverageMode = averagemode;
        setValues();
    }

    public AverageMode getAveragingMode() {
        return m_AverageMode;
    }

    /**
     * Rebuilds the averaged values when week averaging is active, since week
     * boundaries depend on the locale's first day of the week.
     *
     * @return true if the values were rebuilt, otherwise false
     */
    public boolean updateLanguage() {
        boolean result = false;
        if (AverageMode.WeekValue.equals(m_AverageMode)) {
            setValues();
            result = true;
        }
        return result;
    }

    public String getTimeBaseName() {
        String result;
        if (AverageMode.UseOriginalValues.equals(m_AverageMode)) {
            result = String.format("%s", getTimebaseString(m_OriginalList.getTimebase()));
        } else {
            result = String.format("%s (%s)", m_AverageMode.toString(), getTimebaseString(m_OriginalList.getTimebase()));
        }
        return result;
    }

    private String getTimebaseString(int timebase) {
        String result;
        // Whole hours win over minutes: 7200 gives "2h", 5400 gives "90m", 90 gives "90s".
        if (timebase >= 3600 && (timebase % 3600 == 0)) {
            result = String.format("%dh", timebase / 3600);
        } else if (timebase >= 60 && (timebase % 60 == 0)) {
            result = String.format("%dm", timebase / 60);
        } else {
            result = String.format("%ds", timebase);
        }
        return result;
    }

    @Override
    public void fetchNewValues() throws StorageException {
        // The source may already fire its size event while fetching; setValues still runs here, so
        // the grouped list is rebuilt in any case.
        m_OriginalList.fetchNewValues();
        setValues();
    }

    private void setValues() {
        if (AverageMode.UseOriginalValues.equals(m_AverageMode)) {
            m_NewList = null;
        } else {
            m_NewList = new ArrayList<>(m_OriginalList.size());

            // Interval values are totalled per bucket; all others are averaged, keeping each
            // covered stretch.
            if (!isIntervalValue()) {
                Averager sortvalues = new Averager(m_OriginalList.getValueType(), m_NewList, getAveragingMode());
                for (Value value : m_OriginalList) {
                    sortvalues.add(value);
                }
                sortvalues.flush();
            } else {
                Summer sortvalues = new Summer(m_NewList, getAveragingMode());
                for (Value value : m_OriginalList) {
                    sortvalues.add(value);
                }
                sortvalues.flush();
            }
        }
        // PropertyChangeSupport drops events whose old and new values are equal, so the distinct 0
        // and 1 make this event fire on every rebuild; these numbers are not sizes.
        m_PropSupport.firePropertyChange("IValueList.Size", 0, 1);
    }

    @Override
    public boolean isIntervalValue() {
        boolean result = false;
        if (m_OriginalList != null) {
            result = m_OriginalList.isIntervalValue();
        }
        return result;
    }

    @Override
    public void clear() {
        m_OriginalList.clear();
        // Rebuilding right after clearing keeps the grouped list from holding values of the
        // cleared source.
        setValues();
    }

    @Override
    public void close() {
        // The listener goes first, so a size event fired while the source closes no longer
        // rebuilds this list.
        m_OriginalList.removePropertyChangeListener("IValueList.Size", this);
        m_OriginalList.close();
    }

    @Override
    public Value get(int index) {
        Value result;
        // Indices refer to the original list in pass-through mode and to the grouped list
        // otherwise, so they change meaning when the mode changes.
        if (null == m_NewList) {
            result = m_OriginalList.get(index);
        } else {
            result = m_NewList.get(index);
        }
        return result;
    }

    @Override
    public int size() {
        int result;
        if (null == m_NewList) {
            result = m_OriginalList.size();
        } else {
            result = m_NewList.size();
        }
        return result;
    }

    /**
     * Listens to every property, not only the size event.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropSupport.addPropertyChangeListener(name, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropSupport.removePropertyChangeListener(name, listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        setValues();
    }

    @Override
    public void reset() {
        m_OriginalList.reset();
        // Switching back to UseOriginalValues also rebuilds and fires the size event.
        setAveragingMode(AverageMode.UseOriginalValues);
    }

    public IValue getValue() {
        return ValueHelper.valueTypeToIValueWithDevice(this.getValueType(), this.getDeviceInformation());
    }
}
