/*
 * Bundles the three fixed profile singletons into one set and passes it to the base collection,
 * together with the given display declaration and a ProfileType set that holds only
 * STATICUSERPROFILE.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class StaticDisplayProfiles extends BaseProfileCollection {

	/**
	 * Built once when the class loads and shared by every instance. The unmodifiable wrapper stops
	 * callers from changing it through this reference. Because the backing store is a HashSet, its
	 * iteration order need not match the order of the add calls.
	 */
	private static final Set<IProfileDeclaration> FIX_PROFILES;

	static {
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
