package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.modbus.online.OnlineDataPacket;
import de.telranix.pasw.device.umg96rmel.modbus.online.bitvalues.BitOnlineValueMap;
import de.telranix.pasw.device.umg96rmel.modbus.online.numericvalues.NumericOnlineValueMap;
import de.telranix.pasw.device.umg96rmel.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmel.modbus.online.waveforms.WaveFormReader;
import de.telranix.pasw.device.umg96rmel.valuemaps.BitValueMapUMG96RMEL;
import de.telranix.pasw.device.umg96rmel.valuemaps.ValueMapUMG96RMEL;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Service for the periodic reading of single Onlinevalues. */
public class OnlineDataService extends AbstractOnlineDataService
{
    /** Overall Frequency */
    private static final ValueType VTYPEFREQ = ValueType.valueOf(Values.Frequency, Types.Overall);
    /** Preferred refresh interval for Onlinedata */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;
    /** Exception text for IO exceptions */
    private static final String SERVICEINVALID = "Service invalid";

    //***********************************************************************************************************************************************************
    /** Modbusservice */
    private IModbusService m_ModbusService = null;

    /** Reader of the Waveforms */
    private final Map<ValueType, WaveFormReader> m_WaveformReaders;

    /** The list contains all Packets, which mapped to values, which are always online*/
    private final List<OnlineDataPacket> m_OnlineDataPackets = new ArrayList<>(10);

    /** ValueMap for the numeric OnlineValues */
    private final NumericOnlineValueMap m_NumericValueMap = new NumericOnlineValueMap();

    /** ValueMap for the Bit OnlineValues */
    private final BitOnlineValueMap m_BitValueMap = new BitOnlineValueMap();


    //***********************************************************************************************************************************************************
    /** Creates an OnlineDataService.
     * @param device reference to Device*/
    public OnlineDataService(final IDevice device)
    {
        super(device);

        // Runs after super() and after the field initializers, so the value maps and packet list
        // exist and getDevice() is usable.
        createOnlineDataPackets();
        updateServices();

        // The reader map is filled only here, one reader per supported waveform type; later code
        // only reads it.
        final Set<ValueType> waveforms = WaveFormReader.getSupportedValueTypes();
        m_WaveformReaders = new ConcurrentHashMap<>(waveforms.size());
        waveforms.stream().forEach(vType -> m_WaveformReaders.put(vType, new WaveFormReader(device, vType)));
    }

    //***********************************************************************************************************************************************************
    /** Switches off the Modbusservice, if no Onlineservices are valid*/
    @Override
    public void closeService()
    {
        // The Modbus service from updateServices is closed only when super.closeService() has left
        // this service invalid.
        super.closeService();
        if (!isValid())
        {
            m_ModbusService.closeService();
        }
    }

    //***********************************************************************************************************************************************************
    /** Updates the Data from device*/
    @Override
    protected boolean updateDataFromDevice() throws IOException
    {
        // Validity is checked before and after each read phase, so a service closed meanwhile
        // stops before the next device access.
        checkServiceValidity(this);
        boolean dataUpdated = updateValuesFromDevice();
        checkServiceValidity(this);
        // Uses |= so the waveform phase runs even when the value phase updated nothing.
        dataUpdated |= updateWaveforms();
        checkServiceValidity(this);
        return dataUpdated;
    }

    private boolean updateValuesFromDevice() throws IOException
    {
        boolean dataUpdated = false;
        // With no registered value types, no packet is read and false is returned.
        if (!getValueMap().isEmpty())
            dataUpdated = readOnlineDataPackets(m_OnlineDataPackets);
        return dataUpdated;
    }

    /**
     * Returns true if at least one reader was due; readers not due are skipped.
     */
    private boolean updateWaveforms() throws IOException
    {
        boolean dataUpdated = false;
        for (final Map.Entry<ValueType, WaveFormReader> entry : m_WaveformReaders.entrySet())
        {
            checkServiceValidity(this);
            final WaveFormReader reader = entry.getValue();
            if (reader.isToRead())
            {
                // Each waveform is read with the current overall frequency, which addWaveform
                // keeps registered while any waveform is active.
                reader.readWaveForm(getValue(VTYPEFREQ));
                dataUpdated |= true;
            }
        }
        return dataUpdated;
    }

    //***********************************************************************************************************************************************************
    /** @param onlinedatapackets List of Onlinedatapackets
    * @return True, if at least one Onlinedatapacket is updated
    * @throws IOException */
    private boolean readOnlineDataPackets(final List<OnlineDataPacket> onlinedatapackets) throws IOException
    {
        // A packet is read only if it holds at least one registered value type. Example: three
        // packets, only one holding a registered type, gives one read and true.
        final Set<ValueType> valueTypes = getValueMap().keySet();
        boolean dataUpdated = false;
        for (final OnlineDataPacket onlinedatapacket : onlinedatapackets)
        {
            // Stops with an IOException as soon as the service turns invalid; later packets in the
            // list are not read.
            if (!isValid())
                throw new IOException(SERVICEINVALID);

            boolean readThisOnlineDataPacket = false;
            for (final ValueType type : valueTypes)
                if (onlinedatapacket.containsValue(type))
                {
                    readThisOnlineDataPacket = true;
                    break;
                }
            if (readThisOnlineDataPacket)
            {
                onlinedatapacket.readValues();
                dataUpdated = true;
            }
        }
        return dataUpdated;
    }

    //***********************************************************************************************************************************************************
    /** Adds a new Passwvalue (add Servicemode)
     * @param valueType shall be added
     * @return Referenzvalue */
    @Override
    protected BaseImplOnlineValue addNewValueType(final ValueType valueType)
    {
        // The numeric map is tried first; the bit map only when the numeric map returns null. The
        // result is null if neither map accepts the type.
        BaseImplOnlineValue valueTemp = m_NumericValueMap.addValueType(valueType);
        if (valueTemp == null)
            valueTemp = m_BitValueMap.addValueType(valueType);
        return valueTemp;
    }

    //***********************************************************************************************************************************************************
    /** Removes a Passwvalue (remove Servicemode)
     * @param valueType shall be removed
     * @param onlValue value to release*/
    @Override
    protected void releaseValueType(final ValueType valueType, final BaseImplOnlineValue onlValue)
    {
        // Removed from both maps, which covers whichever map accepted the type in addNewValueType.
        m_NumericValueMap.removeValueType(valueType);
        m_BitValueMap.removeValueType(valueType);
    }

    //***********************************************************************************************************************************************************
    /** Excludes, which supports Waveforms
     * @return Flag, if the service supports Waveforms */
    @Override
    public boolean supportsWaveforms()
    {
        return true;
    }

    //***********************************************************************************************************************************************************
    /** Activates the reading of a Waveform from device
     * @param valueType readwaveform */
    @Override
    public void addWaveform(final ValueType valueType)
    {
        // valueType must be one of WaveFormReader.getSupportedValueTypes(), else there is no
        // reader. The frequency is registered only when the first reference is taken (count 0 to
        // 1).
        if (m_WaveformReaders.get(valueType).incRefCount() == 1)
            addValueType(VTYPEFREQ);
    }

    //***********************************************************************************************************************************************************
    /** Deactivates the reading of a Waveform from device
     * @param valueType readwaveform */
    @Override
    public void removeWaveform(final ValueType valueType)
    {
        // The frequency is released only when the last reference is dropped, so every addWaveform
        // needs a matching removeWaveform.
        if (m_WaveformReaders.get(valueType).decRefCount() == 0)
            removeValueType(VTYPEFREQ);
    }

    //***********************************************************************************************************************************************************
    /** Returns a Waveform
     * @param valueType Waveform*/
    @Override
    public float[] getWaveform(final ValueType valueType)
    {
        // Same precondition as addWaveform: the type must have a reader.
        return m_WaveformReaders.get(valueType).getWaveForm();
    }

    //***********************************************************************************************************************************************************
    /** @return time in milliseconds at which the values should be updated. Thi is the estimated preferred Updateinterval, a slower cycle is also permitted*/
    @Override
    public int getPreferredUpdateInterval()
    {
        // 200 ms is a preference; callers may poll more slowly.
        return PREFERRED_UPDATE_INTERVAL;
    }
    //***********************************************************************************************************************************************************
    /** Creates the list of all OnlineDatapackets:
     * - m_NumericValueMap (only accessible electronic)
     * - m_BitValueMap*/
    private void createOnlineDataPackets()
    {
        // Numeric packets are listed before bit packets, which is also the read order in
        // readOnlineDataPackets.
        createOnlineDataPackets(ValueMapUMG96RMEL.getAddressRangeContents(), m_NumericValueMap);
        createOnlineDataPackets(BitValueMapUMG96RMEL.getAddressRangeContents(), m_BitValueMap);
    }

    //***********************************************************************************************************************************************************
    /** Creates OnlineDatapackets for a File of the Deviceprofile.
     * @param onlineValueMap ValueMap for the OnlineDatapacket
     * @param addressRanges Adressranges, for which Datapackets shall be created */
    private void createOnlineDataPackets(final Set<AddressRange> addressRanges, final IOnlineValueMap onlineValueMap)
    {
        for (final AddressRange addrRange : addressRanges)
        {
            final Set<ValueType> vtypeset = addrRange.getValueTypes();
            // Address ranges with a null or empty value type set get no packet.
            if (vtypeset != null && !vtypeset.isEmpty())
            {
                final OnlineDataPacket onlDatapacket = new OnlineDataPacket(getDevice(), addrRange, onlineValueMap);
                m_OnlineDataPackets.add(onlDatapacket);
            }
        }
    }

    //***********************************************************************************************************************************************************
    /** Updates the used Services */
    private void updateServices()
    {
        m_ModbusService = getDevice().getService(IModbusService.class);
    }
}
