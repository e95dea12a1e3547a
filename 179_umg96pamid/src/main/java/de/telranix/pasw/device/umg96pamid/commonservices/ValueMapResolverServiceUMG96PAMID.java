/*
 * Resolves the value maps for this device type from an optional device module and an optional
 * firmware release. Each kind of map goes to its own resolver: numeric maps to the
 * ValueMapResolver singleton, bit maps to BitValueMapUMG96PA, and min/max value and time maps to
 * static resolvers. The service keeps no state beyond the device passed to its base class.
 */
package de.telranix.pasw.device.umg96pamid.commonservices;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pamid.minmaxtime.impl.MinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pamid.valuemapsbitvalues.BitValueMapUMG96PA;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl.MinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

public class ValueMapResolverServiceUMG96PAMID extends BaseService implements IValueMapResolverService {
    

    public ValueMapResolverServiceUMG96PAMID(IDevice dev){
        super(dev); 
    }
    
    @Override
    public INumericValueMap<ValueParams> getValueMapForDeviceType(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        // When the resolver finds no map for the given module and release, the default map is
        // returned instead. orElseGet fetches the default only in that case.
        return ValueMapResolver.getInstance().getValueMapForDeviceType(moduleOpt, fwReleaseOpt)
                               .orElseGet(ValueMapResolver.getInstance()::getDefaultValueMap);
    }
        
    @Override
    public IBitValueMap<BitValueParams> getBitValueMap(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        // This resolver takes the release as a nullable Float, so an absent release is passed on
        // as null.
        return BitValueMapUMG96PA.getInstance(moduleOpt, fwReleaseOpt.orElse(null));
    }
    
    @Override
    public INumericValueMap<ValueParams> getMinMaxValueMapForDeviceType(Optional<IDeviceModule> moduleOpt,
                                                                        Optional<Float> fwReleaseOpt) {
        return MinMaxValueMapResolver.getValueMapForDeviceType(moduleOpt, fwReleaseOpt);
    }

    @Override
    public AbstractTimeMap getMinMaxTimeMapForDeviceType(Optional<IDeviceModule> moduleOpt,
                                                         Optional<Float> fwReleaseOpt) {
        return MinMaxTimeListResolver.getMinMaxTimeListForDeviceType(moduleOpt, fwReleaseOpt);
    }

}
