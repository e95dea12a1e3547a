package de.telranix.pasw.device.umg96pql.valuemapsbitvalues;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.umg103plusbase.valuemapsbitvalues.BitValueMapsBuilder;
import de.telranix.pasw.device.valuelist.valuemapsbitvalues.BaseBitValueMap;

import java.util.Optional;

/**
 * The bit values (input overflow, run mode) of the UMG96PQL, built by the shared
 * BitValueMapsBuilder for the given extension module and firmware release.
 */
public class BitValueMapUMG96PQL extends BaseBitValueMap {

    private BitValueMapUMG96PQL(final Optional<IDeviceModule> moduleOpt, final Float fwRelease) {
        super(BitValueMapsBuilder.fillValueList(moduleOpt, fwRelease), BitValueMapsBuilder.getValueFormatMap(fwRelease));
    }

    /**
     * Bit value map for the given module, with every firmware feature.
     */
    public static BitValueMapUMG96PQL getInstance(final Optional<IDeviceModule> moduleOpt) {
        return getInstance(moduleOpt, null);
    }

    /**
     * Bit value map for the given module and firmware release; a null release counts as having
     * every feature.
     */
    public static BitValueMapUMG96PQL getInstance(final Optional<IDeviceModule> moduleOpt, final Float fwRelease) {
        return new BitValueMapUMG96PQL(moduleOpt, fwRelease);
    }
}
