/*
 * Polls a UMG 103 over Modbus for the measured values that clients have asked for and publishes
 * them to property change listeners. The constructor builds one OnlineValue per known value type,
 * indexes it both by type and by start register, and groups fixed register ranges into
 * OnlineDataPackets. addValueType and removeValueType keep a reference count that decides which of
 * these shared OnlineValue instances sit in the active map. updateValues then fetches every packet
 * holding at least one active type, decodes its registers into the OnlineValues, stamps the
 * transfer times and fires an event. getValue reads only from the active map, so a type must be
 * added before it yields anything other than NaN.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.umg103.modbus.valuemaps.ValueMap;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This class implements the specific implementation of the interface
 * {@link IOnlineDataService} for the UMG 103
 * 
 */
public class OnlineDataService extends BaseService implements IOnlineDataService {

    /**
     * Fires the update and ConnectionError events to listeners registered through the add and
     * remove listener methods below.
     */
    private final PropertyChangeSupport m_PropertyChangeSupport;
    /**
     * Active values: only types with a positive reference count from addValueType, holding the
     * same instances as the two lookup maps.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap;
    private final List<OnlineDataPacket> m_OnlineDataPackets;
    /**
     * Maps the first register address of each value to its OnlineValue and is used to decode
     * packet buffers; violation-mask values are not in it, as they are decoded from the mask
     * instead.
     */
    private final Map<Integer, OnlineValue> m_Address2ValueMap;
    /**
     * Maps every supported type to its OnlineValue, whether requested or not; addValueType copies
     * entries from here into the active map.
     */
    private final Map<ValueType, OnlineValue> m_ValueType2ValueMap;

    /**
     * In milliseconds, as the timestamp code multiplies it by one million to match the nanosecond
     * end time.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;
    /**
     * Start and end of the latest transfer in nanoseconds; both stay 0 until the first update that
     * reads data.
     */
    private long m_StartTime;
    private long m_EndTime;

    /**
     * Obtained once in the constructor and closed only from closeService.
     */
    private final IModbusService m_ModbusService;

    /**
     * Constructor.
     * 
     * @param aDevice
     */
    public OnlineDataService(IDevice aDevice) {
        super(aDevice);

        // initialize member variables
        m_PropertyChangeSupport = new PropertyChangeSupport(this);
        // Concurrent because getValue, addValueType and removeValueType may run while updateValues
        // iterates the key set; the map's weakly consistent iterators do not throw on concurrent
        // change.
        m_ValueMap = new ConcurrentHashMap<ValueType, OnlineValue>();
        m_OnlineDataPackets = new ArrayList<OnlineDataPacket>(10);
        m_Address2ValueMap = new HashMap<Integer, OnlineValue>();
        m_ValueType2ValueMap = new HashMap<ValueType, OnlineValue>();
        m_StartTime = 0;
        m_EndTime = 0;

        // try to get the IModbusService for the device
        m_ModbusService = getDevice().getService(IModbusService.class);

        // fill maps
        Map<ValueType, Integer> valueAddressMap = ValueMap.getModbusAddressMap();
        // Each mapped type gets one OnlineValue stored under both its type and its register
        // address, so decoding by address updates the same object that getValue later returns.
        for (Map.Entry<ValueType, Integer> entry : valueAddressMap.entrySet()) {
            ValueType valueType = entry.getKey();
            OnlineValue onlineValue = new OnlineValue(ValueMap.getScaleFactor(valueType), ValueMap.getValueFormat(valueType));
            m_ValueType2ValueMap.put(valueType, onlineValue);
            m_Address2ValueMap.put(entry.getValue(), onlineValue);
        }
        // Violation flags get no register address, a scale of 1 and no format; checkViolations
        // sets them to 0 or 1 directly.
        for (ValueType valueType : ValueMap.getViolationMaskMap().keySet()) {
            OnlineValue onlineValue = new OnlineValue(1.0F, null);
            m_ValueType2ValueMap.put(valueType, onlineValue);
        }

        // create OnlineDataPackets
        createOnlineDataPackets();
    }

    /**
     * The Modbus service is closed only when the base close has left this service invalid.
     */
    @Override
    public void closeService() {
        super.closeService();
        if (!isValid()) {
            m_ModbusService.closeService();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addPropertyChangeListener(java. beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(PropertyChangeListener aListener) {
        m_PropertyChangeSupport.addPropertyChangeListener(aListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlineDataService#addPropertyChangeListener (java.lang.String,
     * java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener(String aProperty, PropertyChangeListener aListener) {
        m_PropertyChangeSupport.addPropertyChangeListener(aProperty, aListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removePropertyChangeListener(java
     * .beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(PropertyChangeListener aListener) {
        m_PropertyChangeSupport.removePropertyChangeListener(aListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removePropertyChangeListener(java
     * .lang.String, java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener(String aProperty, PropertyChangeListener aListener) {
        m_PropertyChangeSupport.removePropertyChangeListener(aProperty, aListener);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlineDataService#updateValues()
     */
    public void updateValues() {
        // make sure only one update is triggered at a time
        synchronized (this) {
            // Holding the lock keeps overlapping callers from interleaving packet reads and
            // timestamp updates.
            try {
                if (!isValid()) {
                    throw new IOException("Service invalid");
                }

                if (updateValuesFromDevice()) {
                    // The old and new values 1 and 2 differ, so PropertyChangeSupport always
                    // delivers this event, and listeners registered for all properties receive it.
                    m_PropertyChangeSupport.firePropertyChange("", 1, 2);
                }
            } catch (IOException ex) {
                // Any IOException, including the one for an invalid service, reaches listeners as
                // ConnectionError; the stack trace is printed only while the service is still
                // valid, so failures after closing stay quiet.
                m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
                if (isValid()) {
                    // only report errors while the service is still valid
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Updates the requested values from the device.
     * 
     * @return <code>true</code> if new data was read, <code>false</code> otherwise
     * @throws IOException
     */
    private boolean updateValuesFromDevice() throws IOException {
        boolean result = false;

        // there is any value in the value map
        if (!m_ValueMap.isEmpty()) {
            // With nothing requested, no packet is read and false is returned, leaving the
            // timestamps unchanged.
            Set<ValueType> valueTypes = m_ValueMap.keySet();
            boolean dataUpdated = false;
            ByteBuffer bbBuffer = null;

            for (OnlineDataPacket packet : m_OnlineDataPackets) {
                // Checked per packet so that a close during a long update stops before the next
                // device read.
                if (!isValid()) {
                    throw new IOException("Service invalid");
                }

                boolean readThisOnlineDataPacket = false;
                // A packet is fetched when any active type falls within it; every mapped value in
                // that packet is then refreshed, requested or not.
                for (ValueType type : valueTypes) {
                    if (packet.containsValue(type)) {
                        readThisOnlineDataPacket = true;
                        break;
                    }
                }
                if (readThisOnlineDataPacket) {
                    bbBuffer = packet.getValues();
                    // Modbus registers are big-endian, so multi-byte values are decoded high byte
                    // first.
                    bbBuffer.order(ByteOrder.BIG_ENDIAN);
                    int address = packet.getStartRegister();
                    int endAddress = packet.getLastRegister();
                    // The violation mask packet, added last in createOnlineDataPackets, starts at
                    // 438 and is decoded as a bit mask rather than register by register.
                    if (address == 438) {
                        checkViolations(bbBuffer);
                    } else {
                        // Walks the inclusive register range: a mapped address consumes as many
                        // registers as its OnlineValue reports, and an unmapped one skips a single
                        // 16-bit register. Example: if 1000 holds a float, setValue reads 4 bytes
                        // and the address becomes 1002; if 1002 is unmapped, 2 bytes are skipped
                        // and the address becomes 1003. The loop also stops if the buffer runs out
                        // before the end address.
                        while (bbBuffer.hasRemaining() && (address <= endAddress)) {
                            OnlineValue onlineValue = m_Address2ValueMap.get(address);
                            if (onlineValue != null) {
                                address += onlineValue.setValue(bbBuffer);
                            } else {
                                bbBuffer.getShort();
                                address += 1;
                            }
                        }
                    }
                    dataUpdated = true;
                }
            }
            // if we have new data, set end time of transmission to "now" and
            // return true, false otherwise
            if (dataUpdated) {
                // The previous end becomes the new start, so the interval spans from the last
                // update to this one.
                m_StartTime = m_EndTime;
                m_EndTime = System.currentTimeMillis();
                // Milliseconds times one million gives nanoseconds.
                m_EndTime *= 1000000;
                // On the first update, or after a gap of more than 15 s (15,000,000,000 ns), the
                // start is set to 200 ms before the end; for example, an end of E gives a start of
                // E minus 200,000,000.
                if ((m_StartTime == 0) || (m_EndTime - m_StartTime > 15000000000L)) {
                    m_StartTime = m_EndTime - PREFERRED_UPDATE_INTERVAL * 1000000L;
                }

                result = true;
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#addValueType(de.telranix.pasw.device
     * .ValueType)
     */
    public void addValueType(ValueType aValueType) {
        // Reference-counted: the first add moves the shared instance from the full map into the
        // active map, and every call adds one reference. Unknown types are ignored.
        OnlineValue value = m_ValueMap.get(aValueType);
        if (value == null) {
            value = m_ValueType2ValueMap.get(aValueType);
            if (value != null) {
                m_ValueMap.put(aValueType, value);
            }
        }
        if (value != null) {
            value.addReference();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#removeValueType(de.telranix.pasw.
     * device.ValueType)
     */
    public void removeValueType(ValueType aValueType) {
        OnlineValue value = m_ValueMap.get(aValueType);
        if (value != null) {
            value.removeReference();
            // The type stays active until every add has been matched by a remove; removing a type
            // that is not active does nothing.
            if (value.getRefCounter() == 0) {
                m_ValueMap.remove(aValueType);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlineDataService#supportsWaveforms()
     */
    public boolean supportsWaveforms() {
        // Waveforms are not supported: the add and remove calls below do nothing and getWaveform
        // returns an empty array.
        return false;
    }

    public void addWaveform(ValueType aValueType) {
    }

    public void removeWaveform(ValueType aValueType) {
    }

    public float[] getWaveform(ValueType aValueType) {
        return new float[0];
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * de.telranix.pasw.device.services.IOnlineDataService#getValue(de.telranix.pasw.device
     * .ValueType)
     */
    public float getValue(ValueType aValueType) {
        // NaN means the type is not active or has not been read yet, because each OnlineValue
        // starts as NaN.
        float result = Float.NaN;

        OnlineValue value = m_ValueMap.get(aValueType);
        if (value != null) {
            result = value.getValue();
        }

        return result;
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    /**
     * Nanosecond timestamps of the latest transfer, as set in updateValuesFromDevice.
     */
    public long getStartTime() {
        return m_StartTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Creates the {@link OnlineDataPacket}s to fetch all online data from the device.
     */
    private void createOnlineDataPackets() {
        // Eight fixed inclusive register ranges; a range becomes a packet only when ValueMap
        // assigns it at least one value type, and packets are read in this order.
        for (int i = 0; i < 8; i++) {
            int startRegister = 0;
            int endRegister = 0;
            Set<ValueType> valueTypes;
            switch (i) {
            case 0:
                startRegister = 1000;
                endRegister = 1057;
                break;
            case 1:
                startRegister = 1058;
                endRegister = 1135;
                break;
            case 2:
                startRegister = 1136;
                endRegister = 1213;
                break;
            case 3:
                startRegister = 1214;
                endRegister = 1249;
                break;
            case 4:
                startRegister = 5000;
                endRegister = 5091;
                break;
            case 5:
                startRegister = 11130;
                endRegister = 11143;
                break;
            case 6:
                startRegister = 386;
                endRegister = 393;
                break;
            case 7:
                startRegister = 1250;
                endRegister = 1273;
                break;
            }
            valueTypes = ValueMap.getAddressRange(startRegister, endRegister);

            if ((valueTypes != null) && (!valueTypes.isEmpty())) {
                OnlineDataPacket packet = new OnlineDataPacket(getDevice(), startRegister, endRegister, valueTypes);
                m_OnlineDataPackets.add(packet);
            }
        }
        
        // special case: violation mask
        Set<ValueType> valueTypes = ValueMap.getViolationMaskMap().keySet();
        // Registers 438 and 439 form one 32-bit mask; this packet is added unconditionally, after
        // all the others.
        OnlineDataPacket packet = new OnlineDataPacket(getDevice(), 438, 439, valueTypes);
        m_OnlineDataPackets.add(packet);
    }

    /**
     * Translate the read violation mask to online values.
     * 
     * @param bbBuffer
     * @throws IOException
     */
    private void checkViolations(ByteBuffer bbBuffer) throws IOException {
        int violationMask = 0;

        // The device info is read again on every mask decode to obtain the firmware release.
        DeviceVersionInfo devInfo = new DeviceVersionInfo(getDevice());
        try {
            // read device info
            devInfo.readDeviceInfo();
            // Below firmware release 926 the mask stays 0, so every active violation value is set
            // to 0.
            if (devInfo.getFWRelease() >= 926) {
                // The absolute get reads the first four bytes without moving the buffer position.
                violationMask = bbBuffer.getInt(0);
            }
        } catch (WrongSerialNumberException ex) {
            // this should never happen
        }

        for (Map.Entry<ValueType, Integer> entry : ValueMap.getViolationMaskMap().entrySet()) {
            // Each entry's mask bit gives its flag; for example, mask 0x5 with bit 0x4 yields 1.0
            // and with bit 0x2 yields 0.0. Types that are not active are skipped.
            boolean status = (violationMask & entry.getValue().intValue()) != 0;

            OnlineValue onlineValue = m_ValueMap.get(entry.getKey());
            if ((onlineValue != null) && status) {
                onlineValue.setValue(1.0f);
            } else if ((onlineValue != null) && !status) {
                onlineValue.setValue(0.0f);
            }
        }
    }
}
