/*
 * Keeps the online values of one device current by reading Modbus address ranges in packets. At
 * construction, each address range from the numeric and bit value definitions that declares value
 * types becomes a packet bound to its value map. Device services are then looked up. On each
 * update, the requested value types, plus the types that mapped values use as sources, decide
 * which packets are read. Added value types are first offered to the numeric map, then to the bit
 * map. The S0 mapper service is held in an AtomicReference shared with the numeric map wrapper, so
 * clearing it at close is seen by both.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg103plusbase.modbus.online.OnlineDataPacket;
import de.telranix.pasw.device.umg103plusbase.modbus.online.bitvalues.BitOnlineValueMap;
import de.telranix.pasw.device.umg103plusbase.modbus.online.numericvalues.NumericOnlineValueMapWrapper;
import de.telranix.pasw.device.umg103plusbase.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg103plusbase.s0declarations.IS0InValuesMapperService;
import de.telranix.pasw.device.umg103plusbase.valuemapsbitvalues.AbstractBitValueMap;
import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Service class provides the online values of the specified device.
 * Values are read from the device in packets of address ranges; only packets
 * containing at least one requested online value are read.
 */

public class BaseOnlineDataService extends AbstractOnlineDataService{

    /**
     * Update interval reported to callers, presumably in milliseconds.
     */
    private static final int PREFERRED_UPDATE_INTERVAL = 200;
    
    private IModbusService m_ModbusService = null;
    
    /**
     * Built once in the constructor and not changed afterwards; the initial capacity of 10 is only
     * a sizing hint.
     */
    private final List<OnlineDataPacket> m_OnlineDataPackets;
    private final NumericOnlineValueMapWrapper m_NumericValueMap;
    private final BitOnlineValueMap m_BitValueMap;

    private final AbstractNumericValueMap<ValueParams> m_ValueDefNumericValues;
    private final AbstractBitValueMap m_ValueDefBitValues;
    /**
     * Shared by reference with the numeric map wrapper, so set and clear here are visible to it
     * without passing the service again.
     */
    private final AtomicReference<IS0InValuesMapperService> m_ValueMapperServiceRef = new AtomicReference<>();

    
    public BaseOnlineDataService(IDevice device, AbstractNumericValueMap<ValueParams> valueDefNumericValues, 
    AbstractBitValueMap valueDefBitValues){
        super(device);
        
        m_ValueDefNumericValues = valueDefNumericValues;
        m_ValueDefBitValues = valueDefBitValues;
        // The maps must exist before createOnlineDataPackets, because every packet keeps the map
        // it decodes into.
        m_OnlineDataPackets = new ArrayList<>(10);
        m_NumericValueMap = new NumericOnlineValueMapWrapper(m_ValueDefNumericValues, m_ValueMapperServiceRef);
        m_BitValueMap = new BitOnlineValueMap(m_ValueDefBitValues);
            
        createOnlineDataPackets();
        
        updateServices();
    }
    
    @Override
    public void closeService(){
        super.closeService();
        
        // Dependent services are released only after the base class reports the service invalid;
        // the reference is cleared before the mapper is closed, so the numeric map stops seeing it
        // first.
        if (!isValid()){
            Optional<IS0InValuesMapperService> valueMapperServiceOpt = 
                Optional.ofNullable(m_ValueMapperServiceRef.get());
            m_ValueMapperServiceRef.set(null);
            
            valueMapperServiceOpt.ifPresent(IService::closeService);
            m_ModbusService.closeService();
        }
    }
 
    /**
     * Reads all data packets containing requested values from the device
     * @return true if at least one packet was read
     * @throws IOException 
     */
    protected boolean updateDataFromDevice() throws IOException{
        // Validity is checked before and after the read, and also per packet in
        // readOnlineDataPackets, so a service closed mid-update stops at the next packet.
        checkServiceValidity(null);
        final boolean dataUpdated = updateValuesFromDevice();
        checkServiceValidity(null);
        return dataUpdated;
    }
    
    private boolean updateValuesFromDevice() throws IOException{
        // With no requested value, no packet is read and false is returned without touching the
        // device.
        return getValueMap().isEmpty()? false:readOnlineDataPackets(m_OnlineDataPackets);
    }
    
    private boolean readOnlineDataPackets(List<OnlineDataPacket> onlinedatapackets) throws IOException{
        // Copied into a new set so adding the source types does not change the value map's own key
        // set.
        Set<ValueType> valueTypes = new HashSet<>(getValueMap().keySet());
        // Adds the types that mapped values read from, so a packet holding only the source of a
        // requested mapped value is still read even though the source itself was never requested.
        valueTypes.addAll(m_NumericValueMap.getValueTypesForSourceValues());
        
        boolean dataUpdated = false;
        for (OnlineDataPacket onlinedatapacket : onlinedatapackets){
            checkServiceValidity(null);
            // The non-short-circuit |= makes every packet get its chance to be read, even after an
            // earlier one has already set the result to true.
            dataUpdated |= readOnlineDataPacket(valueTypes, onlinedatapacket);
        }
        return dataUpdated;
    }
    
    private boolean readOnlineDataPacket(Set<ValueType> valueTypes, OnlineDataPacket onlineDataPacket) throws IOException{
        // A packet is read only if at least one of its value types is among those needed;
        // otherwise the bus is not touched for it.
        boolean updateThisPacket = onlineDataPacket.containsAtLeastOneValue(valueTypes);
        if (updateThisPacket){
            onlineDataPacket.readValues();
        }
        return updateThisPacket;
    }

    protected BaseImplOnlineValue addNewValueType(ValueType valueType){
       // The numeric map is tried first, and the bit map is tried only when it returns null; if
       // neither knows the type, null is returned.
       BaseImplOnlineValue valueTemp = m_NumericValueMap.addValueType(valueType);
       if (valueTemp == null){
            valueTemp = m_BitValueMap.addValueType(valueType);
       }
       return valueTemp;
    }
    
    protected void releaseValueType(ValueType valueType, BaseImplOnlineValue onlValue){
        // Removal is sent to both maps, because the caller does not say which map holds the type.
        m_NumericValueMap.removeValueType(valueType);
        m_BitValueMap.removeValueType(valueType);
    }
    
    public boolean supportsWaveforms(){
        return false;
    }

    public void addWaveform(ValueType valueType){}
    
    public void removeWaveform(ValueType valueType){}
    
    public float[] getWaveform(ValueType valueType){
        return new float[0];
    }    
 
    public int getPreferredUpdateInterval() {
        return PREFERRED_UPDATE_INTERVAL;
    }
    
    private void createOnlineDataPackets(){
        addAddressRangeContent(m_ValueDefNumericValues.getAddressRangeContents(), m_NumericValueMap);
        addAddressRangeContent(m_ValueDefBitValues.getAddressRangeContents(), m_BitValueMap);
    }
    
    private void addAddressRangeContent(Set<AddressRange> addressRangeContents, IOnlineValueMap onlValueMap){
        
        for (AddressRange addrRange : addressRangeContents){
            Set<ValueType> vtypeset = addrRange.getValueTypes();
            // Address ranges with a null or empty value-type set create no packet and are never
            // read.
            if (vtypeset != null && !vtypeset.isEmpty()){
                OnlineDataPacket onlDatapacket = new OnlineDataPacket(getDevice(), addrRange, onlValueMap);
                m_OnlineDataPackets.add(onlDatapacket);
            }
        }
    }
    
    private void updateServices(){
        // Looked up after the packets are created; both results are kept until closeService
        // releases them.
        m_ModbusService = (IModbusService)getDevice().getService(IModbusService.class);
        m_ValueMapperServiceRef.set(getDevice().getService(IS0InValuesMapperService.class));
    }
}
