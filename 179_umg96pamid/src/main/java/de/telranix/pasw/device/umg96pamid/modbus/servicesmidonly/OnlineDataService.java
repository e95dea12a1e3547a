/*
 * Online data service whose numeric and bit value maps are picked for the fixed RCM_EL module, not
 * for a module read from the device. Both maps are resolved in static helpers and handed to the
 * base constructor.
 */
package de.telranix.pasw.device.umg96pamid.modbus.servicesmidonly;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.modbusonline.services.BaseOnlineDataService;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleUMG96PAMid;
import de.telranix.pasw.device.umg96pamid.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class OnlineDataService extends BaseOnlineDataService {

    public OnlineDataService(final IDevice device) {
        // The helpers are static because they run as arguments of super(), before the instance
        // exists.
        super(device, findValueMap(), findBitValueMap());
    }

    private static INumericValueMap<ValueParams> findValueMap() {
        final Optional<IDeviceModule> deviceModuleOpt
                = Optional.of(DeviceModuleUMG96PAMid.MODULE_RCM_EL);
        // Asks the resolver for a map with an empty second argument; if it finds none, orElseGet
        // falls back to the default map, which is fetched only in that case.
        return ValueMapResolver.getInstance()
                .getValueMapForDeviceType(deviceModuleOpt, Optional.empty())
                .orElseGet(ValueMapResolver.getInstance()::getDefaultValueMap);
    }

    private static IBitValueMap<BitValueParams> findBitValueMap() {
        final Optional<IDeviceModule> deviceModuleOpt
                = Optional.of(DeviceModuleUMG96PAMid.MODULE_RCM_EL);
        return BitValueMapUMG96PA.getInstance(deviceModuleOpt);
    }

}
