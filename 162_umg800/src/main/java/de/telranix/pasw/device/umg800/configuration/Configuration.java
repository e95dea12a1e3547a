/*
 * Builds this device's configuration on top of the umg801 configuration. It first hands the parent
 * a blacklist of item types to leave out, then registers its own recording-profile, event,
 * transient and average-time items. Those new items are wired to items read back from the parent
 * (user-defined recordings, virtual meter, nominal values), so they are fetched after the super
 * call. Which recording-profile item gets added depends on whether the V2 profiles are enabled.
 */
package de.telranix.pasw.device.umg800.configuration;

import com.google.common.collect.ImmutableSet;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalInputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfigurationModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDragIndicatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IModuleSupportingAnalogOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalFrequency;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalVoltage;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransientConfigurationV2;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.measurementgroup.IMeasurementGroupDescription;
import de.telranix.pasw.device.core.config.ext.api.configuration.rcm.IRCMConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfileV2Configuration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined.IRecordingUserDefinedConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.valueadjustment.IValueAdjustmentModular;
import de.telranix.pasw.device.core.config.ext.api.configuration.virtualmeter.IVirtualMeterConfiguration;
import de.telranix.pasw.device.umg800.DevicetypeNamesConverter;
import de.telranix.pasw.device.umg801.configuration.BaseModuleMeasurementGroupBuilder;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.ProfileBasedRecordingsHandler;
import de.telranix.pasw.device.umg801.configuration.recording2.userdefined.RecordingUserDefinedConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public class Configuration extends de.telranix.pasw.device.umg801.configuration.Configuration {

	/**
	 * All interface which must not be items of this configuration.
	 */
	public static final Set<Class<? extends IConfigurationItem>> CONFIG_ITEM_BLACKLIST = ImmutableSet.of(
			IRCMConfiguration.class,
			IModuleSupportingAnalogOutputsConfiguration.class,
			IDigitalInputsConfiguration.class,
			IDigitalOutputsConfigurationModular.class,
			IDigitalOutputsConfiguration.class,
			IMeasurementGroupConfiguration.class,
			IInputNameMapperConfig.class,
			IDragIndicatorConfig.class);

	/**
	 * Builds the correct blacklist for the device configuration.
	 *
	 * @param device
	 *            the device to configure.
	 * @return the set of blacklisted configuration items.
	 */
	public static Set<Class<? extends IConfigurationItem>> buildBlacklist(IDevice device) {
		// Without modules the modular value adjustment is blacklisted as well.
		final Set<Class<? extends IConfigurationItem>> blacklist = new HashSet<>(CONFIG_ITEM_BLACKLIST);
		// The supplier is created from a static context, because buildBlacklist runs as an
		// argument to the super call, before this instance exists.
		final Supplier<List<IModuleInformation>> moduleSupplier = createModuleSupplier(device);

		// Example: a device reporting no modules gets the eight fixed entries plus
		// IValueAdjustmentModular, nine in total. With at least one module, the set stays at
		// eight.
		if (moduleSupplier.get().isEmpty())
			blacklist.add(IValueAdjustmentModular.class);

		// A fresh HashSet is returned on each call, so the addition above never changes
		// CONFIG_ITEM_BLACKLIST, which is immutable anyway.
		return blacklist;
	}

	/**
	 * Creates the configuration.
	 *
	 * @param device
	 *            the device this configuration is used for.
	 * @param fwVersion
	 *            the firmware version the created configuration shall be used for.
	 */
	@SuppressWarnings("unchecked")
	public Configuration(IDevice device, Semver fwVersion) {
		// An argument expression is the only place code can run before the parent constructor, so
		// that is where the blacklist is built. The device is queried for modules at this point.
		super(device, fwVersion, buildBlacklist(device), Collections.emptyMap());

		// Only the key set of this map, the measurement group descriptions, is used below, and
		// only by the V2 profile configuration.
		final Map<IMeasurementGroupDescription, IMeasurementGroup> positionsToMeasurementGroups = BaseModuleMeasurementGroupBuilder
				.create();

		// A second supplier for the same device. It is shared by whichever recording profile item
		// is created below.
		final Supplier<List<IModuleInformation>> moduleSupplier = createModuleSupplier(device);

		// Prefetch the items used by the sub-configurations.
		final RecordingUserDefinedConfiguration userDefinedConfiguration = (RecordingUserDefinedConfiguration) getConfigurationItem(
				IRecordingUserDefinedConfiguration.class);
		// Both items are read from the parent before the profile items that depend on them are
		// built. The user-defined item is cast to the umg801 class above because the legacy branch
		// calls its setOnUserDefinedRecordingsChangeFn.
		final IVirtualMeterConfiguration virtualMeterConfiguration = getConfigurationItem(
				IVirtualMeterConfiguration.class);

		// recording profiles v2 if enabled
		if (RecordingProfilesV2Configuration.isEnabled()) {
			// The V2 item receives the user-defined recordings, the virtual meter, the group
			// descriptions and the module supplier directly. No ProfileBasedRecordingsHandler is
			// created in this branch.
			addConfigurationItem(IRecordingProfileV2Configuration.class, initConfiguration(new RecordingProfilesV2Configuration(
					userDefinedConfiguration, virtualMeterConfiguration, positionsToMeasurementGroups.keySet(), device, moduleSupplier)));
		}
		// otherwise the previous recording profile configuration
		else {
			// The handler links the two recording items in both directions. A change in selected
			// profiles calls updateProfileBasedRecordings, and a change in user-defined recordings
			// calls updateUserDefinedRecordings.
			final ProfileBasedRecordingsHandler profileBasedRecordingsHandler = new ProfileBasedRecordingsHandler(userDefinedConfiguration,
					moduleSupplier);
			final RecordingProfilesConfiguration recordingProfileConfiguration = new RecordingProfilesConfiguration(device, moduleSupplier,
					profileBasedRecordingsHandler::updateProfileBasedRecordings);
			userDefinedConfiguration
			.setOnUserDefinedRecordingsChangeFn(profileBasedRecordingsHandler::updateUserDefinedRecordings);
			// The profile item is initialized and registered before the handler is told about it.
			addConfigurationItem(IRecordingProfileConfiguration.class, initConfiguration(recordingProfileConfiguration));
			// This closes the cycle last, because the profile configuration already needs the
			// handler's method reference in its own constructor.
			profileBasedRecordingsHandler.setRecordingProfileConfiguration(recordingProfileConfiguration);
		}

		// All three nominal values are items the parent registered; they are passed unchanged into
		// the event configuration.
		final INominalFrequency nominalFrequency = getConfigurationItem(INominalFrequency.class);
		final INominalCurrent nominalCurrent = getConfigurationItem(INominalCurrent.class);
		final INominalVoltage nominalVoltage = getConfigurationItem(INominalVoltage.class);

		addConfigurationItem(IEventConfiguration.class,
				initConfiguration(new EventConfiguration(nominalVoltage, nominalCurrent, nominalFrequency)));
		addConfigurationItem(ITransientConfigurationV2.class,
				initConfiguration(new TransientConfiguration()));
		// Example: the one-argument constructor passes 999.0.0, so the flag is true whenever
		// minimalFirmwareVersion is at or below 999.0.0. A device firmware below that minimum gets
		// false.
		addConfigurationItem(IAverageTimesConfiguration.class,
				initConfiguration(new AverageTimesConfiguration(fwVersion.isGreaterThanOrEqualTo(AverageTimesConfiguration.minimalFirmwareVersion()))));
	}

	/**
	 * Creates a configuration, with firmware version set to the highest possible
	 *
	 * @param device
	 *            the device that this config will work on
	 */
	public Configuration(IDevice device) {
		// Using 999.0.0 as the firmware version makes the firmware comparison in the main
		// constructor pass for any minimum up to that version.
		this(device, new Semver("999.0.0"));
	}

	@Override
	public String getDeviceType() {
		// A new converter is created per call. It returns DeviceInformation's static unique name,
		// UMG800.
		return new DevicetypeNamesConverter().getUniqueTypeName();
	}
}
