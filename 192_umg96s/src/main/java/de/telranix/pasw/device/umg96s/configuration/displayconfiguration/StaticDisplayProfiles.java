package de.telranix.pasw.device.umg96s.configuration.displayconfiguration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration.ProfileType;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile1;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile2;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.StaticProfile3;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IProfileDeclaration;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * The static display profiles of the UMG 96-S: the three fixed UMG 96 profiles and the user
 * profile.
 */
public final class StaticDisplayProfiles {

	private static final Set<ProfileType> DISPLAY_PROFILES = Collections.unmodifiableSet(EnumSet.of(
			ProfileType.STATICFIXED1, ProfileType.STATICFIXED2, ProfileType.STATICFIXED3, ProfileType.STATICUSERPROFILE));

	private static final Map<ProfileType, IProfileDeclaration> FIX_PROFILES = new EnumMap<>(ProfileType.class);

	static {
		FIX_PROFILES.put(ProfileType.STATICFIXED1, StaticProfile1.getInstance());
		FIX_PROFILES.put(ProfileType.STATICFIXED2, StaticProfile2.getInstance());
		FIX_PROFILES.put(ProfileType.STATICFIXED3, StaticProfile3.getInstance());
	}

	private StaticDisplayProfiles() {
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
