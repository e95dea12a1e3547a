package de.telranix.pasw.device.umg96pql.commonservices;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.umg96pql.minmaxtimedeclarations.IMinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pql.minmaxtimedeclarations.IMinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pql.valuemapsbitvalues.BitValueMapUMG96PQL;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Hands out value maps for this device type. Numeric, min/max and time maps come from resolvers
 * registered in the device lookup; the bit map comes straight from BitValueMapUMG96PQL.
 */
public class ValueMapResolverServiceUMG96PQL extends BaseService implements IValueMapResolverService {
    public ValueMapResolverServiceUMG96PQL(IDevice device) {
        super(device);
    }

    /**
     * Returns the IBitValueMap for the given Identifiers
     * 
     * @param moduleOpt	device and module identifiers
     * @param fwReleaseOpt	firmware-release as float for use by features
     * @return the appropriate bit value map
     */
    @Override
    public IBitValueMap<BitValueParams> getBitValueMap(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        // An absent firmware release is passed on as null rather than as an Optional.
        return BitValueMapUMG96PQL.getInstance(moduleOpt, fwReleaseOpt.orElse(null));
    }

    /**
     * Returns the INumericValueMap for the given Identifiers
     * 
     * @param moduleOpt	device and module identifiers
     * @param fwReleaseOpt	firmware-release as float for use by features
     * @return the appropriate value map
     */
    @Override
    public INumericValueMap<ValueParams> getValueMapForDeviceType(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        // If no resolver is registered, the lookup yields null and the next line throws a
        // NullPointerException.
        IValueMapResolver valueMapResolver = getDevice().getLookup().lookup(IValueMapResolver.class);
        // When no map matches the module and firmware, the resolver's default map is returned.
        // orElseGet fetches it only in that case.
        return valueMapResolver.getValueMapForDeviceType(moduleOpt, fwReleaseOpt).orElseGet(valueMapResolver::getDefaultValueMap);
    }
    
    /**
     * Returns the INumericValueMap for MinMax for the given Identifiers
     * 
     * @param moduleOpt	device and module identifiers
     * @param fwReleaseOpt	firmware-release as float for use by features
     * @return the appropriate value map
     */
    @Override
    public INumericValueMap<ValueParams> getMinMaxValueMapForDeviceType(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        IMinMaxValueMapResolver minMaxValueMapResolver = getDevice().getLookup().lookup(IMinMaxValueMapResolver.class);
        // Same fallback as the numeric map: the min/max resolver's default map is used when
        // nothing matches.
        return minMaxValueMapResolver.getValueMapForDeviceType(moduleOpt, fwReleaseOpt).orElseGet(minMaxValueMapResolver::getDefaultMap);
    }
    
    /**
     * Returns the AbstractTimeMap for MinMax for the given Identifiers
     * 
     * @param moduleOpt	device and module identifiers
     * @param fwReleaseOpt	firmware-release as float for use by features
     * @return the appropriate time map
     */
    @Override
    public AbstractTimeMap getMinMaxTimeMapForDeviceType(Optional<IDeviceModule> moduleOpt, Optional<Float> fwReleaseOpt) {
        IMinMaxTimeListResolver minMaxTimeListResolver = getDevice().getLookup().lookup(IMinMaxTimeListResolver.class);
        // Same fallback again, using the time-list resolver's default map.
        return minMaxTimeListResolver.getMinMaxTimeListForDeviceType(moduleOpt, fwReleaseOpt).orElseGet(minMaxTimeListResolver::getDefaultMap);
    }
}
