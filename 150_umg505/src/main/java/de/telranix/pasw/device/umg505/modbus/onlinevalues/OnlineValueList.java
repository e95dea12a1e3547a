package de.telranix.pasw.device.umg505.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.modbus.onlinevalues.OnlineDataPacket;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.umg505.modbus.valuemaps.ValueMap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

/**
 * This class manages online values and decoding of data coming from the device.
 * All data objects corresponding to the values are organised using a hash map.
 * The value type is used as the key of the hash map.
 * The hash map is synchronized for the add a remove operation.
 * If one value is not suitable for any contents then it is not in the hashmap
 * and is not used in the readings operations. The content of the hashmap
 * implies all values which are actual used.
 */
public class OnlineValueList {

    ////////////////////////////////////////////////////////////////////////////
    // Section - Member vars

    /**
     * A hashmap in order to have access to each online value data object using
     * the specified value type as the key.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap = 
        new ConcurrentHashMap<ValueType, OnlineValue>();

    /**
     * The list of all online data packages. This is responsible for the read
     * process of online data from the device.
     */
    private final List<OnlineDataPacket> m_OnlineDataPackets = 
        new ArrayList<OnlineDataPacket>(10);

    /**
     * Mapping from value type to online data object.
     */
    private final Map<ValueType, OnlineValue> m_ValueType2ValueMap = 
        new HashMap<ValueType, OnlineValue>();

    /**
     * The corresponding device.
     */
    private final IDevice m_Device;
    
    /**
     * The read lock. All read operations with register set reference must be
     * synchronized using this lock.
     */
    private final Lock m_ReadLock;

    ////////////////////////////////////////////////////////////////////////////
    // Section - Initialization
    
    /**
     * Constructor of this class.
     * 
     * @param p_Device 
     *            The corresponding device.
     * @param p_ReadLock 
     *            The read lock (has to be acquired on read operations from
     *            device)
     */
    public OnlineValueList(IDevice p_Device, Lock p_ReadLock) {
        
        m_Device = p_Device;
        m_ReadLock = p_ReadLock;

        // map a value type to an online data object
        for (ValueSpecification valueSpec_p : ValueMap.getValueSpecifications()) {
            ValueType valueType_p = valueSpec_p.getValueType();
            // One OnlineValue per specification is created up front. Adding and removing only
            // moves these shared instances in and out of m_ValueMap, so a value keeps its last
            // decoded number across remove and add. If the specifications repeat a value type, the
            // later one replaces the earlier.
            m_ValueType2ValueMap.put(valueType_p, new OnlineValue(valueSpec_p));
        }

        // create all online data packages
        createOnlineDataPackets();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Section - Public methods

    /**
     * Add a value type of interest to the online data list. In this case the
     * corresponding online data object has to be contained within the value map
     * and the reference count will be increased.
     * 
     * @param p_VT
     *            The value type to add to online data reading.
     */
    public void addValueType(ValueType p_VT) {

        // A value type with no specification is ignored: nothing is counted, and getValue returns
        // NaN for it.
        OnlineValue onlineData_p = m_ValueMap.get(p_VT);
        if (onlineData_p == null) {
 
            onlineData_p = m_ValueType2ValueMap.get(p_VT);
            if (onlineData_p != null) {
                // The first reference makes the value active, so its packet is read on the next
                // update.
                m_ValueMap.put(p_VT, onlineData_p);                
            }
        }
        
        if (onlineData_p != null) {
            onlineData_p.addReference();
        }
    }

    /**
     * Remove a value type from the online data list. In this case the
     * corresponding online data object will be removed from values map only if
     * the according reference count will decrease to zero.
     * 
     * @param p_VT The value type to remove from online data reading.
     */
    public void removeValueType(ValueType p_VT) {

        // online data object must be contained in values map                
        OnlineValue onlineData_p = m_ValueMap.get(p_VT);
        // Removing a type that is not active does nothing, so an extra remove cannot drive the
        // count below the number of adds seen while active.
        if (onlineData_p != null) {
            onlineData_p.removeReference();
            if (onlineData_p.getRefCounter() == 0) {
                // remove from data map if no references
                m_ValueMap.remove(p_VT);
            }
        }  
    }

    /**
     * Returns the value corresponding with the specified value type.
     * 
     * @param p_VT 
     *            The value type of the value.
     * 
     * @return value 
     *            The current value corresponding to the given value type.
     */
    public float getValue(ValueType p_VT) {

        float value_p = Float.NaN;
        // Inactive types yield NaN, even if a value was decoded for them earlier.
        OnlineValue onlineData_p = m_ValueMap.get(p_VT);
        if (onlineData_p != null) {
            value_p = onlineData_p.getValue();
        }
        
        return value_p;
    }

    /**
     * This method reads all online data packages for the current value list
     * from the device.
     * 
     * @param p_ModbusService The modbus service for communication with the
     *                        device.
     *     
     * @return true if reading all values was successful.
     * 
     * @throws IOException
     *            If an I/O error occured while reading the values.
     */
    public boolean updateValues(IModbusService p_ModbusService)
            throws IOException {
     
        return updateOnlineDataPackets();
    }
    
    /**
     * Checks if the current values map is empty.
     * 
     * @return true if the current values map is empty.
     */
    public boolean isEmpty() {
        // An empty map means OnlineDataService skips device access entirely.
        return m_ValueMap.isEmpty();
    }    
    
    ////////////////////////////////////////////////////////////////////////////
    // Section - Private methods

    /**
     * This method creates and instantly initializes a new online data package
     * object for each address range contained within the value map which has
     * at least one value specification.
     */
    private void createOnlineDataPackets() {

        // create an online data package for each address range
        m_OnlineDataPackets.clear();
        // One packet is created per address range with at least one specification; ranges with a
        // null or empty offset map never cause a read.
        for (AddressRange addrRange_p : ValueMap.getAddressRanges()) {
            Map<Integer, ValueSpecification> offsetMap_p = 
                addrRange_p.getOffset2ValueSpecificationMap();
            if (offsetMap_p != null && !offsetMap_p.isEmpty()) {
                OnlineDataPacket data_p = new OnlineDataPacket(m_Device, addrRange_p);
                m_OnlineDataPackets.add(data_p);
            }
        }
    }

    /**
     * Updates all online data packages from the device.
     * 
     * @return true if any data package was updated.
     * 
     * @throws IOException
     *            if updating fails because of connection error.
     */
    private boolean updateOnlineDataPackets() throws IOException {

        boolean first_p = false; 
        
        // check all online data packages for any value to read
        // only if packages contains any values to read it will be read
        boolean containsValues_p;
        // The key set of a ConcurrentHashMap is a live view whose iteration tolerates concurrent
        // adds and removes, so types added during an update may or may not be seen.
        Set<ValueType> valueTypes_p = m_ValueMap.keySet();
        float[] scalings_p = null;
        // A packet is read only if at least one active value type lies in its range.
        for (OnlineDataPacket data_p : m_OnlineDataPackets) {
            containsValues_p = false;
            for (ValueType valueType_p : valueTypes_p) {
                if (data_p.containsValue(valueType_p)) {
                    containsValues_p = true;
                    break;
                }
            }
            
            if (containsValues_p) {
                // if there is something to read
                // read scaling settings first if neccessary
                if (scalings_p == null) {
                    // Scalings are read lazily, at most once per update and only if some packet
                    // will be read. The limit of 12 bytes covers six 16-bit registers.
                    ByteBuffer bb_p = ByteBuffer.allocate(20);
                    bb_p.limit(12);
                    bb_p.position(0);
                    m_ReadLock.lock();
                    try {
                        IModbusService modbusService2_p = (IModbusService) m_Device.getService(IModbusService.class);
                        try {
                            modbusService2_p.readData((short)9100, bb_p, null);
                        } finally {
                            modbusService2_p.closeService();
                        }
                    } finally {
                        m_ReadLock.unlock();
                    }
                    // each register holds a decimal exponent
                    scalings_p = new float[6];
                    // Example: an exponent register of -2 gives 10^-2 = 0.01, and 3 gives 1000.
                    // The indices 0 to 10 stay within the 12-byte limit, in the order OnlineValue
                    // expects.
                    for (int i = 0; i < 6; i++) {
                        scalings_p[i] = (float) Math.pow(10.0, 
                                Short.valueOf(bb_p.getShort(i*2)).doubleValue());
                    }
                }

                // The |= does not short-circuit, so every packet with active values is read, and
                // the result is true if any was.
                first_p |= readOnlineDataPacket(data_p, scalings_p);
            }
        }
        
        return first_p;
    }

    /**
     * This method reads a certain online data package.
     * 
     * @param p_OnlineData 
     *            The data package to read from device.
     * @param p_Scalings 
     *            The scaling settings of the connected device.
     *
     * @return true if data package has been read successfully, false in all
     *         other cases.
     * 
     * @throws IOException
     *            if an I/O error ocurrs during communication.
     */
    @SuppressWarnings("synthetic-access")
    private boolean readOnlineDataPacket(
            OnlineDataPacket p_OnlineData, float[] p_Scalings) throws IOException {

        boolean first_p = false; 

        // The lock covers both the device read and the decoding, so closing the Modbus service in
        // OnlineDataService waits for both to finish.
        m_ReadLock.lock();
        try {
            // Read all online data packages.
            ByteBuffer valuesBB_p = p_OnlineData.readValues();
            Map<Integer, ValueSpecification> offsetMap_p = 
                p_OnlineData.getAddressRange().getOffset2ValueSpecificationMap();
            Set<Integer> keys_p = offsetMap_p.keySet();
            ValueType valueType_p;
            OnlineValue onlineData_p;
            for (Integer integer_p : keys_p) {
                // Every offset in the range is decoded, including inactive types, so each value
                // type in an address range must have a specification in ValueMap. Each offset is
                // used as a byte position in the returned buffer.
                valueType_p = offsetMap_p.get(integer_p).getValueType();
                onlineData_p = m_ValueType2ValueMap.get(valueType_p);
                onlineData_p.decodeValue(valuesBB_p, integer_p, p_Scalings);
            }        
        } finally {
            m_ReadLock.unlock();
        }
            
        // Reaching this line means readValues returned without throwing.
        first_p = true;
            
        return first_p;
    }
}
