/*
 * Reads live measurement values from the device over Modbus and serves them per ValueType. The
 * constructor builds one packet per fixed ValueMap address range. On the first update that has
 * registered types, it reads the device's module info, builds extra packets for module-specific
 * float and bit-coded ranges, and rebinds types that were registered before the module was known.
 * Each update reads only the packets that hold at least one registered type, decoding into
 * address-keyed maps shared by the packets and the inner ValueResolver. Global values go to a
 * separate read service when one exists, and drag-indicator types go to their own helper.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.AbstractOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.modbus.online.BaseOnlineValue;
import de.telranix.pasw.device.umg96rm.modbus.online.BitOnlineValue;
import de.telranix.pasw.device.umg96rm.modbus.online.BitOnlineValueSet;
import de.telranix.pasw.device.umg96rm.modbus.online.DummyOnlineValue;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineDataPacketBitValues;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineDataPacketNumValues;
import de.telranix.pasw.device.umg96rm.modbus.online.OnlineValue;
import de.telranix.pasw.device.umg96rm.modbus.online.SpecOnlineValue;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueParams;
import de.telranix.pasw.device.umg96rm.modbus.valuemaps.ValueMap;
import de.telranix.pasw.device.umg96rm.modules.IBitValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.IModuleHelper;
import de.telranix.pasw.device.umg96rm.modules.IValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.ModuleInformation;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rm.valuemapping.IValueTypeMapper;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.DragIndicatorOnline;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.MappedValue;
import de.telranix.pasw.device.umg96rmbase.modbus.tools.OnlineDataPacket;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OnlineDataService extends AbstractOnlineDataService
{
    private static final int                              PREFERRED_UPDATE_INTERVAL = 200;
    /**
     * Packets for the fixed ValueMap address ranges, filled once in the constructor and not
     * rebuilt afterwards.
     */
    private final List<OnlineDataPacket>                  m_OnlineDataPackets;
    /**
     * Packets for module-specific ranges. It is null until the float helper supplies ranges and
     * again after close, so the next update tries to build it again.
     */
    private List<OnlineDataPacket>                        m_AddOnlDataPkts = null;
    /**
     * Read lazily on the first update that has registered types, and cleared on close so the
     * device is queried again.
     */
    private ModuleInformation                             m_ModuleInfo = null;
    private GlobalValuesReadService                       m_GlobalValuesReadService = null;
    private IModbusService                                m_ModbusService = null;
    private final ValueResolver                           m_ValueResolver = new ValueResolver();
    private final DragIndicatorOnline                     m_DragIndicatorOnline;
    /**
     * Keyed by Modbus address, with mapped values stored at address plus 65536. Every num-value
     * packet holds this same map, so entries added later are seen by packets that already exist.
     */
    private final Map<Integer,OnlineValue>                m_Addr2Value;
    /**
     * Reverse lookup used to remove float entries by type; whether a type is present here also
     * picks the branch taken in releaseValueType.
     */
    private final Map<ValueType,OnlineValue>              m_VType2Value;
    /**
     * One set per register address, grouping all bit values decoded from that register.
     */
    private final Map<Integer,BitOnlineValueSet>          m_Addr2BitValues;
    private final Map<ValueType,BitOnlineValue>           m_VType2BitValue;
    /**
     * Types left as dummies at registration or bound through module helpers;
     * createAddOnlineDataPackets retries the unbound ones once the module is known, and close
     * turns the bound ones back into dummies.
     */
    private final Set<ValueType>                          m_UnhandledVTypes;
    
    public OnlineDataService(final IDevice device)
    {
        super(device);
        this.m_DragIndicatorOnline = new DragIndicatorOnline();
        this.m_OnlineDataPackets = new ArrayList<>(10);
        this.m_Addr2Value = new ConcurrentHashMap<>(1);
        this.m_VType2Value = new ConcurrentHashMap<>(1);
        this.m_Addr2BitValues = new ConcurrentHashMap<>(1);
        this.m_VType2BitValue = new ConcurrentHashMap<>(1);
        // Must run after the maps above exist, because each packet keeps a reference to
        // m_Addr2Value.
        createOnlineDataPackets();
        this.m_ModuleInfo = null;
        this.m_AddOnlDataPkts = null;
        this.m_UnhandledVTypes = new HashSet<>(100);
        // The global-values service may be absent; global types then take the ordinary path in
        // addValueType, removeValueType and getValue.
        updateServices();
    }
    
    @Override
    public void closeService()
    {
        super.closeService();
        // Teardown runs only if the service is no longer valid after the base close.
        if(!isValid())
        {
            synchronized(this)
            {
                // Dropping the extra packets and the module info makes the next update read the
                // device info and rebuild both.
                if(this.m_AddOnlDataPkts != null)
                {
                    this.m_AddOnlDataPkts.clear();
                    this.m_AddOnlDataPkts = null;
                }
                this.m_ModuleInfo = null;
                // Module-dependent values become dummies again, keeping their reference counts, so
                // they can be rebound after the module is read again.
                for(final ValueType vType : this.m_UnhandledVTypes)
                {
                    this.m_ValueResolver.removeAndReplaceWithDummy(vType);
                }
            }
            if(this.m_GlobalValuesReadService != null)
                this.m_GlobalValuesReadService.closeService();
            this.m_ModbusService.closeService();
        }
    }
    
    @Override
    protected boolean updateDataFromDevice() throws IOException
    {
        checkServiceValidity(this);
        return updateValuesFromDevice();
    }
    
    private boolean updateValuesFromDevice() throws IOException
    {
        boolean result = false;
        
        // With no registered types the device is not queried here, and only global values can
        // update.
        if(!getValueMap().isEmpty())
        {
            if(this.m_ModuleInfo == null)
            {
                // The module info must exist before the extra packets are built, since every value
                // helper derives from it.
                final DeviceVersionInfo devVersInfo =
                        new DeviceVersionInfo(getDevice());
                devVersInfo.readDeviceInfo();
                this.m_ModuleInfo = devVersInfo.getModuleInfo();
            }
            // If the module info or the float helper is missing, the list stays null and this is
            // retried on every update.
            if(this.m_AddOnlDataPkts == null)
            {
                createAddOnlineDataPackets();
            }
            boolean dataUpdated;
            dataUpdated = readOnlineDataPackets(this.m_OnlineDataPackets);
            if(this.m_AddOnlDataPkts != null)
                dataUpdated |= readOnlineDataPackets(this.m_AddOnlDataPkts);
            result = dataUpdated;
        }
        
        if(this.m_GlobalValuesReadService != null)
        {
            checkServiceValidity(this.m_GlobalValuesReadService);
            // Also combined with OR, so the global read happens even when the packet reads already
            // returned true.
            result |= this.m_GlobalValuesReadService.updateValuesFromDevice();
        }
        
        return result;
    }
    
    private boolean readOnlineDataPackets(
            final List<OnlineDataPacket> onlinedatapackets) throws IOException
    {
        final Set<ValueType> valueTypes = getValueMap().keySet();
        boolean dataUpdated = false;
        for(final OnlineDataPacket onlinedatapacket : onlinedatapackets)
        {
            // Checked before every packet so that a close during a long cycle ends the loop with
            // an IOException.
            if(!isValid())
                throw new IOException("Service invalid");
            ValueType readThisOnlineDataPacket = null;
            // A packet qualifies if it holds any registered type directly, or holds the original
            // of a registered mapped type; packets with no such type are not read.
            for(final ValueType type : valueTypes)
            {
                if(onlinedatapacket.containsValue(type)
                        || this.m_ValueResolver
                                .datapacketContainsMappedValue(
                                        onlinedatapacket,
                                        type))
                {
                    // Only the first matching type is kept, and it alone chooses the decoder for
                    // the whole packet.
                    readThisOnlineDataPacket = type;
                    break;
                }
            }
            if(readThisOnlineDataPacket != null)
            {
                // Fetched from the device through the mapper for each qualifying packet; it is
                // null when no value type mapper exists.
                final Map<ValueType, MappedValue> mappedValues =
                        this.m_ValueResolver.getMappedValues();
                // If the first matched type belongs to the drag indicator, the whole packet goes
                // through its special decoder instead of the mapped-value path.
                if(this.m_DragIndicatorOnline
                        .isToHandleByMe(readThisOnlineDataPacket))
                {
                    onlinedatapacket
                            .readValues(this.m_DragIndicatorOnline::specialDecode);
                }
                else
                {
                    onlinedatapacket.readValues(mappedValues);
                }
                dataUpdated = true;
            }
        }
        return dataUpdated;
    }
    
    @Override
    public void addValueType(final ValueType valueType)
    {
        // Global values are routed to the global service only when that service exists; otherwise
        // they are registered like any other type.
        if(Values.GlobalValue.equals(valueType.getValue())
                && this.m_GlobalValuesReadService != null)
            this.m_GlobalValuesReadService.addOnlineValueType(valueType);
        else
        {
            super.addValueType(valueType);
            this.m_DragIndicatorOnline.addNewValueType(valueType);
        }
    }
    
    @Override
    protected BaseImplOnlineValue addNewValueType(final ValueType valueType)
    {
        final BaseOnlineValue value;
        // Resolution order is fixed ValueMap types, module float types, bit types, mapped types,
        // drag-indicator types, then a dummy. Before the module info is read, the three module
        // checks fail because their helpers are null, so such types fall to the final dummy branch
        // and are kept for the later retry.
        if(ValueMap.getInstance().containsValueType(valueType))
        {
            final ValueParams valueparam =
                    ValueMap.getInstance().getValueParams(valueType,
                            ValueSubType.MEASVALUE);
            value = this.m_ValueResolver.addFloatValue(valueType, valueparam);
        }
        else if(this.m_ValueResolver.isSpecFloatValue(valueType))
        {
            value = this.m_ValueResolver.addSpecFloatValue(valueType);
            // Recorded even when bound, so that close can replace them with dummies.
            this.m_UnhandledVTypes.add(valueType);
        }
        else if(this.m_ValueResolver.isBitValue(valueType))
        {
            value = this.m_ValueResolver.addBitValue(valueType);
            this.m_UnhandledVTypes.add(valueType);
        }
        else if(this.m_ValueResolver.isMappedValueType(valueType))
        {
            value = this.m_ValueResolver.addMappedValueType(valueType);
            this.m_UnhandledVTypes.add(valueType);
        }
        else if(this.m_DragIndicatorOnline.isToHandleByMe(valueType))
        {
            // The drag indicator serves these values itself, so the dummy only holds the
            // registration, and the type is not queued for a retry.
            value = new DummyOnlineValue(valueType);
            this.m_DragIndicatorOnline.addNewValueType(valueType);
        }
        else
        {
            value = new DummyOnlineValue(valueType);
            // Queued so that createAddOnlineDataPackets can bind the type once the module helpers
            // are available.
            this.m_UnhandledVTypes.add(valueType);
        }
        return value;
    }
    
    @Override
    public void removeValueType(final ValueType valueType)
    {
        // Mirrors addValueType, so a global type leaves the service it was added to.
        if(Values.GlobalValue.equals(valueType.getValue())
                && this.m_GlobalValuesReadService != null)
            this.m_GlobalValuesReadService.removeOnlineValueType(valueType);
        else
        {
            super.removeValueType(valueType);
            this.m_DragIndicatorOnline.releaseValueType(valueType);
        }
    }
    
    @Override
    protected void
            releaseValueType(final ValueType valueType,
                    final BaseImplOnlineValue onlValue)
    {
        synchronized(this)
        {
            // The cleanup is chosen by which map holds the type. A type found in neither map, and
            // not handled by the drag indicator, is only dropped from the unhandled set.
            if(this.m_VType2Value.containsKey(valueType))
            {
                this.m_ValueResolver.removeFloatValue(valueType);
            }
            else if(this.m_VType2BitValue.containsKey(valueType))
            {
                this.m_ValueResolver.removeBitCodedValue(valueType);
            }
            else if(this.m_DragIndicatorOnline.isToHandleByMe(valueType))
            {
                this.m_DragIndicatorOnline.releaseValueType(valueType);
            }
            this.m_UnhandledVTypes.remove(valueType);
        }
    }
    
    @Override
    public boolean supportsWaveforms()
    {
        // No waveform support: adding and removing waveforms do nothing, and getWaveform returns
        // an empty array.
        return false;
    }
    
    @Override
    public void addWaveform(final ValueType valueType)
    {
        
    }
    
    @Override
    public void removeWaveform(final ValueType valueType)
    {
        
    }
    
    @Override
    public float[] getWaveform(final ValueType valueType)
    {
        return new float[0];
    }
    
    @Override
    public float getValue(final ValueType valueType)
    {
        final float result;
        // Same routing as addValueType, so a global value is read from the service that registered
        // it.
        if(Values.GlobalValue.equals(valueType.getValue())
                && this.m_GlobalValuesReadService != null)
            result = this.m_GlobalValuesReadService.getValue(valueType);
        else
            result = super.getValue(valueType);
        
        return result;
    }
    
    @Override
    public int getPreferredUpdateInterval()
    {
        return PREFERRED_UPDATE_INTERVAL;
    }
    
    private void createOnlineDataPackets()
    {
        // One packet per fixed range that lists at least one value type; ranges with a null or
        // empty set get no packet.
        for(final AddressRange addrRange : ValueMap.getInstance()
                .getAddressRangeContents())
        {
            final Set<ValueType> vtypeset = addrRange.getValueTypes();
            if(vtypeset != null && !vtypeset.isEmpty())
            {
                final OnlineDataPacket onlDatapacket =
                        new OnlineDataPacketNumValues(getDevice(), addrRange,
                                this.m_Addr2Value);
                this.m_OnlineDataPackets.add(onlDatapacket);
            }
        }
    }
    
    private void createAddOnlineDataPackets() throws IOException
    {
        // Float ranges are added first because addSpecFloatvalueAddrRanges creates the list that
        // the bit ranges are appended to.
        if(this.m_ModuleInfo != null)
        {
            this.m_ValueResolver.addSpecFloatvalueAddrRanges();
            this.m_ValueResolver.addBitvalueAddrRanges();
            // Rebinds types registered before the module was known. Types already present in a
            // type map are skipped, so a second run does not bind them twice.
            for(final ValueType vType : this.m_UnhandledVTypes)
            {
                final BaseOnlineValue value;
                if(this.m_ValueResolver.isSpecFloatValue(vType)
                        && !this.m_VType2Value.containsKey(vType))
                    value = this.m_ValueResolver.addSpecFloatValue(vType);
                else if(this.m_ValueResolver.isBitValue(vType)
                        && !this.m_VType2BitValue.containsKey(vType))
                    value = this.m_ValueResolver.addBitValue(vType);
                else if(this.m_ValueResolver.isMappedValueType(vType)
                        && !this.m_VType2Value.containsKey(vType))
                    value = this.m_ValueResolver.addMappedValueType(vType);
                else
                    value = null;
                // A null result, meaning no parameters were found, leaves the existing entry in
                // place; otherwise the new value takes over the old entry's reference count so
                // later removals still balance.
                if(value != null)
                {
                    final Map<ValueType, BaseImplOnlineValue> valueMap =
                            getValueMap();
                    final BaseImplOnlineValue prevOnlValue =
                            valueMap.get(vType);
                    transferRefCounter(prevOnlValue, value);
                    valueMap.put(vType, value);
                }
            }
        }
    }
    
    private void replaceWithDummy(final ValueType vType)
    {
        final Map<ValueType, BaseImplOnlineValue> valueMap = getValueMap();
        // Acts only on registered types, so the value map never gains an entry it did not already
        // have.
        if(valueMap.containsKey(vType))
        {
            final DummyOnlineValue dummyOnlineValue =
                    new DummyOnlineValue(vType);
            transferRefCounter(valueMap.get(vType), dummyOnlineValue);
            valueMap.put(vType, dummyOnlineValue);
        }
    }
    
    private void transferRefCounter(final BaseImplOnlineValue prevOnlValue,
            final BaseImplOnlineValue value)
    {
        synchronized(this)
        {
            if(prevOnlValue != null)
            {
                // Moves references one at a time until removeReference reports a negative count.
                // For example, if it returns 1, then 0, then -1, the new value gains two
                // references.
                while(prevOnlValue.removeReference() >= 0)
                    value.addReference();
            }
        }
    }
    
    /**
     * Appends to m_AddOnlDataPkts, which addSpecFloatvalueAddrRanges must already have created.
     */
    private void createOnlineDataPacketNumValues(final AddressRange addrRange)
    {
        final Set<ValueType> vtypeset = addrRange.getValueTypes();
        if(vtypeset != null && !vtypeset.isEmpty())
        {
            final OnlineDataPacket onlDatapacket =
                    new OnlineDataPacketNumValues(getDevice(), addrRange,
                            this.m_Addr2Value);
            this.m_AddOnlDataPkts.add(onlDatapacket);
        }
    }
    
    /**
     * Bit packets decode into the per-register sets in m_Addr2BitValues instead of the float
     * address map.
     */
    private void createOnlineDataPacketBitValues(final AddressRange addrRange)
    {
        final Set<ValueType> vtypeset = addrRange.getValueTypes();
        if(vtypeset != null && !vtypeset.isEmpty())
        {
            final OnlineDataPacket onlDatapacket =
                    new OnlineDataPacketBitValues(getDevice(), addrRange,
                            this.m_Addr2BitValues);
            this.m_AddOnlDataPkts.add(onlDatapacket);
        }
    }
    
    private void updateServices()
    {
        // Looked up once at construction; the global-values service may come back as null.
        this.m_ModbusService =
                getDevice().getService(IModbusService.class);
        this.m_GlobalValuesReadService = getDevice()
                .getService(GlobalValuesReadService.class);
    }
    
    /**
     * Has the same shape as the decoder passed to readValues for drag-indicator packets, and
     * forwards to the helper.
     */
    protected void specialDecode(final OnlineDataPacket dataPacket,
            final ByteBuffer dataBuffer)
    {
        this.m_DragIndicatorOnline.specialDecode(dataPacket, dataBuffer);
    }
    
    public IOnlineDataService.ITimestampedValue getValueWithTimestamp(final ValueType valueType)
    {
        // Returns null for any type that the drag indicator does not handle.
        if(this.m_DragIndicatorOnline.isToHandleByMe(valueType))
            return this.m_DragIndicatorOnline.getValueWithTimestamp(valueType);
        return null;
    }
    
    /**
     * Helperclass for adding special address ranges with float values;
     */
    private class ValueResolver
    {
        private void removeAndReplaceWithDummy(final ValueType vType)
        {
            // Both checks run, so a type found in both maps is cleared from each and its
            // registration ends up as a dummy.
            if(OnlineDataService.this.m_VType2Value.containsKey(vType))
            {
                removeFloatValue(vType);
                OnlineDataService.this.replaceWithDummy(vType);
            }
            if(OnlineDataService.this.m_VType2BitValue.containsKey(vType))
            {
                removeBitCodedValue(vType);
                OnlineDataService.this.replaceWithDummy(vType);
            }
        }
        
        /**
         * Creates m_AddOnlDataPkts sized to the number of float ranges; without a float helper the
         * list is left unchanged.
         */
        private void addSpecFloatvalueAddrRanges()
        {
            final IValueSpecHelper valueHelper = getFloatvalueHelper();
            if(valueHelper != null)
            {
                final Set<AddressRange> addrRanges =
                        valueHelper.getAddressRanges();
                OnlineDataService.this.m_AddOnlDataPkts =
                        new ArrayList<>(addrRanges.size());
                for(final AddressRange addrRange : addrRanges)
                {
                    OnlineDataService.this
                            .createOnlineDataPacketNumValues(addrRange);
                }
            }
        }
        
        private void addBitvalueAddrRanges()
        {
            final IBitValueSpecHelper bitvalueHelper = getBitvalueHelper();
            if(bitvalueHelper != null)
            {
                final Set<AddressRange> addrRanges =
                        bitvalueHelper.getAddressRanges();
                for(final AddressRange addrRange : addrRanges)
                {
                    OnlineDataService.this
                            .createOnlineDataPacketBitValues(addrRange);
                }
            }
        }
        
        /**
         * Registers the value under its raw Modbus address. A second value at the same address
         * replaces the first in the address map, while both stay in the type map.
         */
        private BaseOnlineValue addFloatValue(final ValueType vType,
                final ValueParams valueparam)
        {
            final OnlineValue onlValue = new OnlineValue(vType, valueparam);
            
            OnlineDataService.this.m_Addr2Value
                    .put(valueparam.getModbusAddress(), onlValue);
            OnlineDataService.this.m_VType2Value.put(vType, onlValue);
            
            return onlValue;
        }
        
        /**
         * Used for mapped types: the value is built from the original type's parameters but
         * registered under the mapped type.
         */
        private BaseOnlineValue addSpecFloatValue(final ValueType vType,
                final ValueParams valueparam)
        {
            final OnlineValue onlValue = new SpecOnlineValue(vType, valueparam);
            
            // mapped values are keyed with an offset so they do not collide with native addresses
            OnlineDataService.this.m_Addr2Value.put(
                    valueparam.getModbusAddress()
                            + 65536,
                    onlValue);
            OnlineDataService.this.m_VType2Value.put(vType, onlValue);
            
            return onlValue;
        }
        
        private void removeFloatValue(final ValueType vType)
        {
            final OnlineValue onlValue =
                    OnlineDataService.this.m_VType2Value.get(vType);
            if(onlValue != null)
            {
                // Removes the value under both the raw address and the offset address, each only
                // if it still maps to this value, so a different value sharing an address is kept.
                final Integer modbusAddress = onlValue.getModbusAddress();
                OnlineDataService.this.m_Addr2Value.remove(modbusAddress, onlValue);
                OnlineDataService.this.m_Addr2Value.remove(Integer
                        .valueOf(modbusAddress + 65536), onlValue);
                onlValue.clearValueParams();
            }
            OnlineDataService.this.m_VType2Value.remove(vType);
        }
        
        /**
         * Bit values that share a register go into one BitOnlineValueSet, created on first use
         * with the format the bit helper gives for that address.
         */
        private BaseOnlineValue addBitCodedValue(
                final IBitValueSpecHelper bitValueSpecHelper,
                final ValueType vType, final BitValueParams valueparam)
        {
            final int modbusAddress = valueparam.getModbusAddress();
            final BitOnlineValue onlValue =
                    new BitOnlineValue(vType, valueparam);
            BitOnlineValueSet onlineValues =
                    OnlineDataService.this.m_Addr2BitValues.get(modbusAddress);
            if(onlineValues == null)
            {
                onlineValues = new BitOnlineValueSet(modbusAddress,
                        bitValueSpecHelper.addr2ValueFormat(modbusAddress));
                OnlineDataService.this.m_Addr2BitValues.put(modbusAddress,
                        onlineValues);
            }
            onlineValues.addValue(vType, onlValue);
            OnlineDataService.this.m_VType2BitValue.put(vType, onlValue);
            return onlValue;
        }
        
        /**
         * A register's set is dropped when its last bit value is removed, so the map holds only
         * non-empty sets.
         */
        private void removeBitCodedValue(final ValueType vType)
        {
            final BitOnlineValue onlValue =
                    OnlineDataService.this.m_VType2BitValue.remove(vType);
            if(onlValue != null)
            {
                final Integer modbusAddress = onlValue.getModbusAddress();
                if(modbusAddress != null)
                {
                    final BitOnlineValueSet onlValSet =
                            OnlineDataService.this.m_Addr2BitValues
                                    .get(modbusAddress);
                    if(onlValSet != null)
                    {
                        onlValSet.removeValue(vType);
                        if(onlValSet.getOnlineValues().isEmpty())
                            OnlineDataService.this.m_Addr2BitValues
                                    .remove(modbusAddress);
                    }
                }
                onlValue.clearValueParams();
            }
        }
        
        private boolean isSpecFloatValue(final ValueType vType)
        {
            final IValueSpecHelper floatvalueHelper = getFloatvalueHelper();
            return floatvalueHelper != null
                    && floatvalueHelper.containsValueType(vType);
        }
        
        /**
         * Returns null when there is no float helper or no parameters for the type; otherwise it
         * registers the value through addFloatValue under the raw address.
         */
        private BaseOnlineValue addSpecFloatValue(final ValueType vType)
        {
            final IValueSpecHelper floatvalueHelper = getFloatvalueHelper();
            final ValueParams valueparam =
                    floatvalueHelper == null ? null : floatvalueHelper
                            .getValueParams(vType);
            return valueparam == null ? null : addFloatValue(vType, valueparam);
        }
        
        /**
         * True when the mapper knows an original type for vType and the packet holds that
         * original; false when there is no mapper.
         */
        private boolean datapacketContainsMappedValue(
                final OnlineDataPacket onlinedatapacket, final ValueType vType)
        {
            final IValueTypeMapper valueTypeMapper = getValueTypeMapper();
            final boolean result;
            if(valueTypeMapper != null)
            {
                final ValueType origVType =
                        valueTypeMapper.findOrigValueType(vType);
                result =
                        origVType != null
                                && onlinedatapacket.containsValue((origVType));
            }
            else
                result = false;
            return result;
        }
        
        private boolean isBitValue(final ValueType vType)
        {
            final IBitValueSpecHelper bitvalueHelper = getBitvalueHelper();
            return bitvalueHelper != null
                    && bitvalueHelper.containsValueType(vType);
        }
        
        private BaseOnlineValue addBitValue(final ValueType vType)
        {
            final IBitValueSpecHelper bitvalueHelper = getBitvalueHelper();
            final BitValueParams valueparam =
                    bitvalueHelper == null ? null : bitvalueHelper
                            .getValueParams(vType);
            return valueparam == null ? null : addBitCodedValue(
                    bitvalueHelper, vType, valueparam);
        }
        
        private boolean isMappedValueType(final ValueType vType)
        {
            final IValueTypeMapper valueTypeMapper = getValueTypeMapper();
            // Also requires the float helper, because addMappedValueType takes its parameters from
            // it.
            return getFloatvalueHelper() != null
                    && valueTypeMapper != null
                    && valueTypeMapper.findOrigValueType(vType) != null;
        }
        
        /**
         * For a mapped type whose original has address 100, the parameters come from the float
         * helper for the original, and the entry is stored under 100 + 65536 = 65636.
         */
        private BaseOnlineValue addMappedValueType(final ValueType vType)
        {
            final IValueTypeMapper valueTypeMapper = getValueTypeMapper();
            final ValueType nativeType =
                    valueTypeMapper == null ? null : valueTypeMapper
                            .findOrigValueType(vType);
            final IValueSpecHelper floatvalueHelper = getFloatvalueHelper();
            final ValueParams valueparam =
                    floatvalueHelper == null || nativeType == null ? null
                            : floatvalueHelper.getValueParams(nativeType);
            return valueparam == null ? null : addSpecFloatValue(vType,
                    valueparam);
        }
        
        /**
         * Every helper getter below derives from m_ModuleInfo and returns null while the module
         * info is null.
         */
        private IModuleHelper getModuleHelper()
        {
            final Modules mainModule =
                    OnlineDataService.this.m_ModuleInfo == null ? null
                            : OnlineDataService.this.m_ModuleInfo.getModule();
            return mainModule == null ? null : mainModule.getModuleHelper();
        }
        
        private IValueSpecHelper getFloatvalueHelper()
        {
            final IModuleHelper moduleHelper = getModuleHelper();
            return moduleHelper == null ? null : moduleHelper
                    .getValueSpecHelper();
        }
        
        private IBitValueSpecHelper getBitvalueHelper()
        {
            final IModuleHelper moduleHelper = getModuleHelper();
            return moduleHelper == null ? null : moduleHelper
                    .getBitValueSpecHelper();
        }
        
        private IValueTypeMapper getValueTypeMapper()
        {
            final IModuleHelper moduleHelper = getModuleHelper();
            return moduleHelper == null ? null : moduleHelper
                    .getValueTypeMapper();
        }
        
        /**
         * Asks the device through the mapper on each call and may throw IOException; returns null
         * when there is no mapper.
         */
        private Map<ValueType, MappedValue> getMappedValues()
                throws IOException
        {
            final IValueTypeMapper valueTypeMapper = getValueTypeMapper();
            return valueTypeMapper == null ? null : valueTypeMapper
                    .getMappedValueParams(getDevice());
        }
        
    }
}
