package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96s.modbus.online.OnlineDataPacket;
import de.telranix.pasw.device.umg96s.modbus.online.OnlineDataRecord;
import de.telranix.pasw.device.umg96s.modbus.online.OnlinePacketCreator;
import de.telranix.pasw.device.umg96s.modbus.online.ScalingValues;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Modbus implementation of online data. Reading from the respective
 * register blocks and providing the read values in a suitable form.
 */
public class OnlineDataService extends AbstractOnlineDataService
{
    /**
     * Value returned by getPreferredUpdateInterval; waveforms are not supported, so this is the
     * only timing hint this service gives.
     */
    private final static int PREFERRED_UPDATE_INTERVAL = 500;
    /** Map for checking violations against mask. */
    private final static Map<ValueType, Integer> VIOLATIONMASK = makeViolationMask();

    /**
     * Filled once in the constructor by OnlinePacketCreator; packets are read in list order on
     * every update.
     */
    private final List<OnlineDataPacket> m_OnlineDataPackets = new ArrayList<>(20);
    private final ScalingValues            m_ScaleFactors;
    private final OnlineDataRecord         m_OnlineDataRecord;

    private final IModbusService m_ModbusService;

    /**
     * Constructor
     *
     * @param device the device this service belongs to
     */
    public OnlineDataService(IDevice device)
    {
        super(device);
        // The scaling values must exist before the record, which uses them to convert raw register
        // values.
        m_ScaleFactors = new ScalingValues(device);
        m_OnlineDataRecord = new OnlineDataRecord(m_ScaleFactors);
        // getDevice() is only usable after super(device), so this lookup has to follow the super
        // call.
        m_ModbusService = getDevice().getService(IModbusService.class);
        OnlinePacketCreator.createOnlineDataPackets(m_OnlineDataPackets, device);
    }

    @Override
    public void closeService()
    {
        super.closeService();
        // The Modbus connection is closed only if this service is no longer valid after the base
        // class closed it.
        if (!isValid())
        {
            m_ModbusService.closeService();
        }
    }

    @Override
    protected boolean updateDataFromDevice() throws IOException
    {
        // Validity is checked here and again before each packet in readOnlineDataPackets.
        checkServiceValidity(null);
        return updateValuesFromDevice();
    }
    
    /**
     * Update the online values from the according registers.
     * 
     * @return {@code true} if the data has been updated from the device,
     * {@code false} if nothing had been updated
     * 
     * @throws IOException if some Error reading from the device occurred
     */
    private boolean updateValuesFromDevice() throws IOException
    {
        Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
        boolean result;
        // With no requested values, nothing is read from the device, not even the scalings, and
        // the update reports false.
        if (valueMap.isEmpty())
        {
            result = false;
        }
        else
        {
            result = readOnlineDataPackets(valueMap);
        }
        return result;
    }

    /**
     * Read all packets off this devices Online values
     *
     * @param valueMap the map in which the Values should be put
     * @return {@code true} if any data has been updated,
     * {@code false} otherwise
     *
     * @throws IOException if some error while reading the data occurred
     */
    private boolean readOnlineDataPackets(Map<ValueType, BaseImplOnlineValue> valueMap) throws IOException
    {
        //Updating the scaling values is required
        m_ScaleFactors.readScalings();
        // This is a live view of valueMap's keys, used to decide which packets are worth reading.
        Set<ValueType> valueTypes = valueMap.keySet();
        boolean dataUpdated = false;

        // The non-short-circuit |= makes every packet get processed even after an earlier one
        // returned true.
        for (OnlineDataPacket onlinedatapacket : m_OnlineDataPackets)
        {
            checkServiceValidity(null);
            dataUpdated |= readOnlineDataPacket(valueTypes, valueMap, onlinedatapacket);
        }
        return dataUpdated;
    }
    
    /**
     * Read a single packet off this devices Online values
     *
     * @param valueTypes the {@code ValueType}s currently to be put in the
     *        {@code valueMap}
     * @param valueMap the map in which the Values should be put
     * @param onlinedatapacket the packet for which the Values should be
     *        fetched
     * @return {@code true} if the packet has been read, otherwise
     * {@code false}
     * @throws IOException if some error while reading the data occurred
     */
    private boolean readOnlineDataPacket(Set<ValueType> valueTypes, Map<ValueType, BaseImplOnlineValue> valueMap,
                                         OnlineDataPacket onlinedatapacket)
            throws IOException
    {
        boolean readThisOnlineDataPacket = false;
        // A packet is read only if at least one of its value types is currently requested.
        for (ValueType type : valueTypes)
        {
            if (onlinedatapacket.getValueTypes().contains(type))
            {
                readThisOnlineDataPacket = true;
                break;
            }
        }
        boolean dataUpdated;
        if (readThisOnlineDataPacket)
        {
            ByteBuffer bbBuffer = onlinedatapacket.getValues();

            // The packet starting at register 413 carries violation bits rather than measured
            // values. Only the second byte is used, masked to 0..255, which covers every bit in
            // VIOLATIONMASK (highest is 0x70).
            if ( onlinedatapacket.getStartRegister() == 413)
            {
                int violationmask = (bbBuffer.get(1) & 0xff);
                // so check for U/I violations
                checkViolations(violationmask, valueMap);
            }
            else
            {
                // Decode the whole packet into the record first, then copy out only the requested
                // types.
                m_OnlineDataRecord.getModbusValues(
                                                   onlinedatapacket.getStartRegister(),
                                                   onlinedatapacket.getByteCount(),
                                                   bbBuffer
                );

                for (ValueType valuetype : onlinedatapacket.getValueTypes())
                {
                    BaseImplOnlineValue onlinevalue = valueMap.get(valuetype);
                    // Types in the packet that nobody requested have no entry and are skipped.
                    if (onlinevalue != null)
                    {
                        float floatvalue = m_OnlineDataRecord.getValue(valuetype);
                        onlinevalue.setValue(floatvalue);
                    }
                }
            }
            // True whenever the packet was selected, whatever the values turned out to be.
            dataUpdated = true;
        }
        else
        {
            dataUpdated = false;
        }
        return dataUpdated;
    }

    /**
     * Create a map of violation masks.
     * 
     * @return map with masks
     */
    private static Map<ValueType, Integer> makeViolationMask()
    {
        // Each Total entry is the OR of its phase bits (0x0007 = 0x1|0x2|0x4, 0x0070 =
        // 0x10|0x20|0x40), so Total reads 1 when any phase is violated. For example, mask 0x20
        // sets U L2 and U Total to 1 and all others to 0.
        final Map<ValueType, Integer> map = new HashMap<>(8);
        // Map for the current violations
        map.put(ValueType.valueOf(Values.I_Violation, Types.L1), 0x0001);
        map.put(ValueType.valueOf(Values.I_Violation, Types.L2), 0x0002);
        map.put(ValueType.valueOf(Values.I_Violation, Types.L3), 0x0004);
        map.put(ValueType.valueOf(Values.I_Violation, Types.Total), 0x0007);
        // Map for the voltage violations
        map.put(ValueType.valueOf(Values.U_Violation, Types.L1), 0x0010);
        map.put(ValueType.valueOf(Values.U_Violation, Types.L2), 0x0020);
        map.put(ValueType.valueOf(Values.U_Violation, Types.L3), 0x0040);
        map.put(ValueType.valueOf(Values.U_Violation, Types.Total), 0x0070);
        
        // Shared by all instances, so it is made read-only.
        return Collections.unmodifiableMap(map);
    }
 
/**
  * Checks for a violation of the values with the several masks
  * registered for the value IDs of the I- and U-Violations.
  * 
  *@param violationmask the mask to be checked for violations
  *@param valueMap the value map of online data which ought to be updated
  */
    private void checkViolations(int violationmask, Map<ValueType, BaseImplOnlineValue> valueMap)
    {
        // iterate over the entries of the predefined violation mask
        for (Map.Entry<ValueType, Integer> entry : VIOLATIONMASK.entrySet())
        {
            // now check if violation occurred
            boolean status = ((violationmask & entry.getValue()) != 0);
            // Every requested violation value is written on each update, 1.0 or 0.0, so a
            // violation that has gone away is cleared again.
            final BaseImplOnlineValue onlvalue = valueMap.get(entry.getKey());
            // set the online value
            if ((onlvalue != null) && status)
            {
                onlvalue.setValue(1.0f);
            } else if ((onlvalue != null) && !status)
            {
                   onlvalue.setValue(0.0f);
            }
        }
    }

    @Override
    public boolean supportsWaveforms()
    {
        // Waveforms are not supported: add/remove do nothing and getWaveform returns an empty
        // array.
        return false;
    }

    @Override
    public void addWaveform(ValueType valueType)
    {
    }

    @Override
    public void removeWaveform(ValueType valueType)
    {
    }

    @Override
    public float[] getWaveform(ValueType valueType)
    {    
        return new float[0];
    }

    @Override
    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }
}
