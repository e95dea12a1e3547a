package de.telranix.pasw.device.prodata.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * This class provides the basic implementation for devices that provide online
 * values via Modbus.
 *
 */
public class OnlineDataService 
        extends BaseService implements IOnlineDataService {
    /**
     * The preferred refresh interval in milliseconds.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;//default updateInterval
    
    /**
     * The Modbus access class required to read data from the device via the
     * Modbus protocol.
     */
    private final IModbusService m_ModbusService;
    /**
     * The PropertyChangeSupport object handles all property change events. This
     * class handles all custom property change events like those for change of
     * device connection state etc.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport =
            new PropertyChangeSupport(this);
    /**
     * Keeps track of the time of the previous data read. This is required to
     * compute the time period covered by our readings to support power
     * calculations.
     */
    private long m_StartTime = 0;
    /**
     * Keeps track of the time of the last data read. This is required to compute
     * the time period covered by our readings to support power calculations.
     */
    private long m_EndTime = 0;
    /**
     * This object contains the list of online values used in realtime reading.
     * The object is required when online data must be read.
     */
    private final OnlineValueList m_OnlineValueList;
    /**
     * This is the lock to be used with reading data from the modbus service.
     */
    private final Lock m_ReadLock;

    /**
     * Constructor. Creates the service for the given device.
     *
     * @param device The device this service is for.
     */
    public OnlineDataService(IDevice device) {
        super(device);
        // The same lock is handed to OnlineValueList. Packet reads and the closing of the Modbus
        // service therefore never interleave.
        m_ReadLock = new ReentrantLock();
        // The Modbus service is fetched once and kept for the life of this object. It is closed
        // only in closeService().
        m_ModbusService = getDevice().getService(
                IModbusService.class);

        m_OnlineValueList = new OnlineValueList(getDevice(), m_ReadLock);
    }

    /**
     * Closes the service and releases the ModbusService.
     */
    @Override
    public void closeService() {
        super.closeService();
        // The Modbus service is closed only when the base service reports itself invalid after
        // super.closeService(). Otherwise it stays open.
        if (!isValid()) {
            // Taking the read lock makes closing wait for any packet read in progress.
            m_ReadLock.lock();
            try
            {
                m_ModbusService.closeService();
            }
            finally
            {
                m_ReadLock.unlock();
            }
        }
    }

    /**
     * Registers the passed
     * {@link java.beans.PropertyChangeListener} at the internal
     * {@link java.beans.PropertyChangeSupport} object.
     *
     * @param listener The {@link java.beans.PropertyChangeListener} to
     * register.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Registers the passed
     * {@link java.beans.PropertyChangeListener} at the internal
     * {@link java.beans.PropertyChangeSupport} object.
     *
     * @param name The name of the property to listen for.
     * @param listener The {@link java.beans.PropertyChangeListener} to
     * register.
     */
    public void addPropertyChangeListener(String name,
                                        PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }

    /**
     * Deregisters the passed {@link java.beans.PropertyChangeListener}.
     *
     * @param listener The {@link java.beans.PropertyChangeListener} to
     * deregister.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Deregisters the passed {@link java.beans.PropertyChangeListener}.
     *
     * @param name The name of the property to which the
     * {@link java.beans.PropertyChangeListener} listens.
     * @param listener The {@link java.beans.PropertyChangeListener} to
     * deregister.
     */
    public void removePropertyChangeListener(String name,
                                             PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    /**
     * Reads the values from the device. When new data has been read the
     * registered {@link java.beans.PropertyChangeListener}s are notified with
     * an empty property name; on a read error they are notified with the
     * property "ConnectionError".
     */
    public void updateValues() {
        boolean isConnected = true;
        boolean dataread = false;
        // Only one update runs at a time per instance. Listeners are notified while this monitor
        // is still held.
        synchronized (this) {
            try {
                if (!isValid()) {
                    // An invalid service is reported to listeners the same way as a failed read,
                    // through "ConnectionError".
                    throw new IOException("Service invalid");
                }

                dataread = updateValuesFromDevice();
            } catch (IOException ex) {
                isConnected = false;
                // isConnected ends up equal to isValid(). The stack trace is printed only while
                // the service is still valid, so errors after closing stay quiet.
                isConnected |= isValid();
                // Old and new values differ, so PropertyChangeSupport always fires. It suppresses
                // events whose old and new values are equal and non-null.
                m_PropertyChangeSupport.firePropertyChange(
                        "ConnectionError",
                        1, 2);
                if (isConnected) {
                    ex.printStackTrace();
                }
            }
            // dataread stays false when no ValueType is registered or no packet needed reading. In
            // that case no event is fired.
            if (dataread) {
                m_PropertyChangeSupport.firePropertyChange("", 1, 2);
            }
        }
    }

    /**
     * Does the job of fetching the values for the unremoved online
     * {@link ValueType}s.
     *
     * @return if true new data has been read
     * @throws IOException If one of the reads goes wrong.
     */
    private boolean updateValuesFromDevice() throws IOException {
        boolean result = false;

        // With nothing registered, nothing is read and both timestamps keep their previous values.
        if (!m_OnlineValueList.isEmpty()) {
            boolean dataUpdated = false;

            dataUpdated = m_OnlineValueList.updateValues(m_ModbusService);
            if (dataUpdated) {
                // The previous end time becomes the new start, so consecutive reads cover adjacent
                // periods.
                m_StartTime = m_EndTime;
                m_EndTime = System.currentTimeMillis();
                // The wall-clock milliseconds are converted to nanoseconds. For example, 1,500 ms
                // becomes 1,500,000,000 ns.
                m_EndTime = m_EndTime * 1000000L;

                // On the first read (start 0), or after a gap over 15 s (15,000,000,000 ns), the
                // period is reset. It becomes the 200 ms before the end, matching
                // PREFERRED_UPDATE_INTERVAL, so power figures never span a stale interval.
                if ((m_StartTime == 0) || (
                        (m_EndTime - m_StartTime) >
                        (15 * 1000000L * 1000L))) {
                    m_StartTime = m_EndTime - (PREFERRED_UPDATE_INTERVAL * 1000000L);
                }

                result = true;
            }
        }
        return result;
    }

    /**
     * Adds the passed {@link ValueType} to the list
     * of {@link ValueType}s for which data is to be
     * read. If the list already has this {@link ValueType}
     * it will not be added again. The
     * {@link ValueType} will be removed from the list
     * of data to be read when the same number of calls to
     * {@link #removeValueType}
     * is made as to
     * {@link #addValueType}
     * call has been made.
     *
     * @param valueType The {@link ValueType} to add.
     */
    public void addValueType(ValueType valueType) {
        m_OnlineValueList.addValueType(valueType);
    }

    /**
     * Removes the passed {@link ValueType} from the
     * list of {@link ValueType}s for which data is
     * to be read. A {@link ValueType} can only be
     * removed if as many calls to
     * {@link #removeValueType}
     * are made as calls to previous
     * {@link #addValueType}
     * call have been made.
     *
     * @param valueType The {@link ValueType} to
     * remove.
     */
    public void removeValueType(ValueType valueType) {
        m_OnlineValueList.removeValueType(valueType);
    }

    /**
     * Returns whether or not this IOnlineDataService instance can return
     * waveforms.
     *
     * @return Whether or not this IOnlineDataService instance can return
     * waveforms.
     */
    public boolean supportsWaveforms() {
        return false;
    }

    /**
     * Registers a waveform with this service. Waveforms are not supported, so
     * this does nothing.
     *
     * @param valueType The ValueType to be added to the list of waveform
     * registrations.
     */
    public void addWaveform(ValueType valueType) { //nothing to do here
    }

    /**
     * Deregisters a waveform with this service. Waveforms are not supported,
     * so this does nothing.
     *
     * @param valueType The ValueType to be removed from the list of waveform
     * registrations.
     */
    public void removeWaveform(ValueType valueType) { //nothing to do here
    }

    /**
     * Returns the waveform values for the {@link ValueType}.
     *
     * @param valueType The {@link ValueType} for
     * which the waveform is to be returned.
     * @return Always an empty array, as waveforms are not supported.
     */
    public float[] getWaveform(ValueType valueType) {
        return new float[0];
    }

    /**
     * Returns the last read value for the
     * {@link ValueType}. If no data has been yet
     * read then
     * {@link java.lang.Float#NaN} is returned.
     *
     * @param vtype The
     * {@link ValueType} for which the last value read
     * is to be returned.
     * @return The last read value for the
     * {@link ValueType}. If no data has been yet
     * read then
     * {@link java.lang.Float#NaN} is returned.
     */
    public float getValue(ValueType vtype) {
        return m_OnlineValueList.getValue(vtype);
    }

    /**
     * Returns the preferred update interval for this OnlineDataService.
     *
     * @return The preferred update interval for this OnlineDataService.
     */
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    /**
     * Returns the time stamp of the previous read of the values represented by
     * this OnlineDataService. The time stamp value is delivered in nanoseconds.
     *
     * @return The time stamp of the previous read of the values represented by
     * this OnlineDataService.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Returns the time stamp of the last read of the values represented by
     * this OnlineDataService. The time stamp value is delivered in nanoseconds.
     *
     * @return The time stamp of the last read of the values represented by
     * this OnlineDataService.
     */
    public long getEndTime() {
        return m_EndTime;
    }
}
