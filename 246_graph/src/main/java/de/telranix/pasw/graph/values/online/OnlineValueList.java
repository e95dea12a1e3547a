/*
 * Keeps the most recent live readings of one value type from a device's online data service in a
 * fixed-size ring buffer, and exposes them as a list of Value entries. The constructor attaches to
 * the service through updateOnlineService, which registers the value types and this object as a
 * listener. Each change event from the service appends one Value and fires a size change to this
 * list's own listeners. If the service reports itself invalid, the list detaches and attaches
 * again from the device, and close detaches it.
 */
package de.telranix.pasw.graph.values.online;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.graph.tools.ValueHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.AbstractList;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public class OnlineValueList extends AbstractList<Value> implements IValueList,  PropertyChangeListener {
    /**
     * Preference key for the buffer capacity, read once in the constructor.
     */
    public static final String CONFIGURATION_SIZE = "PASW.OnlineGraphSize";
    private int m_StartPos = 0;
    private int m_EndPos = 0;
    private float m_MinValue = Float.POSITIVE_INFINITY;
    private float m_MaxValue = Float.NEGATIVE_INFINITY;
    private final PropertyChangeSupport m_PropSupport = new PropertyChangeSupport(this);

    /**
     * Ring buffer in which m_StartPos is the oldest slot and m_EndPos the next slot to write;
     * equal indices mean empty, so at most length minus one entries are visible, for example 1999
     * with the default 2000.
     */
    private final Value[] m_Values;
    private final ValueType m_ValueType;
    private final ValueType m_RefValueType;
    private final DeviceInformation m_DeviceInfo;
    private final IOnlineDataServiceManager m_OnlineManager;
    private IOnlineDataService m_OnlineService;

    public OnlineValueList(DeviceInformation deviceInfo, ValueType valueType, IOnlineDataServiceManager manager) {
        this(deviceInfo, valueType, null, manager);
    }

    public OnlineValueList(DeviceInformation deviceInfo, ValueType valueType, ValueType refValueType, IOnlineDataServiceManager manager) {
        m_ValueType = valueType;
        m_RefValueType = refValueType;
        m_DeviceInfo = deviceInfo;
        m_OnlineManager = manager;
        updateOnlineService();
        Preferences onlinePrefs = NbPreferences.forModule(OnlineValueList.class);
        // Defaults to 2000 when the key is unset; a stored value of one leaves no room for any
        // entry, and zero makes the modulo in size() divide by zero.
        int size = onlinePrefs.getInt(CONFIGURATION_SIZE, 2000);
        m_Values = new Value[size];
    }

    @Override
    public Value get(int index) {
        // Maps a logical index onto the buffer with wraparound: start 1995, length 2000 and index
        // 10 give slot 5; the index is not checked against size().
        return m_Values[(m_StartPos + index) % m_Values.length];
    }

    @Override
    public int size() {
        // Adding the length keeps the result non-negative after the end wraps: start 1990 and end
        // 10 give (10 - 1990 + 2000) % 2000 = 20.
        return (m_EndPos - m_StartPos + m_Values.length) % m_Values.length;
    }

    @Override
    public DeviceInformation getDeviceInformation() {
        return m_DeviceInfo;
    }

    @Override
    public ValueType getValueType() {
        return m_ValueType;
    }

    @Override
    public int getTimebase() {
        return 0;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void fetchNewValues() {
    }

    @Override
    public boolean isIntervalValue() {
        return false;
    }

    /**
     * Called just after a value is written at m_EndPos; when the end catches up with the start the
     * buffer is full, so the oldest entry is dropped by moving the start.
     */
    private void advanceEndPos() {
        m_EndPos++;
        m_EndPos %= m_Values.length;
        if (m_StartPos == m_EndPos) {
            // The slot at m_StartPos is filled here because the buffer is full, and it must be
            // read before the start moves.
            float oldValue = m_Values[m_StartPos].getAvg();
            m_StartPos++;
            m_StartPos %= m_Values.length;
            // recompute the range only if the dropped value was one of its bounds
            if (oldValue == m_MaxValue || oldValue == m_MinValue) {
                updateMinMax();
            }
        }
    }

    /**
     * Rescans only the visible entries and skips NaN averages; if all are NaN the bounds stay at
     * the infinities.
     */
    private void updateMinMax() {
        m_MinValue = Float.POSITIVE_INFINITY;
        m_MaxValue = Float.NEGATIVE_INFINITY;
        for (int pos = m_StartPos; pos != m_EndPos; pos++, pos %= m_Values.length) {
            float value = m_Values[pos].getAvg();
            if (!Float.isNaN(value)) {
                m_MaxValue = Math.max(m_MaxValue, value);
                m_MinValue = Math.min(m_MinValue, value);
            }
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (!m_OnlineService.isValid()) {
            // The event that exposed the invalid service adds no value.
            updateOnlineService();
        } 
        else if (m_OnlineService.getStartTime() > 0 && m_OnlineService.getEndTime() > 0) {
            Value value = new Value();
            value.setStartDate(m_OnlineService.getStartTime());
            value.setEndDate(m_OnlineService.getEndTime());
            float floatvalue = m_OnlineService.getValue(m_ValueType);
            if (m_RefValueType == null) {
                // not a percentage
                value.setAvg(floatvalue);
            } 
            else {
                float refvalue = m_OnlineService.getValue(m_RefValueType);
                // a percentage,  don't calculate if one of the values
                // is NaN or Inf or the reference value is zero
                if (Float.isInfinite(floatvalue) || Float.isInfinite(refvalue) || Float.isNaN(floatvalue)
                        || Float.isNaN(refvalue) || refvalue == 0) {
                    value.setAvg(Float.NaN);
                } else {
                    // For example 25 against a reference of 200 gives 12.5.
                    float finalValue = (floatvalue / refvalue) * 100;
                    value.setAvg(finalValue);
                }
            }
            // A single reading has no spread, so min and max are NaN.
            value.setMin(Float.NaN);
            value.setMax(Float.NaN);
            m_Values[m_EndPos] = value;
            advanceEndPos();
            // Old and new values always differ by one, so listeners are notified even when the
            // buffer is full and the size stays the same.
            m_PropSupport.firePropertyChange("IValueList.Size", size() - 1, size());
        }
    }

    @Override
    public void clear() {
        // Only the indices are reset; the slots keep their old objects and the min/max bounds are
        // left as they were.
        m_StartPos = 0;
        m_EndPos = 0;
    }

    @Override
    public void close() {
        removeOnlineService();
    }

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
    public void reset() {
        clear();
    }

    /**
     * Detaches any current service first; with no device the field stays null from
     * removeOnlineService. The listener is added last, after the types and the manager
     * registration.
     */
    private void updateOnlineService() {
        removeOnlineService();
        IDevice device = m_DeviceInfo.getDevice();
        if (device != null) {
            m_OnlineService = device.getService(IOnlineDataService.class);
        }
        if (m_OnlineService != null) {
            m_OnlineService.addValueType(m_ValueType);
            if (m_RefValueType != null) {
                m_OnlineService.addValueType(m_RefValueType);
            }
            if (m_OnlineManager != null) {
                m_OnlineManager.registerOnlineDataService(device, m_OnlineService);
            }
            m_OnlineService.addPropertyChangeListener(this);
        }
    }

    /**
     * Undoes updateOnlineService in reverse order, then closes the service and clears the field so
     * a second call does nothing.
     */
    private void removeOnlineService() {
        if (m_OnlineService != null) {
            m_OnlineService.removePropertyChangeListener(this);
            if (m_RefValueType != null) {
                m_OnlineService.removeValueType(m_RefValueType);
            }
            m_OnlineService.removeValueType(m_ValueType);
            if (m_OnlineManager != null) {
                m_OnlineManager.unregisterOnlineDataService(m_OnlineService);
            }
            m_OnlineService.closeService();
            m_OnlineService = null;
        }
    }
    
    /**
     * Builds an IValue describing this list's value type for its device.
     */
    public IValue getValue() {
        return ValueHelper.valueTypeToIValueWithDevice(m_ValueType, m_DeviceInfo);
    }
}
