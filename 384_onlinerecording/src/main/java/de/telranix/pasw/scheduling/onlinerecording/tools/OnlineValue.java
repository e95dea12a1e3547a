/*
 * Accumulates readings of one measured value from a device's online data service and turns them
 * into mean, minimum and maximum figures per period. The constructor gets the service from the
 * device, registers it with the project's IOnlineDataServiceManager and attaches an inner
 * listener. Each property change then does one of three things: it adds a finite reading, it
 * counts an error, or, when the service is no longer valid, it marks the device offline and gets a
 * new service. A caller invokes calcValue to publish the figures returned by getAvg, getMin and
 * getMax, and can clear the running totals for the next period at the same time. m_CalcLock guards
 * the totals and error counters that the listener and calcValue share.
 */
package de.telranix.pasw.scheduling.onlinerecording.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.IOnlineDataServiceManager;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.value.core.api.tag.IAveragingMode;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

/**
 * <b>Calculate online value</b>
 * <p>
 * Calculates the average, max and min values of an online value passed
 * to the class.
 */
public class OnlineValue {

    private static final Logger g_Log = Logger.getLogger(OnlineValue.class.getName());

    /**
     * Running totals of the current period, fed by the listener and cleared by calcValue(true);
     * min and max start at the infinities so the first reading replaces both.
     */
    private double m_Sum = 0.0;
    private int m_Counter = 0;
    private float m_Min = Float.POSITIVE_INFINITY;
    private float m_Max = Float.NEGATIVE_INFINITY;
    /**
     * Published results, written only by calcValue, so they keep the last period's figures while
     * new readings accumulate.
     */
    private float m_Avg = 0.0f;
    private float m_MinFinal = Float.POSITIVE_INFINITY;
    private float m_MaxFinal = Float.NEGATIVE_INFINITY;
    /**
     * Counts NaN or infinite readings and connection errors; calcValue never clears it, only
     * resetErrorCounter does, while the three cause-specific counters below are cleared on each
     * reset.
     */
    private int m_ErrorCounter = 0;
    private int m_ErrorCounterNan = 0;
    private int m_ErrorCounterProperty = 0;
    private int m_ErrorCounterInvalid = 0;
    /**
     * Reading count of the period last closed by calcValue(true); stays -1 until the first reset.
     */
    private int m_LastCounter = -1;
    private final ValueType m_ValueType;
    private final DeviceOfflineManager m_DeviceOfflineManager;
    private final DeviceInformation m_DeviceInformation;
    private final int m_Timebase;
    private final int m_ActiveOnlineValueID;
    private final OnlinePropertyChangeListener m_Listener;
    private IOnlineDataService m_OnlineService;
    private long m_LastSaveTime;
    /**
     * Guards the running totals and error counters, so no reading can land between calculating the
     * figures and resetting them.
     */
    private final Object m_CalcLock = new Object();
    /**
     * Constructor
     *
     * @param devInfo device information
     * @param offline DeviceOfflineManager
     * @param vType ValueType
     * @param timebase timebase
     * @param aovID Database ID of the online value
     */
    public OnlineValue(DeviceInformation devInfo, DeviceOfflineManager offline, ValueType vType, int timebase, int aovID) {
        // Must exist before updateOnlineService runs, because that method attaches this listener
        // to the service.
        m_Listener = new OnlinePropertyChangeListener();
        m_ValueType = vType;
        m_Timebase = timebase;
        m_ActiveOnlineValueID = aovID;
        m_DeviceOfflineManager = offline;
        m_DeviceInformation = devInfo;
        // The save-time clock starts at construction; callers move it forward with
        // setLastSaveTime.
        m_LastSaveTime = System.currentTimeMillis();
        updateOnlineService();
    }

    /**
     * @return return always IAveragingMode.Mode.Mean.
     */
    public IAveragingMode.Mode getMode() {
        return IAveragingMode.Mode.Mean;
    }

    /**
     * Calculate the average values
     */
    public void calcValue(boolean reset) {
        synchronized (m_CalcLock) {
            // With no readings the average is NaN instead of a division by zero.
            if (m_Counter == 0) {
                m_Avg = Float.NaN;
            } else {
                // Example: readings 2, 4 and 9 give sum 15, count 3 and average 5.0.
                m_Avg = (float) (m_Sum / (double) m_Counter);
            }

            // The listener stores cos phi readings already converted, and converting the results
            // again maps them back, since the conversion is its own inverse on (-1, 1]: 0.95 ->
            // 0.05 -> 0.95 and -0.9 -> -0.1 -> -0.9. With no readings, max -infinity becomes
            // +infinity and min +infinity becomes -infinity.
            if (isCosPhi()) {
                m_Avg = convertValueForCosPhi(m_Avg);
                m_MaxFinal = convertValueForCosPhi(m_Max);
                m_MinFinal = convertValueForCosPhi(m_Min);
            } else {
                m_MaxFinal = m_Max;
                m_MinFinal = m_Min;
            }
            // Without a reset the totals keep growing, so repeated calls give cumulative figures
            // since the last reset; m_ErrorCounter is not cleared here.
            if (reset) {
                m_LastCounter = m_Counter;
                m_Sum = 0.0;
                m_Counter = 0;
                m_Max = Float.NEGATIVE_INFINITY;
                m_Min = Float.POSITIVE_INFINITY;
                m_ErrorCounterNan = 0;
                m_ErrorCounterInvalid = 0;
                m_ErrorCounterProperty = 0;
            }
        }
    }

    private boolean isCosPhi() {
        return Values.CosPhi_IND_CAP.equals(m_ValueType.getValue());
    }

    /**
     * Maps a non-negative v to 1 - v and a negative v to -1 - v, for example 1.0 -> 0.0, 0.8 ->
     * 0.2 and -0.7 -> -0.3.
     */
    private static float convertValueForCosPhi(float value) {
        return value < 0 ? -1.0f - value : 1.0f - value;
    }

    /**
     * @return the m_ErrorCounter
     */
    public int getErrorCounter() {
        return m_ErrorCounter;
    }

    /**
     * reset the error counter
     */
    public void resetErrorCounter() {
        m_ErrorCounter = 0;
    }

    /**
     * @return the m_Counter
     */
    public int getValueCounter() {
        return m_Counter;
    }

    /**
     * @return the value from last read, -1 if never calculated
     */
    public int getLastValueCounter() {
        return m_LastCounter;
    }

    /**
     * @return the m_Avg
     */
    public float getAvg() {
        return m_Avg;
    }

    /**
     * @return the m_Max
     */
    public float getMax() {
        return m_MaxFinal;
    }

    /**
     * @return the m_Min
     */
    public float getMin() {
        return m_MinFinal;
    }

    /**
     * @return the m_Timebase
     */
    public int getTimebase() {
        return m_Timebase;
    }

    /**
     * @return the m_ValueType
     */
    public ValueType getValueType() {
        return m_ValueType;
    }

    /**
     * @return the ActiveOnlineValue ID from DB
     */
    public int getActiveOnlineValue() {
        return m_ActiveOnlineValueID;
    }

    /**
     * @return the m_DeviceInformation
     */
    public DeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }

    public long getLastSaveTime() {
        return m_LastSaveTime;
    }

    public void setLastSaveTime(long actTime) {
        m_LastSaveTime = actTime;
    }
    
    /**
     * Undoes updateOnlineService: it removes the listener and the value type, then unregisters the
     * service from the project's manager and closes it. It does nothing when no service was
     * obtained, and the field keeps the closed service until updateOnlineService replaces it.
     */
    void close() {
        if (m_OnlineService != null) {
            m_OnlineService.removePropertyChangeListener(m_Listener);
            m_OnlineService.removeValueType(m_ValueType);
            Project project = m_DeviceInformation.getDevice().getLookup().lookup(Project.class);
            IOnlineDataServiceManager osm = project.getLookup().lookup(IOnlineDataServiceManager.class);
            osm.unregisterOnlineDataService(m_OnlineService);
            //shut down online service
            m_OnlineService.closeService();
        }
    }

    /**
     * To string method for debugging
     *
     * @return String representation of the informations
     */
    @Override
    public String toString() {
        return "OnlineValue{" + "m_Sum=" + m_Sum + ", m_Counter=" + m_Counter + ", m_Min=" + m_Min + ", m_Max=" + m_Max + ", m_Avg=" + m_Avg + ", m_MinFinal=" + m_MinFinal + ", m_MaxFinal=" + m_MaxFinal + ", m_ErrorCounter=" + m_ErrorCounter + ", m_ErrorCounterNan=" + m_ErrorCounterNan + ", m_ErrorCounterProperty=" + m_ErrorCounterProperty + ", m_ErrorCounterInvalid=" + m_ErrorCounterInvalid + ", m_LastCounter=" + m_LastCounter + ", m_ValueType=" + m_ValueType + ", m_DeviceInformation=" + m_DeviceInformation + ", m_Timebase=" + m_Timebase + ", m_ActiveOnlineValueID=" + m_ActiveOnlineValueID + '}';
    }

    /**
     * Replaces the current service with the one the device offers now; if the device has none,
     * m_OnlineService becomes null and no listener is attached.
     */
    private void updateOnlineService() {

        //close current if exist
        close();
        IDevice device = m_DeviceInformation.getDevice();

        //get online service from device
        m_OnlineService = device.getService(IOnlineDataService.class);
        if (m_OnlineService != null) {
            Project project = device.getLookup().lookup(Project.class);
            IOnlineDataServiceManager osm = project.getLookup().lookup(IOnlineDataServiceManager.class);
            osm.registerOnlineDataService(device, m_OnlineService);
            //add your value type to online service
            m_OnlineService.addValueType(m_ValueType);
            //add property change listener
            m_OnlineService.addPropertyChangeListener(m_Listener);
        }
    }

    /**
     * Receives every property change of the online service and picks a branch by service validity
     * first, then by property name.
     */
    private class OnlinePropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();

            // Validity is checked before the name, so an invalid service is replaced even when the
            // event is a ConnectionError.
            if (!m_OnlineService.isValid()) {
                //if device has been closed/removed/... in the meantime, get a new online service
                //and update online value!
                synchronized (m_CalcLock) {
                    ++m_ErrorCounterInvalid;
                }
                m_DeviceOfflineManager.setOffline(m_DeviceInformation);
                // Closes and unregisters the stale service, then attaches this same listener to a
                // new service from the device.
                updateOnlineService();
            } else if ("ConnectionError".equals(name)) {
                //if online service failed to get the actual onlinevalue
                synchronized (m_CalcLock) {
                    ++m_ErrorCounter;
                    ++m_ErrorCounterProperty;
                }
                // A connection error only counts and marks the device offline; the current service
                // is kept.
                m_DeviceOfflineManager.setOffline(m_DeviceInformation);
            } else {
                //get the actual online value
                m_DeviceOfflineManager.setOnline(m_DeviceInformation);
                // Any other property name counts as a new reading, and the value is fetched from
                // the service rather than from the event.
                float actualValue = m_OnlineService.getValue(m_ValueType);
                // NaN and infinite readings never enter the sum, min or max, so one bad reading
                // cannot turn the average into NaN or infinity.
                if (!Float.isNaN(actualValue) && !Float.isInfinite(actualValue)) {

                    if (isCosPhi()) {
                        actualValue = convertValueForCosPhi(actualValue);
                    }

                    // The conversion is done outside the lock; only the shared totals are updated
                    // inside it.
                    synchronized (m_CalcLock) {
                        m_Sum += actualValue;
                        ++m_Counter;
                        m_Min = Math.min(m_Min, actualValue);
                        m_Max = Math.max(m_Max, actualValue);
                    }
                } else {
                    String msg = String.format("%s value invalid %s", m_DeviceInformation.getDisplayName(), m_ValueType.getName());
                    g_Log.log(Level.WARNING, msg);
                    synchronized (m_CalcLock) {
                        ++m_ErrorCounter;
                        ++m_ErrorCounterNan;
                    }
                }
            }
        }
    }
}
