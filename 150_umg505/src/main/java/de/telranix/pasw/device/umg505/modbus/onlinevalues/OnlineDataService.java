package de.telranix.pasw.device.umg505.modbus.onlinevalues;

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
 * The implementation of the IOnlineDataService for online value readings.
 */
public class OnlineDataService extends BaseService implements IOnlineDataService {

    ////////////////////////////////////////////////////////////////////////////
    // Section - Constants
    
    /*
     * The preferred update interval in milliseconds
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;

    ////////////////////////////////////////////////////////////////////////////
    // Section - Member vars
    
    /*
     * The property change support to support observer pattern
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * The Modbus service used for communication with device
     */
    private final IModbusService m_ModbusService;

    /**
     * The start time in nanoseconds
     */
    private long m_StartTime = 0;

    /**
     * The end time in nanoseconds
     */
    private long m_EndTime = 0;

    /**
     * The read lock. All read operations references to the register set has to
     * be synchronized via this lock.
     */
    @SuppressWarnings("synthetic-access")
    private final Lock m_ReadLock = new ReentrantLock();

    /**
     * The online value list
     */
    private final OnlineValueList m_OnlineValueList;

    ////////////////////////////////////////////////////////////////////////////
    // Section - Constructor

    /**
     * Create an instance of this service with a given device.
     * 
     * @param p_Device
     *            The device.
     */
    public OnlineDataService(IDevice p_Device) {

        super(p_Device);

        // The Modbus service is looked up once, here, so IModbusService must already be registered
        // on the device before this service is constructed.
        m_ModbusService = (IModbusService) getDevice().getService(IModbusService.class);
        // The list gets this service's own lock, so device reads in the list and the Modbus close
        // in closeService exclude each other.
        m_OnlineValueList = new OnlineValueList(getDevice(), m_ReadLock);

    }

    ////////////////////////////////////////////////////////////////////////////
    // Section - Public methods

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.impl.BaseService#closeService()
     */
    @Override
    public void closeService() {

        super.closeService();

        // close Modbus service if this service is no longer valid
        if (!isValid()) {
            // Taking the read lock makes the close wait until any packet read in progress has
            // finished, so the Modbus service is never closed in the middle of a read.
            m_ReadLock.lock();
            try {
                m_ModbusService.closeService();
            } finally {
                m_ReadLock.unlock();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addPropertyChangeListener(java.beans.PropertyChangeListener
     * )
     */
    @SuppressWarnings("synthetic-access")
    public void addPropertyChangeListener(PropertyChangeListener p_Listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(p_Listener);
    }

    /*
     * (non-Javadoc)
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addPropertyChangeListener(java.lang.String,
     * java.beans.PropertyChangeListener)
     */
    @SuppressWarnings("synthetic-access")
    public void addPropertyChangeListener(String p_Property, PropertyChangeListener p_Listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(p_Property, p_Listener);
    }

    /*
     * (non-Javadoc)
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removePropertyChangeListener(java.beans.PropertyChangeListener
     * )
     */
    @SuppressWarnings("synthetic-access")
    public void removePropertyChangeListener(PropertyChangeListener p_Listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(p_Listener);
    }

    /*
     * (non-Javadoc)
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removePropertyChangeListener(java.lang.String, java.beans
     * .PropertyChangeListener)
     */
    @SuppressWarnings("synthetic-access")
    public void removePropertyChangeListener(String p_Property, PropertyChangeListener p_Listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(p_Property, p_Listener);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#updateValues()
     */
    @SuppressWarnings("synthetic-access")
    public void updateValues() {

        // Serialises concurrent update calls, so the start and end times and the fired events
        // always belong to one update at a time.
        synchronized (this) {

            try {
                // read online data from device
                if (updateValuesFromDevice()) {

                    // no exception occured -> fire data changed event
                    if (isValid()) {
                        // The old and new values differ (1 and 2), so PropertyChangeSupport fires
                        // on every successful update; equal values would suppress the event. The
                        // empty name reaches only listeners registered for all properties.
                        m_PropertyChangeSupport.firePropertyChange("", 1, 2);
                    }
                }
            } catch (IOException p_E) {
                // fire connection error event
                if (isValid()) {
                    // Listeners registered for "ConnectionError" get only this event. No event is
                    // fired once the service is no longer valid, for example after it has been
                    // closed.
                    m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
                }

                // The exception is not rethrown, so callers of updateValues learn of the failure
                // only through the event.
                p_E.printStackTrace();
            }

        }
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#addValueType(
     * de.telranix.pasw.device.ValueType)
     */
    public void addValueType(ValueType p_VT) {
        m_OnlineValueList.addValueType(p_VT);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#removeValueType(
     * de.telranix.pasw.device.ValueType)
     */
    public void removeValueType(ValueType p_VT) {
        m_OnlineValueList.removeValueType(p_VT);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#supportsWaveforms()
     */
    public boolean supportsWaveforms() {
        return false;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#addWaveform(de.telranix.pasw.device.ValueType)
     */
    public void addWaveform(ValueType p_VT) {
        // currently not supported
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#removeWaveform(de.telranix.pasw.device.ValueType)
     */
    public void removeWaveform(ValueType p_VT) {
        // currently not supported
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#getWaveform(de.telranix.pasw.device.ValueType)
     */
    public float[] getWaveform(ValueType p_VT) {
        // currently not supported
        return new float[0];
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#getValue(de.telranix.pasw.device.ValueType)
     */
    public float getValue(ValueType p_VT) {
        return m_OnlineValueList.getValue(p_VT);
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#getPreferredUpdateInterval()
     */
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#getStartTime()
     */
    public long getStartTime() {
        // Both times are wall-clock milliseconds scaled to nanoseconds, so their resolution is one
        // millisecond. They stay 0 until the first successful read.
        return m_StartTime;
    }

    /*
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlineDataService#getEndTime()
     */
    public long getEndTime() {
        return m_EndTime;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Section - Private methods 

    /**
     * This method trigger the read operation of all online values from the
     * device.
     * 
     * @return true if a datachange has been signaled, false in all other cases.
     * 
     * @throws IOException
     *             if an I/O error ocurs during communication.
     */
    private boolean updateValuesFromDevice() throws IOException {

        // This is true only when at least one value type is active, the service is valid and the
        // list reported a successful read.
        boolean first_p = false; 

        if (!m_OnlineValueList.isEmpty() & isValid()) {

            int deviceTimeout_p = 0;
            if (m_OnlineValueList.updateValues(m_ModbusService)) {
                // succesfully read all values from device. Signal the data
                // change by returning true.
                m_StartTime = m_EndTime;
                // The previous end becomes the new start, so consecutive updates form adjacent
                // windows.
                m_EndTime = System.currentTimeMillis();

                // Example: 1,700 ms becomes 1,700,000,000 ns.
                m_EndTime = m_EndTime * 1000000; // for nanoseconds

                // On the first read (start 0), or after a gap over 15 s (15,000,000,000 ns), the
                // window is reset to one preferred interval: end − 200 × 1,000,000 = end −
                // 200,000,000 ns. The product is computed in int, so it fits only for intervals up
                // to 2147 ms.
                if (m_StartTime == 0 || (m_EndTime - m_StartTime) > 15000000000L) {
                    m_StartTime = m_EndTime - PREFERRED_UPDATE_INTERVAL * 1000000;
                }
                first_p = true;
            }
        }

        return first_p;
    }
}
