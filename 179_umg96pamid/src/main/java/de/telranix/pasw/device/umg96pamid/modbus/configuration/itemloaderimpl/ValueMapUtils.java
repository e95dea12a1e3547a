package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.FirmwareReleaseExtractor;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolverService;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Utility methods for getting the correct value map from the loading/saving look up.
 */
public final class ValueMapUtils {

    private ValueMapUtils() {
        // nothing
    }

    /**
     * Resolves the value map from the loading/saving lookup, using the {@link IDeviceModule}
     * and the firmware release found in the lookup.
     *
     * @param parameters the loading/saving lookup.
     * @param device the current device.
     * @return the correct value map.
     */
    public static INumericValueMap<ValueParams> resolveValueMapFromLoadSaveParameters(Lookup parameters, IDevice device) {

        // get the device module
        IDeviceModule deviceModule = parameters.lookup(IDeviceModule.class);

        // build optional
        Optional<Float> fwVersion = FirmwareReleaseExtractor.extractFirmwareRelease(parameters);

        // create map resolver
        IValueMapResolverService mapResolver = device.getService(IValueMapResolverService.class);
        try {
            // A lookup without a device module is passed on as an empty Optional rather than null.
            // The firmware release may also be empty.
            return mapResolver.getValueMapForDeviceType(Optional.ofNullable(deviceModule), fwVersion);
        } finally {
            // Releases the resolver service even when resolving the map throws.
            mapResolver.closeService();
        }
    }
}
