/*
 * Holds the single collection of cyclic display profiles for this variant. It combines this
 * variant's first profile with the shared second and third profiles, all bound to this variant's
 * display declaration. CYCLICUSERPROFILE is passed as the empty profile type. Building INSTANCE in
 * the static block also initialises the first profile and, through the constructor, the display
 * declaration with its display list.
 */
package de.telranix.pasw.device.umg96rm.configuration.rmp.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public final class CyclicDisplayProfilesUMG96RMP extends BaseProfileCollection {
	private static final CyclicDisplayProfilesUMG96RMP INSTANCE;

	static {

		// A HashSet gives no iteration order, so any ordering of the profiles must come from the
		// base class and not from insertion order.
		Set<IProfileDeclaration> profiles = new HashSet<>(3);
		profiles.add(CyclicProfile1UMG96RMP.getInstance());
		profiles.add(CyclicProfile2.getInstance());
		profiles.add(CyclicProfile3.getInstance());

		// EnumSet.of with one constant yields a set containing only CYCLICUSERPROFILE, which the
		// constructor receives as emptyProfiles.
		INSTANCE = new CyclicDisplayProfilesUMG96RMP(profiles, EnumSet.of(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE));

	}

	private CyclicDisplayProfilesUMG96RMP(Set<IProfileDeclaration> profiles, Set<IDisplayConfiguration.ProfileType> emptyProfiles) {
		// Every collection built here shares the declaration singleton, so its display list is
		// created only once.
		super(DisplayDeclarationUMG96RMP.getInstance(), profiles, emptyProfiles);
	}

	public static CyclicDisplayProfilesUMG96RMP getInstance() {
		return INSTANCE;
	}

}
