package de.telranix.pasw.device.umg96s.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.CyclicProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The cyclic display profiles of the UMG 96-S: the three fixed UMG 96 profiles and the user
 * profile.
 */
public final class CyclicDisplayProfiles {

	private static final Set<ProfileType> DISPLAY_PROFILES = Collections.unmodifiableSet(EnumSet.of(
			ProfileType.CYCLICFIXED1, ProfileType.CYCLICFIXED2, ProfileType.CYCLICFIXED3, ProfileType.CYCLICUSERPROFILE));

	private static final Map<ProfileType, IProfileDeclaration> FIX_PROFILES = new EnumMap<>(ProfileType.class);

	static {
		FIX_PROFILES.put(ProfileType.CYCLICFIXED1, CyclicProfile1.getInstance());
		FIX_PROFILES.put(ProfileType.CYCLICFIXED2, CyclicProfile2.getInstance());
		FIX_PROFILES.put(ProfileType.CYCLICFIXED3, CyclicProfile3.getInstance());
	}

	private CyclicDisplayProfiles() {
	}

	public static Set<ProfileType> getDisplayProfiles() {
		return DISPLAY_PROFILES;
	}

	/**
	 * True if the fixed profile shows the display at row and column; the user profile gives false.
	 */
	public static boolean isSelected(final ProfileType profile, final int row, final int column) {
		return DisplayArrayBuilderUMG96S.isActive(FIX_PROFILES.get(profile), row, column);
	}
}
