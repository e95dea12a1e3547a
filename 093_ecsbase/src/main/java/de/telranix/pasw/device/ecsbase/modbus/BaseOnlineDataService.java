/*
 * Serves live measurement values from a Modbus meter. Callers register value types with reference
 * counts. updateValues reads only the register packets that contain a registered type, copies the
 * decoded floats into per-type slots and notifies listeners. Three fixed register packets are
 * built at construction, and adding or removing a value type recomputes which of them are read.
 * Each update cycle first reads the device sub-type and sets values that type does not support to
 * NaN. Start and end times bracket the measurement window in nanoseconds.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.ecsbase.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.IOnlineDataService;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BaseOnlineDataService extends BaseService implements IOnlineDataService {

    private static final int PREFERRED_UPDATE_INTERVAL = 500;
    private final PropertyChangeSupport m_PropertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * A type is present only while its reference count is above zero; ConcurrentHashMap lets
     * registration run while an update iterates.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap = new ConcurrentHashMap<ValueType, OnlineValue>();
    private long m_StartTime = 0;
    private long m_EndTime = 0;
    private final OnlineDataRecord m_OnlineDataRecord;   // cached data from device in local format
    private final List<OnlineDataPacket> m_OnlineDataPackets; //this list produces the data content for the OnlineDataRecord
    private final IModbusService m_ModbusService;
    private final ByteOrder m_ByteOrder;

    public BaseOnlineDataService(IDevice device,ByteOrder byteOrder) {
        super(device);
        m_ModbusService = getDevice().getService(IModbusService.class);
        m_ByteOrder = byteOrder;
        m_OnlineDataPackets = new ArrayList<>(3);
        m_OnlineDataRecord = new OnlineDataRecord(byteOrder);
        // The three ranges are contiguous, each ending one register before the next begins, and
        // are read in this order on every update.
        addOnlineDataPacket(0x1017, 0x1060,byteOrder);
        addOnlineDataPacket(0x1061, 0x10aa,byteOrder);
        addOnlineDataPacket(0x10ab, 0x10d0,byteOrder);

    }

    private void addOnlineDataPacket(int start, int end,ByteOrder byteOrder) {
        final OnlineDataPacket onlinedatapacket = new OnlineDataPacket(getDevice(), byteOrder);
        onlinedatapacket.setStartRegister(start);
        onlinedatapacket.setLastRegister(end);
        // Steps two registers at a time from start. For the first packet the visited addresses are
        // 0x1017, 0x1019 … 0x105f, so 0x1060 itself is never mapped, and addresses without a
        // mapped value type are skipped.
        for (int address = start; address < end+1; address += 2) {
            final ValueType vtype = ValueMap.convertModbusAddress2ValueType(address);
            if (vtype != null) {
                onlinedatapacket.addValueType(vtype.getValue(), vtype.getType());
            }
        }
        m_OnlineDataPackets.add(onlinedatapacket);
    }

    @Override
    public void closeService() {
        super.closeService();
        // The Modbus connection is closed only once the inherited close has left this service
        // invalid.
        if (!isValid()) {
            m_ModbusService.closeService();
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(name, listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(String name, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(name, listener);
    }

    @Override
    public void updateValues() {
        // Synchronized so that two updateValues calls do not interleave their reads of the shared
        // record and Modbus service.
        synchronized (this) {
            try {
                if (!isValid()) {
                    throw new IOException("Service invalid");
                }
                updateValuesFromDevice();
                // Checked again after the read, so a service that became invalid meanwhile reports
                // a connection error instead of fresh data.
                if (!isValid()) {
                    throw new IOException("Service invalid");
                }
                // Old value 1 and new value 2 differ, so PropertyChangeSupport always delivers
                // this refresh event; any IOException fires "ConnectionError" instead and is not
                // rethrown.
                m_PropertyChangeSupport.firePropertyChange("", 1, 2);
            } catch (IOException ex) {
                m_PropertyChangeSupport.firePropertyChange("ConnectionError", 1, 2);
            }
        }
    }

    /**
     * Example: previous end 10.0 s, now 10.5 s gives the window 10.0–10.5 s. If the previous end
     * was 10.0 s and now is 30.0 s, the 20 s gap exceeds 15 s, so the start becomes 29.8 s. Values
     * are wall-clock epoch nanoseconds.
     */
    private void updateTimes() {
        final long NANO_SEC = 1000000000;
        final long MAXIMUM_UPDATE_TIME = NANO_SEC * 15;

        m_StartTime = m_EndTime;
        m_EndTime = System.currentTimeMillis();
        // Epoch milliseconds times one million still fits well inside a long.
        m_EndTime *= 1000000;   // milliseconds to nanoseconds
        // m_StartTime = 0 -> no reference measurement
        // start a new reference measurement if the last one is older than MAXIMUM_UPDATE_TIME
        if (m_StartTime == 0 || m_EndTime - m_StartTime > (MAXIMUM_UPDATE_TIME)) {
            // start time = now minus 2 * 100 ms = 200 ms
            m_StartTime = m_EndTime - (2 * 100000000);
        }
    }
    private void updateValuesFromDevice() throws IOException {
        // - determine values that should be fetched from device
        // - request data packets from modbus/device
        // - store values for transfer to user interface
        boolean dataUpdated = false;
        // While no value type is registered, nothing is read from the device and the times stay
        // unchanged.
        if (!m_ValueMap.isEmpty()) {
            //check device type
            DeviceSubType deviceType = checkDeviceType();
            // The sub-type read just above is used to filter every packet in this cycle.
            for (OnlineDataPacket onlinedatapacket : m_OnlineDataPackets) {
                if (!isValid()) {
                    throw new IOException("Service invalid");
                }
                // Only packets flagged by checkdatapackets are read from the device.
                if (onlinedatapacket.isReadPacket()) {
                    readDataPacket(onlinedatapacket);
                    // |= keeps the flag true once any packet has stored a supported value.
                    dataUpdated |= updateValueMap(onlinedatapacket, deviceType);
                }
            }
        }
        if (dataUpdated) {
            // The window advances only when at least one supported value was stored; a cycle with
            // only NaN results leaves the times as they were.
            updateTimes();
        }
    }
    //read packet from device and store it in local cache
    private void readDataPacket(OnlineDataPacket onlinedatapacket) throws IOException {
        // The raw buffer is inspected before it is copied into the record at the packet's start
        // register.
        ByteBuffer bbBuffer = onlinedatapacket.getValues();
        checkDeviceConnection(bbBuffer);
        m_OnlineDataRecord.getModbusValues(onlinedatapacket.getStartRegister(), onlinedatapacket.getByteCount(), bbBuffer);
    }
    //rereads the device info if the packet contains only zeros
    private void checkDeviceConnection(ByteBuffer bbBuffer) throws IOException {
        boolean allZero = true;
        // Uses absolute indexes up to the limit, so the buffer position is not moved before the
        // copy.
        for (int index = 0; index < bbBuffer.limit(); index++) {
            if (bbBuffer.get(index) != 0) {
                allZero = false;
                break;
            }
        }
        if (allZero) {
            // The returned sub-type is discarded here; an IOException from this re-read aborts the
            // whole update.
            checkDeviceType();
        }
    }

    private DeviceSubType checkDeviceType() throws IOException {
        final DeviceVersionInfo devVersInfo = new DeviceVersionInfo();
        devVersInfo.readDeviceInfo(m_ModbusService, m_ByteOrder);
        return devVersInfo.getDeviceType();
    }

    private boolean updateValueMap(OnlineDataPacket onlinedatapacket, DeviceSubType deviceType) {
        //transfer the values from the cache to the value map
        boolean dataUpdated = false;
        // Only types requested by a caller get a value; the other types in the packet stay in the
        // record alone.
        for (ValueType valuetype : onlinedatapacket.getValueTypes()) {
            OnlineValue onlinevalue = m_ValueMap.get(valuetype);
            if (onlinevalue != null) {
                // check value type
                if (devicetypeContainsVType(deviceType, valuetype)) {
                    // ok, get float value from cache and store it in valuemap
                    float floatvalue = m_OnlineDataRecord.getValue(valuetype);
                    // The value read is kept until the next successful read or until the type is
                    // removed.
                    onlinevalue.setValue(floatvalue);
                    dataUpdated = true;
                } else {
                    // value type not supported by the current device type
                    onlinevalue.setValue(Float.NaN);
                }
            }
        }
        return dataUpdated;
    }
    /**
     * check if the device type will support the requested value type
     *
     * @param deviceType
     * @param vType
     * @return true if supported, false if not
     */
    private boolean devicetypeContainsVType(DeviceSubType deviceType, ValueType vType) {

        // A value with no entry for this sub-type counts as unsupported.
        Map<Values, Set<Types>> vtypeMap = ValueMap.getVtypeMap(deviceType);
        Set<Types> typeSet = vtypeMap.get(vType.getValue());
        return (typeSet == null) ? false : typeSet.contains(vType.getType());
    }

    @Override
    public void addValueType(ValueType valueType) {
        // The first add creates a slot holding NaN with count zero, which is then incremented
        // below.
        OnlineValue value = m_ValueMap.get(valueType);

        if (value == null) {
            value = new OnlineValue();
            m_ValueMap.put(valueType, value);
        }
        // Adding the same type twice needs two removes before it stops being read.
        value.addReference();
        checkdatapackets();
    }

    @Override
    public void removeValueType(ValueType valueType) {
        OnlineValue value = m_ValueMap.get(valueType);
        if (value != null) {
            value.removeReference();
            // At zero the slot is removed, so getValue returns NaN for that type again.
            if (value.getRefCounter() == 0) {
                m_ValueMap.remove(valueType);
            }
        }
        //check OnlineDataPackets
        checkdatapackets();
    }

    private void checkdatapackets() {
        // A live view of the map keys, so the packet flags reflect the registrations at this
        // moment.
        Set<ValueType> valueTypes = m_ValueMap.keySet();
        for (OnlineDataPacket onlinedatapacket : m_OnlineDataPackets) {
            boolean readThisOnlineDataPacket = false;
            for (ValueType type : valueTypes) {
                if (onlinedatapacket.getValueTypes().contains(type)) {
                    readThisOnlineDataPacket = true;
                    break;
                }
            }
            // A packet is read if any registered type belongs to it; one with no registered types
            // is skipped on updates.
            onlinedatapacket.setReadPacket(readThisOnlineDataPacket);
        }
    }

    @Override
    public boolean supportsWaveforms() {
        // no support for waveforms
        return false;
    }

    @Override
    public void addWaveform(ValueType valueType) {
        // Waveforms not supported
    }

    @Override
    public void removeWaveform(ValueType valueType) {
        // Waveforms not supported
    }

    @Override
    public float[] getWaveform(ValueType valueType) {
        // Returns an empty array rather than null, because waveforms are not supported.
        return new float[0];
    }

    @Override
    public float getValue(ValueType valueType) {
        OnlineValue value = m_ValueMap.get(valueType);
        // Returns NaN both for unregistered types and for registered ones not yet read.
        return value == null ? Float.NaN : value.getValue();
    }

    @Override
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }

    @Override
    public long getStartTime() {
        // Returns 0 until the first update that stores a value; afterwards it is in epoch
        // nanoseconds, as set by updateTimes.
        return m_StartTime;
    }

    @Override
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Holds one registered value type's consumer count and its latest value.
     */
    private static final class OnlineValue {

        private int m_RefCounter = 0;
        /**
         * NaN until the first update that stores a value for this type.
         */
        private float m_Value = Float.NaN;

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

        public void setValue(float value) {
            m_Value = value;
        }
    }

}
