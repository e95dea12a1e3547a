package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.counteremseries.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Polls three fixed register ranges over Modbus and reads a range only while some view has a value
 * type in it. Each requested value type has a reference-counted OnlineValue.
 */
public class OnlineDataService extends BaseService implements IOnlineDataService {

    /**
     * The preferred update interval in milliseconds.
     *  */
    private static final int PREFERRED_UPDATE_INTERVAL = 500;

    /**
     * Object to handle and notify our property change listeners.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Keys are present only while at least one view references them. Lookups of absent types
     * return null.
     */
    private final Map<ValueType,OnlineValue> m_ValueMap = new ConcurrentHashMap<ValueType,OnlineValue>();

    private final List<OnlineDataPacket> m_OnlineDataPackets;

    /**
     * Storage for the collected raw values
     */
    private final OnlineDataRecord m_OnlineDataRecord = new OnlineDataRecord();
    /*
     * My modbus service
     */
    private final IModbusService m_ModbusService;
    /**
     * The beginning of the time frame of this record
     */
    private long m_StartTime = 0;
    /**
     * The end of the timespan for this record.
     */
    private long m_EndTime = 0;

    /**
     * Constructs an <code>OnlineDataService</code> instance and
     * sets up the online data packets.
     *
     * @param device the device for which this service is created.
     */
    public OnlineDataService(final IDevice device) {
        super(device);
        m_ModbusService = getDevice().getService(IModbusService.class);
        m_OnlineDataPackets = new ArrayList<OnlineDataPacket>(3);
        // Three inclusive ranges that together cover 4119 to 4304 without gaps. The order here is
        // the order in which packets are read.
        addOnlineDataPacket(4119, 4192);
        addOnlineDataPacket(4193, 4266);
        addOnlineDataPacket(4267, 4304);
    }

    private void addOnlineDataPacket(int startRegister, int endRegister) {
        OnlineDataPacket onlineDataPacket = new OnlineDataPacket(getDevice());
        onlineDataPacket.setStartRegister(startRegister);
        onlineDataPacket.setLastRegister(endRegister);
        // Only every second address from the start register is looked up, for example 4119, 4121 …
        // 4191 for the first packet. The +1 makes the last register part of the range. Addresses
        // with no mapped value type are skipped.
        for(int i = startRegister; i < endRegister+1;i+=2){
            ValueType key =  ValueMap.convertModbusAddress2ValueType(i);
            if (key != null) {
                onlineDataPacket.addValueType(key.getValue(),key.getType());
            }
        }
        
        m_OnlineDataPackets.add(onlineDataPacket);
    }

    @Override
    public void closeService() {
        super.closeService();
        /*
         * Do we have a valid device? If not, close the used modbus service.
         */
        if (!isValid()) {
            m_ModbusService.closeService();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void addPropertyChangeListener(final String name, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removePropertyChangeListener(final String name, final PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    /**
     * Reads new values from the device and notifies the listeners. If the
     * communication fails, a "ConnectionError" change is fired instead.
     */
    public void updateValues() {
        // Serializes concurrent polls so the shared record and timestamps are not updated twice at
        // once.
        synchronized(this) {
            try {
                if (updateValuesFromDevice() && isValid()) {
                    // Old and new values must differ, because PropertyChangeSupport drops events
                    // whose old and new values are equal.
                    m_PropertyChangeSupport.firePropertyChange("", 1, 2);
                }
            } catch (IOException ex) {
                // Listeners hear about the failure only while the device is valid. The stack trace
                // is printed either way.
                if (isValid()) {
                    m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
                }
                ex.printStackTrace();
            }
        }
    }

    /**
     * Requests new values from the device by use of the corresponding modbus
     * service.
     *
     * @throws IOException if something went wrong during the communication
     * with the device
     */
    private boolean updateValuesFromDevice() throws IOException {
        boolean onlinevaluesUpdated = false;
        /**
         * Only the packets that contain requested value types are read.
         */
        if (!m_ValueMap.isEmpty()) {
            int allocated = 100*3; //initial size of DataBuffer
            ByteBuffer b = ByteBuffer.allocate(allocated);
            boolean newValuesArrived = false;
                Set<ValueType> key2Searches;
                for (OnlineDataPacket onlineDataPacket : m_OnlineDataPackets) {
                    // The read flag is kept by checkdatapackets; packets nobody needs cost no
                    // traffic.
                    if (onlineDataPacket.getReadPacket()) {
                        b = onlineDataPacket.getValues();
                        // Raw packet bytes are stored in the record from the packet's start
                        // register, so getValue can look them up by type.
                        m_OnlineDataRecord.getModbusValues(onlineDataPacket.getStartRegister(), onlineDataPacket.getByteCount(), b);
                        
                        key2Searches = onlineDataPacket.getValueTypes();
                        
                        for(ValueType key : key2Searches){
                            OnlineValue onlineValue = m_ValueMap.get(key);
                            // A packet may hold types no view asked for; those are decoded but not
                            // stored.
                            if (onlineValue != null) {
                                onlineValue.setValue(m_OnlineDataRecord.getValue(key));
                                newValuesArrived = true;
                            }
                        }

                    }
                }
            if (newValuesArrived) {
                // Times are in nanoseconds: 1,000 ms becomes 1,000,000,000. The previous end
                // becomes the new start.
                m_StartTime = m_EndTime;
                m_EndTime = System.currentTimeMillis() * 1_000_000;
                // On the first update, or after a gap of more than 15 s, the frame is reset to the
                // last 0.2 s (200,000,000 ns) instead of spanning the gap.
                if((m_StartTime == 0) || ((m_EndTime - m_StartTime) > 15000000000L)) {
                    m_StartTime = m_EndTime-200000000L;
                }
                onlinevaluesUpdated = true;
            }
        }
        // False when nothing is requested or no requested value was read, so no change event
        // fires.
        return onlinevaluesUpdated;
    }

    /**
     * Every value type has its own OnlineValue instance that is used to handle
     * the values received from the device. To make sure that there is no more
     * data being received from the device than there needs to, a value type is
     * added to this set as soon as it appears in a view and is removed when it
     * disappears from it.
     *
     * @param valueType the value type that was added to a view.
     */
    public void addValueType(final ValueType valueType) {
        // Each call must be matched by one removeValueType; the value starts as NaN until the
        // first read.
        OnlineValue onlineValue;
        onlineValue = m_ValueMap.get(valueType);
        if (onlineValue == null) {
            onlineValue = new OnlineValue();
            m_ValueMap.put(valueType, onlineValue);
        }
        onlineValue.addReference();
        checkdatapackets();
    }

    /**
     * This value type is going to be removed from the view. Due to the
     * modification of the m_ValueMap the packets to read are checked again.
     *
     * @param valueType the value type that was removed from a view.
     */
    public void removeValueType(final ValueType valueType) {
        OnlineValue onlineValue;
        onlineValue = m_ValueMap.get(valueType);
        if (onlineValue != null) {
            onlineValue.removeReference();
            // The entry is dropped only when its last reference goes. Removing an unknown type
            // changes nothing but still re-evaluates the packets.
            if (onlineValue.getRefCounter() == 0) {
                m_ValueMap.remove(valueType);
            }
        }
        checkdatapackets();
    }

    /**
     * A packet is marked for reading exactly when it contains at least one requested type; an
     * empty map turns all packets off.
     */
    private void checkdatapackets() {
        Set<ValueType> valueTypes = m_ValueMap.keySet();
        for (OnlineDataPacket p : m_OnlineDataPackets) {
            boolean haveValuesInPacket = false;
            for (ValueType valueType : valueTypes) {
                if (p.getValueTypes().contains(valueType)) {
                    haveValuesInPacket = true;
                    break;
                }
            }
            p.setReadPacket(haveValuesInPacket);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean supportsWaveforms() {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    public void addWaveform(final ValueType valueType) {
    }

    /**
     * {@inheritDoc}
     */
    public void removeWaveform(final ValueType valueType) {
    }

    /**
     * {@inheritDoc}
     */
    public float[] getWaveform(final ValueType valueType) {
        return new float[0];
    }

    /**
     * {@inheritDoc }
     */
    public float getValue(final ValueType valueType) {
        // NaN both for types never requested and for requested types not yet read.
        float rslt = Float.NaN;
        OnlineValue onlineValue = m_ValueMap.get(valueType);
        if (onlineValue != null) {
            rslt = onlineValue.getValue();
        }
        return rslt;
    }

    /**
     * {@inheritDoc}
     */
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    /**
     * This value is set during updates with the previous end time.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * This value is set to System.currentTimeMillis() * 1000000 when new values
     * arrive.
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * This class is used to hold the current values per value type.
     *
     */
    private static final class OnlineValue {

        private int m_RefCounter = 0;
        /**
         * Stays NaN until the first successful read, so callers can tell "no data" from zero.
         */
        private float m_Value = Float.NaN; //INVALID VALUE

        public int getRefCounter() {
            return m_RefCounter;
        }

        public void addReference() {
            m_RefCounter++;
        }

        public void removeReference() {
            m_RefCounter--;
        }

        public float getValue() {
            return m_Value;
        }

        public void setValue(float v) {
            m_Value = v;
        }
    }

}
