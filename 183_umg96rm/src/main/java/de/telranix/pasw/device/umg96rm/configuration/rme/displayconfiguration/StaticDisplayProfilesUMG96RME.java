/*
 * Holds the one collection of static display profiles for the device, built once in the static
 * initializer. It combines the device-specific first and second static profiles with the shared
 * third one and passes them with the device's display declaration to BaseProfileCollection.
 * STATICUSERPROFILE is the only type in the empty-profiles set.
 */
package de.telranix.pasw.device.umg96rm.configuration.rme.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class StaticDisplayProfilesUMG96RME extends BaseProfileCollection {
    private static final StaticDisplayProfilesUMG96RME INSTANCE;

    static {
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);
        // Fetching the profile singletons here runs their own static initialization, so their
        // caption sets are complete before the collection is built.
        profiles.add(StaticProfile1UMG96RME.getInstance());
        profiles.add(StaticProfile2UMG96RME.getInstance());
        profiles.add(StaticProfile3.getInstance());

        INSTANCE = new StaticDisplayProfilesUMG96RME(profiles, EnumSet.of(IDisplayConfiguration.ProfileType.STATICUSERPROFILE));
    }

    /** private constructor */
    private StaticDisplayProfilesUMG96RME(
            final Set<IProfileDeclaration> profiles,
            final Set<IDisplayConfiguration.ProfileType> emptyProfiles) {

        super(DisplayDeclarationUMG96RME.getInstance(), profiles, emptyProfiles);
    }

    public static StaticDisplayProfilesUMG96RME getInstance() {
        return INSTANCE;
    }
}
