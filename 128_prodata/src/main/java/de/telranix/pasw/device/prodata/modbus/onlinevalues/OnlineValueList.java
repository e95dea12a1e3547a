package de.telranix.pasw.device.prodata.modbus.onlinevalues;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;
import de.telranix.pasw.device.prodata.modbus.ScalingFactors;
import de.telranix.pasw.device.prodata.modbus.tools.InputValueSpec;
import de.telranix.pasw.device.prodata.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;

/**
 * This class holds the list of {@link ValueType} s
 * for which online values must be read.This object is also used to fetch the
 * values via ModbusService when they are required.
 *
 */
public class OnlineValueList {

    /**
     * This is the list of {@link OnlineDataPacket}s, each handling one address
     * range.
     */
    private final List<OnlineDataPacket> m_OnlineDataPackets;
    /**
     * The map storing the mapping of {@link ValueType}
     * s for which data is to be read to the
     * {@link OnlineValue}s
     * that manage the caching and updating of the resulting data.
     */
    private final Map<ValueType, OnlineValue> m_ValueMap;
    /**
     * The map used to map an integer representing the Modbus address of the data
     * to the corresponding OnlineValue.
     */
    private final Map<Integer, OnlineValue> m_Address2ValueMap;
    /**
     * Maps a ValueType to its Modbus address.
     */
    private final Map<ValueType, Integer> m_ValueType2AddressMap;
    /**
     * Maps a ValueType to an OnlineValue object.
     */
    private final Map<ValueType, OnlineValue> m_ValueType2ValueMap;
    /**
     * This is a map of all {@link ValueType} s whose
     * states may require a DigitalInParameters because they represent a state
     * different from being a counter. =event, ON/OFF, IR/NOIR etc.
     */
    private final Map<ValueType, SpecOnlineValue> m_ValueType2SpecValueMap;
    /**
     * This is a map of all {@link ValueType} s whose
     * states may require a DigitalInParameters because they represent a state
     * different from being a counter. =event, ON/OFF, IR/NOIR etc. The index is
     * the register index.
     */
    private final Map<Integer, SpecOnlineValue> m_Address2SpecvalueMap;
    /**
     * Maps the virtual ValueType to a corresponding real ValueType.
     */
    private final Map<ValueType, ValueType> m_Specvtype2vtypeMap;
    /**
     * The timestamp of when the special value maps were last refreshed.
     */
    private long m_LastMapRefresh = Long.MIN_VALUE;
    /**
     * The device this OnlineValueList is for. It is passed to the
     * {@link OnlineDataPacket}s that read the data.
     */
    private final IDevice m_Device;
    /**
     * This is the lock to be used when reading values from modbus. This keeps us thread-safe if we use multiple threads
     * to read data from different PropertyChangeListeners.
     */
    private final Lock m_ReadLock;

    /**
     * Constructor.
     *
     * @param device The machine this value list is for.
     * @param readlock The read lock valid for the passed device type.
     */
    public OnlineValueList(final IDevice device, Lock readlock) {
        // Only currently requested ValueTypes live here. It is concurrent because add and remove
        // calls can happen while an update iterates its keys.
        m_ValueMap = new ConcurrentHashMap<ValueType, OnlineValue>();
        m_Device = device;
        m_ReadLock = readlock;
        m_OnlineDataPackets = new ArrayList<OnlineDataPacket>(10);
        // These three maps are filled only in the constructor and afterwards only read.
        m_Address2ValueMap = new HashMap<Integer, OnlineValue>();
        m_ValueType2AddressMap = new HashMap<ValueType, Integer>();
        m_ValueType2ValueMap = new HashMap<ValueType, OnlineValue>();
        m_ValueType2SpecValueMap = new ConcurrentHashMap<ValueType, SpecOnlineValue>();
        m_Address2SpecvalueMap = new ConcurrentHashMap<Integer, SpecOnlineValue>();
        m_Specvtype2vtypeMap = new ConcurrentHashMap<ValueType, ValueType>();

        Map<ValueType, Integer> valueaddressmap =
                ValueMap.getModbusAddressMap();

        for (Map.Entry<ValueType, Integer> entry : valueaddressmap.entrySet()) {

            final ValueType valuetype = entry.getKey();
            final ValueSpecification valspec =
                    ValueMap.getValueSpecification(valuetype);

            final OnlineValue onlinevalue =
                    new OnlineValue(valspec.getScaleFactor(), valspec.
                    getValueFormat());
            m_ValueType2ValueMap.put(valuetype, onlinevalue);
            // If two ValueTypes share an address, the address maps to the one put last.
            m_Address2ValueMap.put(entry.getValue(), onlinevalue);
            m_ValueType2AddressMap.put(valuetype, valueaddressmap.
                    get(valuetype));
        }

        // Packets are built once from the static address ranges of ValueMap.
        createOnlineDataPackets();
    }

    /**
     * Adds the passed {@link ValueType} to the list
     * of {@link ValueType}s for which data is to be
     * read. If the list already has this {@link ValueType}
     * it will not be added again. The
     * {@link ValueType} will be removed from the list
     * of data to be read when the same number of calls to
     * {@link #removeValueType(ValueType)}
     * is made as to
     * {@link #addValueType(ValueType)}
     * call has been made.
     *
     * @param valueType The {@link ValueType} to add.
     */
    public void addValueType(ValueType valueType) {
        // The lookup order is: active values, then static address-mapped values, then special
        // values. If none matches, a placeholder is created.
        OnlineValue value = m_ValueMap.get(valueType);
        if (value == null) {
            value = m_ValueType2ValueMap.get(valueType);

            if (value == null) {
                value = m_ValueType2SpecValueMap.get(valueType);
            }

            if (value == null) {
                // An unknown ValueType gets a placeholder with scale 1 and Float format. It reads
                // NaN until fillSpecValueMap assigns it an address and updates it in place.
                DigitalInParameters diginparam = new DigitalInParameters(
                        valueType, 1.0F, 1.0F, ValueFormat.Float);
                SpecOnlineValue specvalue = new SpecOnlineValue(diginparam);
                m_ValueType2SpecValueMap.put(valueType, specvalue);
                value = specvalue;
            }

            if (value != null) {
                m_ValueMap.put(valueType, value);
            }
        }
        if (value != null) {
            // Every call adds one reference, including the one that created the entry.
            value.addReference();
        }
    }

    /**
     * Removes the passed {@link ValueType} from the
     * list of {@link ValueType}s for which data is
     * to be read. A {@link ValueType} can only be
     * removed if as many calls to
     * {@link #removeValueType(ValueType)}
     * are made as calls to previous
     * {@link #addValueType(ValueType)}
     * call have been made.
     *
     * @param valueType The {@link ValueType} to
     * remove.
     */
    public void removeValueType(ValueType valueType) {
        OnlineValue value = m_ValueMap.get(valueType);
        if (value != null) {
            value.removeReference();
            // The entry is dropped only after as many removals as additions. A SpecOnlineValue
            // without an address mapping is dropped too, so a later add starts from a new placeholder.
            if (value.getRefCounter() == 0) {
                m_ValueMap.remove(valueType);
                if (!m_Specvtype2vtypeMap.containsKey(valueType)) {
                    m_ValueType2SpecValueMap.remove(valueType);
                }
            }
        }
    }

    /**
     * Returns the last read value for the
     * {@link ValueType}. If no data has been yet
     * read then
     * {@link java.lang.Float#NaN} must be returned.
     *
     * @param vtype The {@link ValueType} for which the last read value is to be
     * returned.
     * @return The last read value for the {@link ValueType}. If no data has
     * been yet read then {@link java.lang.Float#NaN} must be returned.
     */
    public float getValue(ValueType vtype) {
        // NaN is also returned for types that are not currently requested.
        float result = Float.NaN;
        OnlineValue value = m_ValueMap.get(vtype);
        if (value != null) {
            result = value.getValue();
        }
        return result;
    }

    /**
     * Updates the values of all the
     * {@link OnlineValue}
     * s. To do this we use our
     * {@link OnlineDataPacket}
     * s. The special value maps are refreshed once a minute.
     *
     * @param modbusService The {@link IModbusService} to be used for fetching the
     * data.
     * @return true if new data has been read. Otherwise false.
     * @throws IOException If once of the reads goes wrong.
     */
    public boolean updateValues(IModbusService modbusService) throws IOException {
        boolean dataupdated = false;
        long nowtime = System.currentTimeMillis();

        // Long.MIN_VALUE marks "never refreshed". It is checked explicitly because nowtime -
        // Long.MIN_VALUE would overflow. The refresh then happens at most once per 60 s. If
        // fillSpecValueMap throws, the timestamp is not advanced and no packets are read this
        // cycle.
        if (m_LastMapRefresh == Long.MIN_VALUE || nowtime - m_LastMapRefresh > 60000L) {
            fillSpecValueMap(modbusService);
            m_LastMapRefresh = System.currentTimeMillis();
        }

        dataupdated = updateOnlineDataPackets(modbusService);

        return dataupdated;
    }

    public boolean isEmpty() {
        return m_ValueMap.isEmpty();
    }

    /**
     * Creates the list of
     * {@link OnlineDataPacket}s
     * that are to be used to read the data. The list always goes over our
     * complete address space. Instances are only created if the address range
     * contains at least one
     * {@link ValueType}.
     */
    private void createOnlineDataPackets() {

        // Clearing first means the list always matches the current address ranges.
        m_OnlineDataPackets.clear();

        for (AddressRange addressrange : ValueMap.getAddressRanges()) {

            final int startregister = addressrange.getStartAddress();
            final int endregister = addressrange.getLastAddress();
            Set<ValueType> vtypeset = ValueMap.getAddressRangeContent(
                    addressrange);

            // Ranges with no ValueTypes get no packet and are never read.
            if ((vtypeset != null) && !vtypeset.isEmpty()) {
                OnlineDataPacket onlinedatapacket =
                        new OnlineDataPacket(m_Device, startregister,
                                             endregister, vtypeset);
                m_OnlineDataPackets.add(onlinedatapacket);
            }
        }
    }

    /**
     * Does the job of fetching the values for those
     * {@link ValueType}s that have been added to this list.
     *
     * @param modbusService The {@link IModbusService} to be used for fetching
     * the data. <b>This parameter should never be null</b>.
     * @return true if new data has been read.
     * @throws IOException If one of the reads goes wrong.
     */
    private boolean updateOnlineDataPackets(IModbusService modbusService) throws IOException {

        boolean dataUpdated = false;
        Set<ValueType> valueTypes = m_ValueMap.keySet();

        for (OnlineDataPacket onlinedatapacket : m_OnlineDataPackets) {

            // This is checked before every packet, so a service closed mid-cycle stops the update
            // with an IOException.
            if (!modbusService.isValid()) {
                throw new IOException("Service invalid");
            }

            boolean readThisOnlineDataPacket = false;

            // A packet is read when a requested type lies in its range, either directly or through
            // the native counter type it is mapped to in m_Specvtype2vtypeMap.
            for (ValueType vtype : valueTypes) {
                if (onlinedatapacket.containsValue(vtype)) {
                    readThisOnlineDataPacket = true;
                    break;
                } else {
                    if (m_Specvtype2vtypeMap.containsKey(vtype)) {
                        if (onlinedatapacket.containsValue(m_Specvtype2vtypeMap.
                                get(vtype))) {
                            readThisOnlineDataPacket = true;
                            break;
                        }
                    }
                }
            }

            if (readThisOnlineDataPacket) {
                // Read the data from the device into a buffer
                dataUpdated |= readOnlineDataPacket(onlinedatapacket);
            }
        }
        return dataUpdated;
    }

    /**
     * Fetches the data for the passed
     * {@link OnlineDataPacket}.
     * The method holds the read lock so that the reads stay atomic.
     *
     * @param onlinedatapacket The
     * {@link OnlineDataPacket}
     * for which the relevant data has to be read
     * @return true if the data has been read.
     * @throws IOException Thrown in case of reading errors.
     */
    private boolean readOnlineDataPacket(
            OnlineDataPacket onlinedatapacket)
            throws IOException {

        boolean dataUpdated = false;
     
        // The lock covers both the read and the decoding, because the packet reuses its buffer. It
        // is the same lock OnlineDataService takes when closing.
        m_ReadLock.lock();
        try
        {
            final ByteBuffer bbBuffer = onlinedatapacket.getValues();
            // Modbus sends registers high byte first, so decoding is big-endian.
            bbBuffer.order(ByteOrder.BIG_ENDIAN);

            int address = onlinedatapacket.getStartRegister();
            int endaddress = onlinedatapacket.getLastRegister();

            // Each known value advances the address by its register count. For example, a Float at
            // 100 consumes 100 and 101, so the next lookup is at 102. The loop ends when the
            // buffer or the range runs out.
            while (bbBuffer.hasRemaining()
                    && address <= endaddress) {

                OnlineValue onlinevalue = m_Address2ValueMap.get(address);

                if (onlinevalue != null) {
                    int oldaddress = address;
                    address += onlinevalue.setValue(bbBuffer);

                    // A special value is keyed by the start address of its native counter. It
                    // takes that raw value and applies its own scale.
                    SpecOnlineValue specvalue = m_Address2SpecvalueMap.get(oldaddress);
                   if (specvalue != null) {
                        specvalue.setRawValue(onlinevalue.getRawValue());
                    }

                } else {
                    // unknown register, skip it
                    bbBuffer.getShort();
                    address++;
                }
            }
            // This is true whenever getValues returned, even if no register in the range was
            // known.
            dataUpdated = true;
        }
        finally
        {
            m_ReadLock.unlock();
        }
        return dataUpdated;
    }

    /**
     * Reads the counter scalings of the digital inputs and maps the counter
     * values of each input to their user value types.
     */
    private void fillSpecValueMap(IModbusService modbusService) throws IOException {
        ScalingFactors scalingfactors = new ScalingFactors();
        scalingfactors.readScalings(modbusService);

        // Only the address and mapping tables are rebuilt. m_ValueType2SpecValueMap is kept, so
        // SpecOnlineValues already held in m_ValueMap stay the same objects.
        m_Address2SpecvalueMap.clear();
        m_Specvtype2vtypeMap.clear();

        // EnumSet.range includes both ends, so this covers Input01 to Input16 with counter indexes
        // 0 to 15.
        Set<Types> types = EnumSet.range(
                Types.Input01, Types.Input16);
        Set<Values> myvalueset = EnumSet.of(Values.BinInp_Counter, Values.BinInp_Counter_Tariff1,
                Values.BinInp_Counter_Tariff2, Values.BinInp_Frequency);

        Set<Values> alreadyinsertedvalues = new HashSet<Values>();

        for (Types type : types) {
            // Per input, only the first counter value that maps to a given user Values entry is
            // kept. The check resets for each input.
            alreadyinsertedvalues.clear();

            final int ctrindex = type.ordinal() - Types.Input01.ordinal();
            final String ctrunit = scalingfactors.getUnitCtrCtr(ctrindex);
            final float ctrscale = scalingfactors.getScaleCtr(ctrindex);

            for (Values value : myvalueset) {
                final ValueType vtypenative = ValueType.valueOf(value, type);
                final DigitalInParameters diginparam =
                        InputValueSpec.convertCountervtype2Usrvtype(ctrunit, ctrscale, value,
                        type);
                if (diginparam != null) {
                    final ValueType vtypemapped = diginparam.getValueType();
                    if (!alreadyinsertedvalues.contains(vtypemapped.getValue())) {

                        alreadyinsertedvalues.add(
                                vtypemapped.getValue());
                        // Unboxing requires every native counter type to have a Modbus address in
                        // ValueMap, otherwise it throws.
                        final int address =
                                m_ValueType2AddressMap.get(vtypenative);


                        SpecOnlineValue specvalue =
                                m_ValueType2SpecValueMap.get(vtypemapped);
                        if (specvalue == null) {
                            specvalue = new SpecOnlineValue(diginparam);
                            m_ValueType2SpecValueMap.put(vtypemapped, specvalue);
                        } else {
                            // The existing object is updated instead of replaced, so references
                            // held in m_ValueMap see the new scaling.
                            specvalue.setDigInParams(diginparam);
                        }

                        m_Address2SpecvalueMap.put(address, specvalue);
                        m_Specvtype2vtypeMap.put(vtypemapped, vtypenative);
                    }
                }
            }
        }
    }
}
