package de.telranix.pasw.device.umg103plusbase.valuemaps;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.valuelist.minmaxtime.AbstractTimeMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IBitValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.BitValueParams;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;

/**
 * Interface fuer Dienste, die uns spezielle Wertverzeichnisse anbieten und das anhand der Eigenschaften des Geraets.
 */
public interface IValueMapResolverService extends IService
{
    /**
     * Liefert die passenden {@link INumericValueMap}s im Falle von UMG.
     *
     * @return das {@link INumericValueMap} fuer das UMG
     */
    INumericValueMap<ValueParams> getValueMapForDeviceType(final Optional<IDeviceModule> deviceModuleOpt, final Optional<Float> fwReleaseOpt);

    /**
     * This is the bit-level counterpart to getValueMapForDeviceType. It is chosen by the same
     * module and firmware optionals, either of which may be empty.
     */
    IBitValueMap<BitValueParams> getBitValueMap(final Optional<IDeviceModule> deviceModuleOpt, final Optional<Float> fwReleaseOpt);

    /**
     * Takes the same inputs as getValueMapForDeviceType, but returns the map for min/max values.
     */
    INumericValueMap<ValueParams> getMinMaxValueMapForDeviceType(final Optional<IDeviceModule> deviceModuleOpt, final Optional<Float> fwReleaseOpt);

    /**
     * Returns the time map that goes with the min/max values, chosen by the same module and
     * firmware optionals.
     */
    AbstractTimeMap getMinMaxTimeMapForDeviceType(final Optional<IDeviceModule> deviceModuleOpt, final Optional<Float> fwReleaseOpt);

}
