/*
 * Collects the three shared fixed cyclic profiles into a profile collection bound to a given
 * display declaration. The profile set is built once at class load and handed to every instance.
 * An empty set is passed as the last constructor argument.
 */
package de.telranix.pasw.device.umg96s2.configuration.displayconfiguration;

import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.DisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class CyclicDisplayProfiles extends BaseProfileCollection {

    private static final Set<IProfileDeclaration> FIX_PROFILES;

    static {
        // The HashSet gives the three profiles no defined order.
        final Set<IProfileDeclaration> profiles = new HashSet<>(3);

        profiles.add(CyclicProfile1.getInstance());
        profiles.add(CyclicProfile2.getInstance());
        profiles.add(CyclicProfile3.getInstance());

        // The set is wrapped as unmodifiable because every instance of this class receives this
        // same set.
        FIX_PROFILES = Collections.unmodifiableSet(profiles);
    }

    public CyclicDisplayProfiles(final DisplayDeclaration displayDecl) {
        super(displayDecl, FIX_PROFILES, Collections.emptySet());
    }

}
