/*
 * Adds the device's configuration items to an IConfiguration, choosing each item's variant from
 * the firmware release and software variant fixed at construction. injectConfigItems is the entry
 * point. It first lets the subclass add module-specific items, then adds firmware activation,
 * recording, peripherals with value adjustment, serial port and input name mapping, and ends with
 * nominal values, events and comparators. Most steps add an item only when the configuration lacks
 * one for that interface, so items already present are kept. Subclasses supply the device module
 * and the peripheral config, and value maps come from resolvers looked up on the device.
 */
package de.telranix.pasw.device.umg96pql.configurationinjector;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.INominalCurrent;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfigurationCollection;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.profile.IRecordingSingleSelectProfileConfiguration;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103PlusV2;
import de.telranix.pasw.device.umg103plusbase.configuration.NominalFrequency;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.comparators.SubComparatorUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingFeature;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.InputNameMapperConfigItem;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.SerialPortConfigurationUMG96PA;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.devicefeature.declaration.IDeviceFeatureDefinition;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.SoftwareVariant;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pql.configuration.ComparatorConfigurationEON;
import de.telranix.pasw.device.umg96pql.configuration.EventConfiguration;
import de.telranix.pasw.device.umg96pql.configuration.FirmwareActivationConfiguration;
import de.telranix.pasw.device.umg96pql.configuration.NominalCurrent;
import de.telranix.pasw.device.umg96pql.configuration.NominalVoltage;
import de.telranix.pasw.device.umg96pql.configuration.RecordingConfigurationCollection;
import de.telranix.pasw.device.umg96pql.configuration.RecordingConfigurationV2;
import de.telranix.pasw.device.umg96pql.configuration.RecordingSingleSelectProfileConfiguration;
import de.telranix.pasw.device.umg96pql.configuration.TransientConfiguration;
import de.telranix.pasw.device.umg96pql.configuration.ValueAdjustmentUMG96PQL;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;
import java.util.Set;

/**
 * Provides a default injector for adding all items to the configuration.
 */
public abstract class BaseConfigItemInjector implements IConfigItemInjector {

	private final IDevice m_Device;
	/**
	 * Release as a decimal, for example a raw value of 355 becomes 3.55. It is empty only when no
	 * device info was given and fetching it from the device yields nothing.
	 */
	private final Optional<Float> m_FWRelease;
	private final Optional<SoftwareVariant> m_FirmwareVariant;

	public BaseConfigItemInjector(IDevice device, IDeviceFWAndHWInfo devInfo) {
		m_Device = device;

		// With device info the release is always present; without it, the release is fetched from
		// the device and may be empty.
		m_FWRelease = devInfo != null ?	Optional.of(extractFWReleaseFromDevInfo(devInfo)) : FirmwareReleaseTools.fetchFWRelease(m_Device);
		// Without device info the variant is assumed to be STANDARD, so the EON comparator path
		// cannot be chosen.
		m_FirmwareVariant = devInfo != null ?	devInfo.getSoftwareVariant() : Optional.of(SoftwareVariant.STANDARD);
	}

	/**
	 * Prefers the extended release value and falls back to the plain one; both are divided by 100,
	 * for example 3549 gives 3.549f.
	 */
	private static float extractFWReleaseFromDevInfo(IDeviceFWAndHWInfo devInfo) {
		return devInfo.getFWReleaseExt()
				.map(fwRelExt -> fwRelExt.intValue() / 100.0f)
				.orElseGet(() -> devInfo.getFWRelease() / 100.0f);		
	}

	protected IDevice getDevice() {
		return m_Device;
	}

	/**
	 * Both overloads pass true as the last argument to ConfigItemAdder, so every item added by
	 * this class goes through the same adder mode.
	 */
	protected void injectConfigItem(IConfiguration config, Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
		ConfigItemAdder.addConfigItem(config, itemClass, item, true);
	}

	protected void injectConfigItem(IConfiguration config, IConfigItemFactory itemFactory) {
		ConfigItemAdder.addConfigItem(config, itemFactory, true);
	}

	@Override
	public void injectConfigItems(IConfiguration config, IDevice device) {

		// Runs before every other step, so items the subclass adds are already present when the
		// presence checks below run.
		injectItemsDependingOnExtensionModule(config);

		// An unknown release is passed on as null here, while the recording check below
		// substitutes Float.MAX_VALUE.
		if (!config.hasConfigurationItem(IFirmwareActivationConfiguration.class) && FirmwareActivationConfiguration.isEnabled(device, getFirmwareRelease().orElse(null))) {
			injectConfigItem(config, IFirmwareActivationConfiguration.class, new FirmwareActivationConfiguration());
		}

		if (FeatureFWRelCheckUtils.isConditionMetForFeature(device, DeviceFeatures.RECORDING_V2, getFirmwareRelease().orElse(Float.MAX_VALUE))) {
			if (!config.hasConfigurationItem(IRecordingConfigurationCollection.class)) {
				// The feature set is computed once and shared by both partitions and the
				// single-select profile, so they agree on which features exist.
				final Set<RecordingFeature> recordingFeatures = RecordingConfiguration.estimateRecordingFeatures(device, getFirmwareRelease());
				RecordingConfigurationV2 recordConfigPartitionA = RecordingConfigurationV2.createNewInstanceForPartitionA(device, resolveValueMap(), recordingFeatures);
				RecordingConfigurationV2 recordConfigPartitionB = RecordingConfigurationV2.createNewInstanceForPartitionB(device, resolveValueMap(), recordingFeatures);
				// The profile wraps the same two partition instances that the collection receives
				// below. RCM support counts as false when there is no device module.
				if (RecordingSingleSelectProfileConfiguration.isEnabled(device, getFirmwareRelease().orElse(null))) {
					boolean supportsRCMFeature = getDeviceModule()
							.map(module -> module.supportsFeature(ExtensionModuleFeature.RCM))
							.orElse(false);
					IRecordingSingleSelectProfileConfiguration recSingleSelectProfileConfiguration = new RecordingSingleSelectProfileConfiguration(device, resolveValueMap(), supportsRCMFeature, recordConfigPartitionA, recordConfigPartitionB, recordingFeatures);
					injectConfigItem(config,
							IRecordingSingleSelectProfileConfiguration.class,
							recSingleSelectProfileConfiguration);
				}

				// The collection is added whether or not the profile was.
				injectConfigItem(config,
						IRecordingConfigurationCollection.class,
						new RecordingConfigurationCollection(recordConfigPartitionA, recordConfigPartitionB));
			}
			
		} else {
			// The legacy path checks for IRecordingConfiguration, not the collection interface, so
			// an existing V2 collection does not stop a legacy item from being added.
			if (!config.hasConfigurationItem(IRecordingConfiguration.class)) {
				final Set<RecordingFeature> recordingFeatures = RecordingConfiguration.estimateRecordingFeatures(device, getFirmwareRelease());
				injectConfigItem(config,
						IRecordingConfiguration.class,
						new RecordingConfiguration(resolveValueMap(), recordingFeatures));
			}
		}

		injectPeripheralsConfigAndValueAdjust(config);

		if (!config.hasConfigurationItem(ISerialPortConfiguration.class)) {
			// With no module present, MODULE_NONE is used, and an unknown release becomes
			// Float.MAX_VALUE.
			final SerialPortConfigurationUMG96PA serialIf1Factory =
					new SerialPortConfigurationUMG96PA(
							getDeviceModule().orElse(DeviceModuleCommon.MODULE_NONE),
							SerialPortConfigurationUMG96PA.DeviceType.UMG96PQL,
							getFirmwareRelease().orElse(Float.MAX_VALUE));
			injectConfigItem(config, serialIf1Factory);
		}

		// Added without a presence check, so it is passed to the adder on every call.
		injectConfigItem(config,
				IInputNameMapperConfig.class,
				new InputNameMapperConfigItem(device, getDeviceModule()));

		addNominalValuesEventAndComparatorsConfig(device, config);
	}

	/**
	 * Keeps an existing comparator item only when it is the class that the firmware needs: legacy
	 * BaseComparatorConfigurationUMG103Plus without extended comparators, or
	 * BaseComparatorConfigurationUMG103PlusV2 with them. Otherwise a new item is injected under
	 * the same interface. nominalCurrent may be null.
	 */
	public void injectBaseComparatorConfigurationUMG103Plus(IConfiguration config, IDevice device,
	                                                        INominalCurrent nominalCurrent) {

		// An unknown release is passed as null to the feature check.
		final boolean needsComparatorsExtended = FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.COMPARATORS_EXTENDED,
				getFirmwareRelease().orElse(null));

		if (!needsComparatorsExtended) {
			boolean hasComparatorsLegacy = config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) &&
					config.getConfigurationItem(IComparatorConfiguration_SubComparators.class) instanceof BaseComparatorConfigurationUMG103Plus;

			if (!hasComparatorsLegacy) {
				injectConfigItem(config,
						IComparatorConfiguration_SubComparators.class,
						new BaseComparatorConfigurationUMG103Plus(getDeviceModule().orElse(null),
								evaluateValueSpecHelper(), resolveValueMap()));
			}
		} else {
			boolean hasComparatorsExtended = config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class) &&
					config.getConfigurationItem(IComparatorConfiguration_SubComparators.class) instanceof BaseComparatorConfigurationUMG103PlusV2;

			if (!hasComparatorsExtended) {
				injectConfigItem(config,
						IComparatorConfiguration_SubComparators.class,
						createComparatorConfiguration(device, nominalCurrent));
			}
		}
	}

	private IComparatorConfiguration_SubComparators createComparatorConfiguration(IDevice device, INominalCurrent nominalCurrent) {
		// The event activation config needs both the system property switched on and the feature
		// condition met for the release.
		boolean showEventActivationConfig = isComparatorEventsToggledOn() &&
				isConditionMet(device, FeatureDescriptions.COMPARATORS_EXTENDED_WITH_ACTIVATE_EVENT_CONFIG, getFirmwareRelease());

		// EON applies only for the EON variant at release 3.549 or later; for example 3.55
		// qualifies and 3.54 does not. An unknown release counts as Float.MAX_VALUE and so
		// qualifies.
		boolean isEONComparator = Optional.of(SoftwareVariant.EON).equals(m_FirmwareVariant) && getFirmwareRelease().orElse(Float.MAX_VALUE ) >= 3.549f;

		if (isEONComparator) {
			return new ComparatorConfigurationEON(getDeviceModule().orElse(null), evaluateValueSpecHelper(), resolveValueMap(), nominalCurrent, showEventActivationConfig);
		} else {
			// ComparatorConfigurationEON is not a subclass of
			// BaseComparatorConfigurationUMG103PlusV2 as far as shown, so an EON item would not
			// satisfy the presence check above.
			return new BaseComparatorConfigurationUMG103PlusV2(getDeviceModule().orElse(null), evaluateValueSpecHelper(), resolveValueMap(), nominalCurrent, showEventActivationConfig,
					SubComparatorUMG103Plus.FixSettingsParameters.NO_FIXED_PARAMETERS );
		}
	}

	private static boolean isComparatorEventsToggledOn() {
		// A missing property, or any value other than "true" ignoring case, gives false.
		return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg96pql-comparator-events", "false"));
	}

	private static boolean isConditionMet(IDevice device, IDeviceFeatureDefinition feature, Optional<Float> fwRel) {
		// Substitutes Float.MAX_VALUE when the release is unknown.
		return FeatureFWRelCheckUtils.isConditionMetForFeature(device, feature, fwRel.orElse(Float.MAX_VALUE));
	}

	public void addNominalValuesEventAndComparatorsConfig(IDevice device, IConfiguration config) {
		// Uses Float.MAX_VALUE for an unknown release and MODULE_NONE when there is no module, and
		// applies both to every check below.
		final float fwRelease = getFirmwareRelease().orElse(Float.MAX_VALUE);
		final IDeviceModule deviceModule = getDeviceModule().orElse(DeviceModuleCommon.MODULE_NONE);

		final NominalFrequency nominalFrequency = new NominalFrequency();
		// Nominal frequency is added on every call with no feature or presence check.
		injectConfigItem(config, nominalFrequency);

		// Voltage and current stay null when their features are not met; the event configuration
		// and comparators then receive null for them.
		NominalVoltage nominalVoltage = null;
		NominalCurrent nominalCurrent = null;
		if (FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.NOMINAL_VOLTAGE_PQ_L, fwRelease)) {
			nominalVoltage = new NominalVoltage();
			injectConfigItem(config, nominalVoltage);
		}
		if (FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.NOMINAL_CURRENT_PQ_L, fwRelease)) {
			nominalCurrent = new NominalCurrent(device, fwRelease, deviceModule);
			injectConfigItem(config, nominalCurrent);
		}
		// Event and transient configurations are added together under the same feature condition
		// and, like the frequency, without a presence check.
		if (FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.EVENT_DETECT_AND_RECORD, fwRelease)) {
			injectConfigItem(config,
					new EventConfiguration(nominalVoltage, nominalCurrent, nominalFrequency, device, fwRelease, getDeviceModule().orElse(DeviceModuleCommon.MODULE_NONE)));
			injectConfigItem(config, new TransientConfiguration());
		}
		
		// Runs last so the comparators can use the nominal current created above, if any.
		injectBaseComparatorConfigurationUMG103Plus(config, device, nominalCurrent);
	}

	/**
	 * Subclass hook called first by injectConfigItems, for items that depend on the extension
	 * module.
	 */
	protected abstract void injectItemsDependingOnExtensionModule(IConfiguration config);

	private void injectPeripheralsConfigAndValueAdjust(IConfiguration config) {
		IPeripheralsConfig peripheralConfig;
		// Records whether the peripheral config is created here, because value adjustment must
		// then be rebuilt.
		final boolean newPeripheralConfig = !config.hasConfigurationItem(IPeripheralsConfig.class);
		if (newPeripheralConfig) {
			peripheralConfig = createPeripheralConfig();
			injectConfigItem(config, IPeripheralsConfig.class, peripheralConfig);
		} else {
			peripheralConfig = config.getConfigurationItem(IPeripheralsConfig.class);
		}

		// Value adjustment is built from the peripheral config, so a newly created peripheral
		// config always gets a new adjustment tied to it. If both items already exist, nothing
		// changes.
		if (!config.hasConfigurationItem(IValueAdjustment.class) || newPeripheralConfig) {
			injectConfigItem(config, IValueAdjustment.class, new ValueAdjustmentUMG96PQL(peripheralConfig));
		}
	}

	/**
	 * Called only when the configuration has no IPeripheralsConfig yet.
	 */
	protected abstract IPeripheralsConfig createPeripheralConfig();
	
	/**
	 * May be empty. Callers substitute MODULE_NONE or null, or treat RCM as unsupported.
	 */
	protected abstract Optional<IDeviceModule> getDeviceModule();
	
	protected Optional<Float> getFirmwareRelease() {
		return m_FWRelease;
	}
	
	protected IValueSpecHelper evaluateValueSpecHelper() {
		// Looks up the resolver from the device on each call. If it finds no helper for the module
		// and release, the resolver's default is used.
		final IValueSpecHelperResolver valueSpecHelperResolver =
				getDevice().getLookup().lookup(IValueSpecHelperResolver.class);
		return valueSpecHelperResolver.getValueMapForDeviceType(
				getDeviceModule(),
				getFirmwareRelease()).orElseGet(valueSpecHelperResolver::getDefaultValueSpecHelper);
	}

	protected INumericValueMap<ValueParams> resolveValueMap() {
		// Looked up afresh on each call, so the recording steps and comparators each trigger their
		// own resolution. If no map matches the module and release, the resolver's default map is
		// used.
		final IValueMapResolver valueMapResolver = getDevice().getLookup().lookup(IValueMapResolver.class);
		return valueMapResolver.getValueMapForDeviceType(
				getDeviceModule(),
				getFirmwareRelease()).orElseGet(valueMapResolver::getDefaultValueMap);
	}
}
