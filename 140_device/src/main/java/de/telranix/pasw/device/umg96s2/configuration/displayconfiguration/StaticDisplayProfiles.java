/*
 * Collects this device's three static profile variants into a profile collection bound to a given
 * display declaration. All instances share one unmodifiable set built at class load, and an empty
 * set is passed as the last constructor argument.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class StaticDisplayProfiles extends BaseProfileCollection {

    private static final Set<IProfileDeclaration> FIX_PROFILES;

    static {
        // Uses the device-specific subclasses of the static profiles rather than their base
        // classes.
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);

        profiles.add(StaticProfile1UMG96S2.getInstance());
        profiles.add(StaticProfile2UMG96S2.getInstance());
        profiles.add(StaticProfile3UMG96S2.getInstance());

        FIX_PROFILES = Collections.unmodifiableSet(profiles);
    }

    public StaticDisplayProfiles(final IDisplayDeclaration displayDecl) {
        super(displayDecl, FIX_PROFILES, Collections.emptySet());
    }

}
