package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Einige oft benötigte Utility-Methoden.
 */
public final class ValueMapUtils {

    private ValueMapUtils() {
    }

    /**
     * Liefert eine ValueMap basierend auf den Informationen aus dem geg.
     * Lookup. Sofern dort ein {@link IDeviceModule} ermittelt werden kann wird
     * versucht darüber die ValueMap zu bestimmen, sonst wird die Default-ValueMap geliefert.
     *
     * @param parameters Lookup aus dem Lade/Speicher-Parameter
     * @return ermittelte ValueMap
     */
    public static INumericValueMap<ValueParams> resolveValueMapFromLoadSaveParameters(Lookup parameters) {
        // A missing device module is passed on as an empty Optional instead of failing, so the
        // resolver can still choose a map by firmware release.
        IDeviceModule deviceModule = parameters.lookup(IDeviceModule.class);
        Optional<Float> fwVersion = FirmwareReleaseExtractor.extractFirmwareRelease(parameters);
        IValueMapResolver valueMapResolver = parameters.lookup(IValueMapResolver.class);

        // When no device-specific map is found, the default map is returned. It is fetched before
        // the result is known, since orElse takes an already computed value.
        return valueMapResolver.getValueMapForDeviceType(
            Optional.ofNullable(deviceModule),
            fwVersion
        )
            .orElse(valueMapResolver.getDefaultValueMap());
    }
}
