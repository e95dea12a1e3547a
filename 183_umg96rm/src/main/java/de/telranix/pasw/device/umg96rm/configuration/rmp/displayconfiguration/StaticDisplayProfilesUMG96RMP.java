/*
 * Holds the single collection of static display profiles for this variant. It combines this
 * variant's first and second static profiles with the shared third profile, bound to this
 * variant's display declaration. STATICUSERPROFILE is passed as the empty profile type. Building
 * INSTANCE in the static block initialises all three profile classes it references.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class StaticDisplayProfilesUMG96RMP extends BaseProfileCollection {
	private static final StaticDisplayProfilesUMG96RMP INSTANCE;

	static {

		// As in the cyclic collection, a HashSet gives no order, so any profile ordering rests
		// with the base class.
		Set<IProfileDeclaration> profiles = new HashSet<>(3);
		profiles.add(StaticProfile1UMG96RMP.getInstance());
		profiles.add(StaticProfile2UMG96RMP.getInstance());
		profiles.add(StaticProfile3.getInstance());

		// EnumSet.of with one constant yields a set containing only STATICUSERPROFILE, which the
		// constructor receives as emptyProfiles.
		INSTANCE = new StaticDisplayProfilesUMG96RMP(profiles, EnumSet.of(IDisplayConfiguration.ProfileType.STATICUSERPROFILE));

	}

	private StaticDisplayProfilesUMG96RMP(Set<IProfileDeclaration> profiles, Set<IDisplayConfiguration.ProfileType> emptyProfiles) {
		super(DisplayDeclarationUMG96RMP.getInstance(), profiles, emptyProfiles);
	}

	public static StaticDisplayProfilesUMG96RMP getInstance() {
		return INSTANCE;
	}

}
