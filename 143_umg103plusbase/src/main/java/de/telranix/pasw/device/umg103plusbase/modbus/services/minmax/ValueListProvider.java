/*
 * Holds the min/max time map and value map chosen for one device, resolved through the device's
 * IValueMapResolverService from its device module and firmware release. Instances come only from
 * resolveProvider, whose result is kept by MinMaxReaderUMG96PA, and the getters return the stored
 * maps unchanged.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services.minmax;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/** 
 * Provides the min/max AbstractTimeMap and INumericValueMap resolved for the device's
 * module and firmware release.
 */

public class ValueListProvider {
    private final AbstractTimeMap m_TimeMap;
    private final INumericValueMap<ValueParams> m_ValueMap;

    private ValueListProvider(final AbstractTimeMap aTimeParam, final INumericValueMap<ValueParams> aValueParams) {
        m_TimeMap = aTimeParam;
        m_ValueMap = aValueParams;
    }
    
    public AbstractTimeMap getTimeMap() {
        final AbstractTimeMap ret;
        ret = m_TimeMap;
        return ret;
    }

  
    public INumericValueMap<ValueParams> getValueMap() {
        final INumericValueMap<ValueParams> ret;
        ret = m_ValueMap;
        return ret;
    }
      

    /**
     * Package-private, so only classes in this package, such as MinMaxReaderUMG96PA, can build a
     * provider.
     */
    static ValueListProvider resolveProvider(final IDevice aDevice) {
        //NO AUTO-FORMAT START
        final ValueListProvider ret;
        final IValueMapResolverService resolver;
        resolver = aDevice.getService(IValueMapResolverService.class);
        // Module and release are passed as Optionals, so the resolver receives an empty Optional
        // rather than a default when either cannot be determined.
        try {
            final Optional<IDeviceModule> deviceModule;
            final Optional<Float> fwRelease;
            deviceModule = DeviceModuleTools.evaluateDeviceModule(aDevice);
            fwRelease = FirmwareReleaseTools.fetchFWRelease(aDevice);
            final AbstractTimeMap minMaxTimeList;
            minMaxTimeList = resolver.getMinMaxTimeMapForDeviceType(deviceModule, fwRelease);
            final INumericValueMap<ValueParams> minMaxValueList;
            minMaxValueList = resolver.getMinMaxValueMapForDeviceType(deviceModule, fwRelease);
            ret = new ValueListProvider(minMaxTimeList, minMaxValueList);
        }finally{
            resolver.closeService();
        }
        //NO AUTO-FORMAT END
        return ret;
    }
    
}
