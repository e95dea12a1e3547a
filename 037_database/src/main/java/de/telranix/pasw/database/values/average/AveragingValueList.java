/*
 * Wraps an IValueList and shows it either unchanged or regrouped into buckets of the chosen
 * AverageMode. In any mode other than UseOriginalValues, setValues rebuilds a private list from
 * the whole original list. It uses Averager for ordinary values and Summer for interval values,
 * then fires "IValueList.Size" to its own listeners. The list listens for the original's
 * "IValueList.Size" events, so each size change there triggers a full rebuild. get and size read
 * the rebuilt list when one exists and otherwise pass through, while metadata calls always go to
 * the original.
 */
package de.telranix.pasw.database.values.average;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for averaging measurement data before displaying
 *
 */
public class AveragingValueList extends AbstractList<Value> implements IValueList, PropertyChangeListener {

    /**
     * Null means pass-through mode; otherwise this holds the rebuilt buckets, replaced as a whole
     * on each rebuild.
     */
    private List<Value> m_NewList = null;
    private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);
    private final IValueList m_OriginalList;
    private AverageMode m_AverageMode;

    /**
     * Constructor of the list
     *
     * @param originalvaluelist list containing the non-averaged data
     */
    public AveragingValueList(IValueList originalvaluelist) {
        m_OriginalList = originalvaluelist;
        // From here on, every size event from the wrapped list reaches propertyChange and rebuilds
        // the buckets; close unregisters it.
        m_OriginalList.addPropertyChangeListener("IValueList.Size", this);
        // The list starts in pass-through mode, and no rebuild runs until a mode is set.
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

    /**
     * Set the average mode
     *
     * @param averagemode one of the predefined average modes
     */
    public void setAveragingMode(AverageMode averagemode) {
        m_AverageMode = averagemode;

        // The list is rebuilt and listeners are notified even when the new mode equals the old
        // one.
        setValues();
    }

    /**
     * Get the set average mode
     *
     * @return average mode
     */
    public AverageMode getAveragingMode() {
        return m_AverageMode;
    }

    /**
     * Updates the language
     *
     * @return true if the language of the list has changed false if not
     */
    public boolean updateLanguage() {
        boolean result;

        // Week bounds depend on the calendar's first day of the week, which Calendar.getInstance
        // takes from the default locale. A rebuild creates a fresh calendar, so only this mode's
        // buckets can move when the language changes.
        if (AverageMode.WeekValue.equals(m_AverageMode)) {
            setValues();
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Get the set average mode as string
     *
     * @return string containing the average mode, if UseOriginalValues is set it will only return the timebase
     */
    public String getTimeBaseName() {
        final String result;

        if (AverageMode.UseOriginalValues.equals(m_AverageMode)) {
            result = String.format("%s", getTimebaseString(m_OriginalList.getTimebase()));
        } else {
            // Example: a 15-minute mode over a 900 s timebase gives the mode's label followed by
            // "(15m)".
            result = String.format("%s (%s)", m_AverageMode.toString(), getTimebaseString(m_OriginalList.getTimebase()));
        }

        return result;
    }

    private String getTimebaseString(int timebase) {
        final String result;

        // This picks the largest unit that divides the timebase evenly. For example, 7200 gives
        // "2h", 900 gives "15m", and 90 gives "90s" because 90 is not a multiple of 3600 or 60.
        if ((timebase >= 3600) && ((timebase % 3600) == 0)) { // *n Stunden
            result = String.format("%dh", timebase / 3600);
        } else if ((timebase >= 60) && ((timebase % 60) == 0)) { // *n Minuten
            result = String.format("%dm", timebase / 60);
        } else {
            result = String.format("%ds", timebase);
        }

        return result;
    }

    @Override
    public void fetchNewValues() throws StorageException {
        // The original list is fetched first, so the rebuild sees the new values.
        m_OriginalList.fetchNewValues();
        setValues();
    }

    /**
     * Sets the values according to the set compression (if compression is set)
     */
    private void setValues() {
        if (AverageMode.UseOriginalValues.equals(m_AverageMode)) {
            m_NewList = null;
        } else {
            // The original size is only an initial capacity; empty buckets add nothing.
            m_NewList = new ArrayList<>(m_OriginalList.size());

            // check for using different value setting for interval value
            if (!isIntervalValue()) {
                final Averager sortvalues = new Averager(m_OriginalList.getValueType(), m_NewList, getAveragingMode());
                for (Value value : m_OriginalList) {
                    sortvalues.add(value);
                }
                sortvalues.flush();
            } else {
                final Summer sortvalues = new Summer(m_NewList, getAveragingMode());
                for (Value value : m_OriginalList) {
                    sortvalues.add(value);
                }
                sortvalues.flush();
            }
        }

        // Old and new values are fixed and unequal, so PropertyChangeSupport never suppresses this
        // event and listeners are told on every rebuild.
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
        // The wrapped list is cleared, then rebuilt so the regrouped view matches it.
        m_OriginalList.clear();
        setValues();
    }

    @Override
    public void close() {
        // This detaches from the original first, so its size events stop causing rebuilds.
        m_OriginalList.removePropertyChangeListener("IValueList.Size", this);
        m_OriginalList.close();

    }

    @Override
    public Value get(int index) {
        final Value result;

        // Indices refer to the original list in pass-through mode and to buckets otherwise; the
        // same index means different values across modes.
        if (m_NewList == null) {
            result = m_OriginalList.get(index);
        } else {
            result = m_NewList.get(index);
        }

        return result;
    }

    @Override
    public int size() {
        final int result;

        if (m_NewList == null) {
            result = m_OriginalList.size();
        } else {
            result = m_NewList.size();
        }

        return result;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropSupport.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropSupport.removePropertyChangeListener(name, listener);
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any event from the original under that name triggers a full rebuild, whatever its old
        // and new values are, so the cost grows with the original list's size.
        setValues();
    }

    @Override
    public void reset() {
        m_OriginalList.reset();
        // Reset always returns to pass-through mode, and this call also fires a size event to
        // listeners.
        setAveragingMode(AverageMode.UseOriginalValues);
    }

    @Override
    public IValue getValue() {
        return m_OriginalList.getValue();
    }

}
