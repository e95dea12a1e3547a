/*
 * Pins the umg801 V2 recording-profile configuration to a single measurement group. It offers only
 * the five module-free profiles and only one group. It resets the selected group to that group
 * whenever settings or module data are applied and when defaults are set. All constructor
 * arguments go unchanged to the parent.
 */
package de.telranix.pasw.device.umg800.configuration;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.ModuleMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfile;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

public class RecordingProfilesV2Configuration extends de.telranix.pasw.device.umg801.configuration.recording2.profile.RecordingProfilesV2Configuration {

	/**
	 * This single group instance is both the only option offered and the value written back after
	 * each apply.
	 */
	private static final ModuleMeasurementGroup BASE_DEVICE_GROUP = new ModuleMeasurementGroup(0, 0);

	/**
	 * List.of makes the options list immutable. The same list is returned on every call.
	 */
	private static final List<ModuleMeasurementGroup> ONLY_BASE_DEVICE_OPTIONS = List.of(BASE_DEVICE_GROUP);

	/**
	 * These are the profiles which can be used without any actual module present.
	 */
	private static final Set<IRecordingProfile> SUPPORTED_PROFILES_WITHOUT_MEASGROUPS = ImmutableSet.of(
			RecordingProfile.EN_50160, RecordingProfile.EN_61000_2_4, RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_1,
			RecordingProfile.TELRANIX_POWER_QUALITY_UMG800_2, RecordingProfile.TELRANIX_VOLTAGE_VALUES);

	public RecordingProfilesV2Configuration(IRecordingUserDefinedConfiguration<ModuleValueType> userDefinedConfiguration,
			IVirtualMeterConfiguration virtualMeterConfiguration, Set<IMeasurementGroupDescription> measurementGroups,
			IDevice device, Supplier<List<IModuleInformation>> moduleSupplier) {
		super(userDefinedConfiguration, virtualMeterConfiguration, measurementGroups, device, moduleSupplier);
	}

	@Override
	public Set<IRecordingProfile> getSupportedProfiles() {
		// Unlike RecordingProfilesConfiguration, this set is the same whether modules are present
		// or not.
		return SUPPORTED_PROFILES_WITHOUT_MEASGROUPS;
	}

	@Override
	public List<ModuleMeasurementGroup> getMeasurementGroups() {
		return ONLY_BASE_DEVICE_OPTIONS;
	}

	@Override
	public void apply() {
		// The parent's apply runs first. Whatever group it selected is then overwritten with the
		// base group, so the selection cannot end up holding any other group.
		super.apply();
		// Always enforce the base device group.
		getSelectedMeasurementGroup().setValue(Collections.singleton(BASE_DEVICE_GROUP));
	}

	@Override
	public void applyModule() {
		super.applyModule();
		// The same override follows applying module data, for the same reason: the parent must not
		// leave another group selected.
		getSelectedMeasurementGroup().setValue(Collections.singleton(BASE_DEVICE_GROUP));
	}

	@Override
	public void setDefaults() {
		// super.setDefaults is not invoked, so this method sets only the default of the selected
		// group.
		getSelectedMeasurementGroup().setDefaultValue(Collections.singleton(BASE_DEVICE_GROUP));
	}
}
