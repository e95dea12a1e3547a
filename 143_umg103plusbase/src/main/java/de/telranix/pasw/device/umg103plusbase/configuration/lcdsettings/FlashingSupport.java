package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;

import java.util.Optional;

/**
 * Tool class to verify if there is support for the flashing in the version of this device. 
 * 
 *
 */
public final class FlashingSupport {

    private FlashingSupport() {
        // do nothing
    }

    public static boolean hasSupportForDisplayFlashing(Optional<Float> fwRelease) {
        // An empty Optional (release not known) counts as supported; otherwise the result depends
        // on the release number.
        return fwRelease.map(FlashingSupport::hasSupportForDisplayFlashing).orElse(true);
    }

    public static boolean hasSupportForDisplayFlashing(float fwRelease) {
        return VersionConstants.hasModuleSupport(fwRelease);
    }
}
