/*
 * Collects the three fixed cyclic profiles together with the user-defined cyclic profile type and
 * hands both to BaseProfileCollection for a given DisplayDeclaration.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

public class CyclicDisplayProfiles extends BaseProfileCollection {

	/**
	 * Built once in the static block from the three singleton profiles and shared read-only by
	 * every instance.
	 */
	private static final Set<IProfileDeclaration> FIX_PROFILES;

	static {
		final Set<IProfileDeclaration>   profiles = new HashSet<> ( 3 );
		profiles.add(CyclicProfile1.getInstance ());
		profiles.add(CyclicProfile2.getInstance ());
		profiles.add(CyclicProfile3.getInstance ());
		FIX_PROFILES = Collections.unmodifiableSet ( profiles );
	}

	public CyclicDisplayProfiles(final DisplayDeclaration displayDecl) {
		super(displayDecl, FIX_PROFILES, EnumSet.of(IDisplayConfiguration.ProfileType.CYCLICUSERPROFILE));
	}

}
