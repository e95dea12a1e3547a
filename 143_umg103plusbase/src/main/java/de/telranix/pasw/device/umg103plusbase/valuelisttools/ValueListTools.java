package de.telranix.pasw.device.umg103plusbase.valuelisttools;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.util.Optional;

public final class ValueListTools
{

    /**
     * Verhindern, dass diese Utilcklasse instanziert wird
     */
    private ValueListTools()
    {
    }

    /**
     * Bestimmt anhand der Geraeteinformationen inkl. Firmwareversion das passende Verzeichnis der bereitstehenden
     * Variablen bzw. auch ByteValues.
     *
     * @param device
     *            unser Geraeteobjekt, ueber das die Informationen eingeholt werden, darf nicht <code>null</code> sein
     * @return der {@linkplain IValueSpecHelper} fuer das Geraet
     */
    public static IValueSpecHelper resolveValueSpecHelper(final IDevice device)
    {
        // Either value may be empty. Both go to the resolver unchanged, and it picks a map from
        // whatever is known.
        final Optional<Float> fwReleaseOpt = FirmwareReleaseTools.fetchFWRelease(device);
        final Optional<IDeviceModule> deviceModuleOpt = DeviceModuleTools.evaluateDeviceModule(device);

        // The device lookup has to provide an IValueSpecHelperResolver, because the result is used
        // without a null check.
        final IValueSpecHelperResolver valueSpecHelperResolver = device.getLookup().lookup(IValueSpecHelperResolver.class);
        final Optional<IValueSpecHelper> valueMapOpt = valueSpecHelperResolver.getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt);

        // The default helper is fetched only when the resolver finds no device-specific one.
        return valueMapOpt.orElseGet(valueSpecHelperResolver::getDefaultValueSpecHelper);
    }

}
