/*
 * Provides online measured values for this device type on top of BaseOnlineDataService, set up
 * with the RCM_EL numeric and bit value maps and with gridded mean values. Two helpers handle
 * waveforms and drag indicator values. Each device update first runs the base update and then
 * refreshes waveforms. Registering, releasing, decoding and reading of value types are passed to
 * the drag indicator helper for the types it claims, either alongside or instead of the base
 * handling.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.modbusonline.online.OnlineDataPacket;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg103plusbase.dragindicator.DragIndicatorOnline;
import de.telranix.pasw.device.umg103plusbase.griddedmeanvalues.GriddedMeanValuesOnline;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.modbus.online.waveforms.WaveformSupport;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsbitvalues.BitValueMapUMG96PQL;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;

/**
 * Implementation of IOnlineDataService for UMG96-PQ(-L)
 */
public class OnlineDataService extends BaseOnlineDataService
{
    /**
     * Fetches and holds waveform data; the waveform methods below pass straight to it.
     */
    private final WaveformSupport m_WaveformSupport;
    /**
     * Receives every decoded packet and answers for the value types where isToHandleByMe is true.
     */
    private final DragIndicatorOnline m_DragIndicatorValues = new DragIndicatorOnline();
    
    public OnlineDataService(IDevice dev)
    {
        // The value maps are built by static helpers because they are needed as super constructor
        // arguments, before any instance field exists.
        super(dev, findValueMap(dev), findBitValueMap(), Collections.singleton(new GriddedMeanValuesOnline(dev)));
        m_WaveformSupport = new WaveformSupport(dev);
    }
    
    private static INumericValueMap<ValueParams> findValueMap(IDevice dev)
    {
        //NOTE: UMG-96PQ uses the "RCM_EL" series of numeric valuemaps.
        final Optional<IDeviceModule> deviceModuleOpt = Optional.of(DeviceModuleUMG96PQL.MODULE_RCM_EL); //Dummy-module needed here
        final Float irrelevantModbusPublicVersion = null; //No effect, as a deviceModule is provided
        
        // Every ActivatableFeature is switched on, so the resolved map contains the values of all
        // features whatever the connected device has activated.
        ActivatableFeatureContainer featureContainer = new ActivatableFeatureContainer();
        featureContainer.setActivatedFeatures(EnumSet.allOf(ActivatableFeature.class));
        IValueMapResolver valueMapResolver = new ValueMapResolver(featureContainer); 
        // The null version becomes an empty Optional. If no map matches the module, the resolver's
        // default map is used.
        return valueMapResolver.getValueMapForDeviceType(deviceModuleOpt, Optional.ofNullable(irrelevantModbusPublicVersion))
                .orElseGet(valueMapResolver::getDefaultValueMap);
    }
    
    private static IBitValueMap<BitValueParams> findBitValueMap()
    {
        final Optional<IDeviceModule> deviceModuleOpt = Optional.of(DeviceModuleUMG96PQL.MODULE_RCM_EL); //Dummy-module needed here
        // Uses the same module as findValueMap, so the bit map and the numeric map belong to the
        // same series.
        return BitValueMapUMG96PQL.getInstance(deviceModuleOpt);
    }
    
    @Override
    protected boolean updateDataFromDevice() throws IOException
    {
        // Both updates are stored in locals before they are combined, so the waveform update runs
        // even when the base update already reported a change; a short-circuit || on the calls
        // themselves would skip it.
        boolean updatedSuper = super.updateDataFromDevice();
        checkServiceValidity(this);
        boolean hasUpdatedWaveforms = m_WaveformSupport.updateWaveforms();
        //only signal update, when something really changed
        return updatedSuper || hasUpdatedWaveforms;
    }

    @Override
    public boolean supportsWaveforms()
    {
        return true;
    }
    
    @Override
    public float[] getWaveform(ValueType valueType)
    {
        return m_WaveformSupport.getWaveform(valueType);
    }

    @Override
    public void addWaveform(ValueType valueType)
    {
        m_WaveformSupport.addWaveform(valueType);
    }
    
    @Override
    public void removeWaveform(ValueType valueType)
    {
        m_WaveformSupport.removeWaveform(valueType);
    }
    
    @Override
    protected BaseImplOnlineValue addNewValueType(ValueType valueType)
    {
        BaseImplOnlineValue result = super.addNewValueType(valueType);
        // The base registration always happens; the drag indicator helper additionally tracks the
        // types it claims.
        if (m_DragIndicatorValues.isToHandleByMe(valueType))
            m_DragIndicatorValues.addNewValueType(valueType);
        return result;
    }
    
    @Override
    protected void releaseValueType(ValueType valueType, BaseImplOnlineValue onlValue)
    {
        super.releaseValueType(valueType, onlValue);
        if (m_DragIndicatorValues.isToHandleByMe(valueType))
            m_DragIndicatorValues.releaseValueType(valueType);
    }
    
    @Override
    protected void specialDecode(OnlineDataPacket dataPacket, ByteBuffer dataBuffer)
    {
        // Both decoders read from the same packet and buffer, the base decoder first.
        super.specialDecode(dataPacket, dataBuffer);
        m_DragIndicatorValues.specialDecode(dataPacket, dataBuffer);
    }
    
    @Override
    public IOnlineDataService.ITimestampedValue getValueWithTimestamp(ValueType valueType)
    {
        // Drag indicator types are answered only by the helper, never by the base service.
        if (m_DragIndicatorValues.isToHandleByMe(valueType))
            return m_DragIndicatorValues.getValueWithTimestamp(valueType);
        return super.getValueWithTimestamp(valueType);
    }
}
