/*
 * Builds the one shared set of cyclic display profiles for this device. The set holds its own
 * first cyclic profile plus the common second and third ones, all tied to this device's display
 * declaration. Loading the class initializes CyclicProfile1UMG96RMPN and
 * DisplayDeclarationUMG96RMPN as side effects.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Zyklische Anzeigeprofile
 */
public final class CyclicDisplayProfilesUMG96RMPN extends BaseProfileCollection {

    private static final CyclicDisplayProfilesUMG96RMPN INSTANCE;
    
    static {
        // A HashSet keeps no order among the three profiles, so callers must not rely on iteration
        // order; 3 is only a capacity hint.
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);
        profiles.add(CyclicProfile1UMG96RMPN.getInstance());
        profiles.add(CyclicProfile2.getInstance());
        profiles.add(CyclicProfile3.getInstance());
        INSTANCE = new CyclicDisplayProfilesUMG96RMPN(profiles,
                EnumSet.of(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE));
    }
    
    /**
     * Private, so INSTANCE stays the only object; CYCLICUSERPROFILE is the only entry passed as
     * emptyProfiles.
     */
    private CyclicDisplayProfilesUMG96RMPN(Set<IProfileDeclaration> profiles, Set<IDisplayConfiguration.ProfileType> emptyProfiles) {
        super(DisplayDeclarationUMG96RMPN.getInstance(), profiles, emptyProfiles);
    }
    
    public static CyclicDisplayProfilesUMG96RMPN getInstance() {
        return INSTANCE;
    }
    
}
