/*
 * Restricts the umg801 recording profiles according to module presence. With no modules, only the
 * fixed five-profile set is offered; otherwise the parent's set is offered. The choice is made
 * once in the constructor from the module supplier. Modules that appear later are therefore only
 * reflected in a newly built instance.
 */
package de.telranix.pasw.device.umg800.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfile;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfileConfiguration;

import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class RecordingProfilesConfiguration extends RecordingProfileConfiguration {

	/**
	 * These are the profiles which can be used without any actual module present.
	 */
	private static final Set<IRecordingProfile> SUPPORTED_PROFILES_WITHOUT_MEASGROUPS = ImmutableSet.of(
			RecordingProfile.EN_50160,
			RecordingProfile.EN_61000_2_4,
			RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_1,
			RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_2,
			RecordingProfile.TELRANIX_VOLTAGE_VALUES);

	private final Set<IRecordingProfile> m_SupportedProfiles;

	public RecordingProfilesConfiguration(IDevice rootDevice, Supplier<List<IModuleInformation>> moduleSupplier,
			Function<Set<IRecordingProfile>, Void> onSelectedProfilesChangeFn) {
		super(rootDevice, moduleSupplier, onSelectedProfilesChangeFn);

		// The supplier is read once here, and the chosen set stays fixed for the lifetime of the
		// instance.
		m_SupportedProfiles = buildSupportedProfiles(moduleSupplier.get());
	}

	/**
	 * Builds the set of supported recording profiles depending on the present
	 * modules.
	 *
	 * @return the set of all supported profiles.
	 */
	protected Set<IRecordingProfile> buildSupportedProfiles(List<IModuleInformation> moduleInformation) {
		if (moduleInformation.isEmpty()) {
			return SUPPORTED_PROFILES_WITHOUT_MEASGROUPS;
		} else {
			// super.getSupportedProfiles is called explicitly because the overridden getter would
			// return the field still being assigned, which is null at this point.
			return super.getSupportedProfiles();
		}
	}

	@Override
	public Set<IRecordingProfile> getSupportedProfiles() {
		// Example: an empty module list yields the five profiles listed above. A list with one
		// module yields whatever the parent supports.
		return m_SupportedProfiles;
	}
}
