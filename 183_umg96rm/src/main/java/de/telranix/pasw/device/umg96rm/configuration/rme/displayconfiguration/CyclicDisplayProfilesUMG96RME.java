/*
 * Holds the one collection of cyclic display profiles for the device, built once in the static
 * initializer. It gathers three profile declarations, the device-specific first cyclic profile and
 * the shared second and third ones, and passes them with the device's display declaration to
 * BaseProfileCollection. CYCLICUSERPROFILE is the only type in the empty-profiles set. Callers
 * reach the collection only through getInstance.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class CyclicDisplayProfilesUMG96RME extends BaseProfileCollection {
    private static CyclicDisplayProfilesUMG96RME INSTANCE;

    static {
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);
        profiles.add(CyclicProfile1UMG96RME.getInstance());
        profiles.add(CyclicProfile2.getInstance());
        profiles.add(CyclicProfile3.getInstance());

        INSTANCE = new CyclicDisplayProfilesUMG96RME(profiles, EnumSet.of(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE));
    }

    /** private constructor */
    private CyclicDisplayProfilesUMG96RME(
            final Set<IProfileDeclaration> profiles,
            final Set<IDisplayConfiguration.ProfileType> emptyProfiles) {

        // DisplayDeclarationUMG96RME.getInstance triggers that class's static initialization, so
        // its display list is built before this collection is constructed.
        super(DisplayDeclarationUMG96RME.getInstance(), profiles, emptyProfiles);
    }

    public static CyclicDisplayProfilesUMG96RME getInstance() {
        return INSTANCE;
    }

}
