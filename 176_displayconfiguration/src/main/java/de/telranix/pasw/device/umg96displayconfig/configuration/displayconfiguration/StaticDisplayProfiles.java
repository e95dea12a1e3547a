/*
 * Bundles the three fixed static profiles into one shared, read-only set and hands it to
 * BaseProfileCollection together with the display declaration. The profile type filter passed
 * along is STATICUSERPROFILE.
 */
package de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class StaticDisplayProfiles extends BaseProfileCollection{
    
    private static final Set<IProfileDeclaration> FIX_PROFILES;
    
    static {
        // HashSet gives no defined iteration order, so nothing should depend on the order of the
        // three profiles.
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);
        profiles.add(StaticProfile1.getInstance());
        profiles.add(StaticProfile2.getInstance());
        profiles.add(StaticProfile3.getInstance());

        FIX_PROFILES = Collections.unmodifiableSet(profiles);
    }
    
    public StaticDisplayProfiles(IDisplayDeclaration displayDecl) {
        // Every instance shares the same FIX_PROFILES set; only the display declaration differs.
        super(displayDecl, FIX_PROFILES, EnumSet.of(IDisplayConfiguration.ProfileType.STATICUSERPROFILE));
    }
}
