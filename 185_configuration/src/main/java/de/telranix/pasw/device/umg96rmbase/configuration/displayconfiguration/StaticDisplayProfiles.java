/*
 * Groups the three fixed static profiles with a display declaration by passing them, plus the
 * STATICUSERPROFILE type, to BaseProfileCollection. The profile set is built once and shared by
 * every instance.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Static Profiles
 */
public class StaticDisplayProfiles extends BaseProfileCollection {
    private static final Set<IProfileDeclaration> FIX_PROFILES;

    static {
        // Calling getInstance here initialises each StaticProfile class, so their caption sets
        // exist before any collection is constructed; the set is then wrapped so no instance can
        // change it.
        Set<IProfileDeclaration> profiles = new HashSet<IProfileDeclaration>(3);
        profiles.add(StaticProfile1.getInstance());
        profiles.add(StaticProfile2.getInstance());
        profiles.add(StaticProfile3.getInstance());
        FIX_PROFILES = Collections.unmodifiableSet(profiles);
    }

    public StaticDisplayProfiles(IDisplayDeclaration displayDecl) {
        super(displayDecl, FIX_PROFILES, EnumSet.of(IDisplayConfiguration.ProfileType.STATICUSERPROFILE));
    }

}
