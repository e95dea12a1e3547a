package de.telranix.pasw.application.ui.graph.painter.averaging;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;

/**
 * List of values with an averaging for the timebase.
 */
public class AveragingValueList extends ArrayList<Value> implements IValueList {
    /** Original values, that are averaged by this value list for the displaying. */
    private final IValueList m_OriginalValueList;
    /** Mode of averaging. Available modes are listed in the enum. */
    private AverageMode m_AverageMode;
    

    /**
     * Creates an averaged list with one of the available averaging modes.
     * @param f_OriginalValueList Values with the timebase.
     */
    public AveragingValueList(IValueList f_OriginalValueList) {
        // This list holds the displayed values and is also the output target of Averager and
        // Summer, which append through add.
        m_OriginalValueList = f_OriginalValueList;
        m_AverageMode = AverageMode.UseOriginalValues;
        this.addAll(m_OriginalValueList);
        // The mode is UseOriginalValues at this point, so this copies the original values.
        setValues();
    }

    
    /**
     * Device information of the original value list.
     * @return Device information of the original value list.
     */
    @Override
    public DeviceInformation getDeviceInformation() {
        return m_OriginalValueList.getDeviceInformation();
    }
    
    
    /**
     * Timebase of the original value list.
     * @return Timebase of the original value list.
     */
    @Override
    public int getTimebase() {
        return m_OriginalValueList.getTimebase(); 
    }
    
    
    /**
     * Type of all values in this list. Returns the type of the original value list here.
     * @return Type of all values in this list.
     */
    @Override
    public ValueType getValueType() {
        return m_OriginalValueList.getValueType();
    }
    
    
    /**
     * Returns whether this list is online. Returns value from the original value list here.
     * @return Whether this list is online. Returns value from the original value list here.
     */
    @Override
    public boolean isOnline() {
        return m_OriginalValueList.isOnline();
    }

    @Override
    public de.telranix.pasw.value.core.api.IValue getValue() {
        return m_OriginalValueList.getValue();
    }

    @Override
    public void close() {
        m_OriginalValueList.close();
    }

    @Override
    public void reset() {
        m_OriginalValueList.reset();
    }

    @Override
    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        m_OriginalValueList.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, java.beans.PropertyChangeListener listener) {
        m_OriginalValueList.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
        m_OriginalValueList.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, java.beans.PropertyChangeListener listener) {
        m_OriginalValueList.removePropertyChangeListener(name, listener);
    }


    /**
     * Sets the averaging mode. 
     * @param f_AverageMode Averaging mode. Available modes are listed in the enum.
     */
    public void setAveragingMode(AverageMode f_AverageMode) {
        m_AverageMode = f_AverageMode;
        // Every mode change rebuilds the list from the original values.
        setValues();
    }

    
    /**
     * Gets the current averaging mode. 
     * @return Current averaging mode. Available modes are listed in the enum.
     */
    public AverageMode getAveragingMode() {
        return m_AverageMode;
    }

    
    /**
     * Recalculates the values when the language of the client has changed and the week averaging mode is active.
     * @return Whether an update has happened.
     */
    public boolean updateLanguage() {
        boolean updated = false;
        // Only week mode uses the calendar's first day of the week, which depends on the locale,
        // so only week mode needs a rebuild. Returning true tells the caller the contents changed.
        if (AverageMode.WeekValue.equals(m_AverageMode)) {
            setValues();
            updated = true;
        }
        return updated;
    }

    
    /**
     * Returns the displaying time base for the combo box.
     * @return Displaying time base for the combo box.
     */
    public String getTimeBaseName() {
        String timeBaseName = "";
        if (AverageMode.UseOriginalValues.equals(m_AverageMode)) {
            // A timebase of 60 gives "60 s". Other modes give the mode name followed by "(60s)".
            timeBaseName = String.format("%d s", m_OriginalValueList.getTimebase());
        }
        else {
            timeBaseName = String.format("%s (%ds)", m_AverageMode.toString(), m_OriginalValueList.getTimebase());
        }
        
        return timeBaseName;
    }


    /**
     * Fetches new values into the original list and recalculates this list.
     */
    @Override
    public void fetchNewValues() throws de.telranix.pasw.device.core.api.storage.StorageException {
        this.clear();
        // The original values are refreshed first, then this list is rebuilt under the current
        // mode.
        m_OriginalValueList.fetchNewValues();
        setValues();
    }
    
    /**
     * Sets the averaged or original values to this list dependent to the avaraging mode.
     */
    private void setValues() {
        // The list is cleared first because the Averager or Summer appends to it.
        this.clear();
        if (AverageMode.UseOriginalValues.equals(m_AverageMode)) {
            this.addAll(m_OriginalValueList);
        }
        else {
            // Values valid over a whole interval are summed per bucket; all others are averaged.
            // For example, values 1, 2 and 3 in one bucket give 6 when summed and 2 when averaged.
            if (!isIntervalValue()) {
                final Averager averager = new Averager(this);
                for (Value value : m_OriginalValueList) {
                    averager.add(value);
                }
                averager.flush();
            }
            else {
                final Summer summer = new Summer(this);
                for (Value value : m_OriginalValueList) {
                    summer.add(value);
                }
                summer.flush();
            }
        }
    }



    /**
     * Returns whether this list has value valid for the whole interval or not.
     * @return isIntervalValue in original ValueList.
     */
    @Override
    public boolean isIntervalValue() {
        boolean isIntervalValue = false;
        // With no original list this reports false.
        if (m_OriginalValueList != null) {
            isIntervalValue = m_OriginalValueList.isIntervalValue();
        }
        return isIntervalValue;
    }

}
