/*
 * Builds the one shared set of static display profiles. The set holds this device's first and
 * second static profiles plus the common StaticProfile3, all tied to the same
 * DisplayDeclarationUMG96RMPN as the cyclic collection. It mirrors CyclicDisplayProfilesUMG96RMPN,
 * with STATICUSERPROFILE as the only entry in emptyProfiles.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Statische Anzeigeprofile
 */
public final class StaticDisplayProfilesUMG96RMPN extends BaseProfileCollection {
    
    private static final StaticDisplayProfilesUMG96RMPN INSTANCE;
    
    static {
        // The order of the adds does not matter, since the HashSet keeps none. The getInstance
        // calls here initialize the two device profile classes as a side effect.
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);
        profiles.add(StaticProfile1UMG96RMPN.getInstance());
        profiles.add(StaticProfile2UMG96RMPN.getInstance());
        profiles.add(StaticProfile3.getInstance());
        INSTANCE = new StaticDisplayProfilesUMG96RMPN(profiles,
                EnumSet.of(IDisplayConfiguration.ProfileType.STATICUSERPROFILE));
    }
    
    private StaticDisplayProfilesUMG96RMPN(Set<IProfileDeclaration> profiles, Set<IDisplayConfiguration.ProfileType> emptyProfiles) {
        super(DisplayDeclarationUMG96RMPN.getInstance(), profiles, emptyProfiles);
    }
    
    public static StaticDisplayProfilesUMG96RMPN getInstance() {
        return INSTANCE;
    }
    
}
