/*
 * Builds the configuration items for a device and its extension module. The constructor fixes the
 * device and module firmware releases once, either from the passed FW/HW info (stored in
 * hundredths and divided by 100) or from a container fetched for the device. injectConfigItems
 * then runs the shared injection, the subclass hook and the peripherals step, in that order. It
 * next adds the serial port, comparator and recording items only where the configuration has none
 * yet, and adds the input name mapper, the firmware-dependent time synchro alarm item and the
 * comport mode listener. Value maps and value spec helpers come from the device lookup, keyed by
 * module and firmware release, with defaults as fallback.
 */
package de.telranix.pasw.device.umg96pamid.configurationinjector;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.ExtensionModuleFeature;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingFeature;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.ComportModeListener;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.InputNameMapperConfigItem;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.SerialPortConfigurationUMG96PA;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.configiiteminjection.ConfigItemInjectionShared;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionFeature;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pamid.configuration.PeripheralConfig;
import de.telranix.pasw.device.umg96pamid.configuration.PeripheralConfigRCM;
import de.telranix.pasw.device.umg96pamid.configuration.TimeSynchroAlarmSettings;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;
import java.util.Set;

/**
 * base config item injector for UMG96 Mid devices<br>
 * <br>
 * Devices with an RCM capable extension module get the RCM peripheral config.<br>
 *
 */
public abstract class BaseConfigItemInjector implements IConfigItemInjector {

    private final IDevice m_Device;
    /**
     * device firmware release as a decimal, e.g. a stored 250 becomes 2.5; empty only when the
     * fetched container has none or no container is found
     */
    private final Optional<Float> m_FWRelease;
    /**
     * extension module firmware release; empty when the FW/HW info has no extension info or the
     * fetched container has none
     */
    private final Optional<Float> m_FWReleaseModule;
    private final IDeviceModule m_DeviceModule;
    /**
     * built once in the constructor and given the original FW/HW info, which may still be null
     */
    private final ConfigItemInjectionShared m_InjectionShared;

    public BaseConfigItemInjector(final IDevice aDevice, final IDeviceModule aDeviceModule) {
        // with null info the constructor takes the fetch path for both firmware releases
        this(aDevice, null, aDeviceModule);
    }

    /**
     * @param aDeviceFWAndHWInfo may be <code>null</code>; the firmware releases are then fetched for the device
     */
    public BaseConfigItemInjector(final IDevice aDevice, final IDeviceFWAndHWInfo aDeviceFWAndHWInfo, final IDeviceModule aDeviceModule) {
        m_Device = aDevice;
        if (aDeviceFWAndHWInfo != null) {
            // on this path the device release is always present, since extractFWReleaseFromDevInfo
            // always yields a float
            m_FWRelease = Optional.of(extractFWReleaseFromDevInfo(aDeviceFWAndHWInfo));
            m_FWReleaseModule = extractFWReleaseModuleFromDevInfo(aDeviceFWAndHWInfo);
        } else {
            // both releases come from the same container, so an empty container leaves both of
            // them empty
            final Optional<IFirmwareReleaseContainer> fwRelContainer = FirmwareReleaseTools.fetchFWReleaseContainer(aDevice);
            m_FWRelease = fwRelContainer.flatMap(container -> container.getFirmwareRelease());
            m_FWReleaseModule = fwRelContainer.flatMap(container -> container.getFirmwareReleaseExtModule());
        }
        m_DeviceModule = aDeviceModule;
        // aDeviceModule must be non-null because Optional.of throws NullPointerException on null
        m_InjectionShared = new ConfigItemInjectionShared(aDevice, aDeviceFWAndHWInfo, Optional.of(aDeviceModule));
    }

    /**
     * prefers the extended firmware release; both are stored in hundredths
     */
    private static float extractFWReleaseFromDevInfo(final IDeviceFWAndHWInfo aDeviceFWAndHWInfo) {
        // the extended release wins when present, e.g. 12345 gives 123.45; the plain release is
        // read only when it is absent, since orElseGet is lazy
        return aDeviceFWAndHWInfo.getFWReleaseExt()
            .map(fwRelExt -> fwRelExt.intValue() / 100.0f)
            .orElseGet(() -> aDeviceFWAndHWInfo.getFWRelease() / 100.0f);
    }

    private static Optional<Float> extractFWReleaseModuleFromDevInfo(final IDeviceFWAndHWInfo aDeviceFWAndHWInfo) {
        // e.g. an extension release of 110 gives 1.1
        return aDeviceFWAndHWInfo.getExtensionInfo().map(info -> info.getExtensionFWRelease() / 100.0f);
    }

    /**
     * @return the m_Device
     */
    protected IDevice getDevice() {
        return m_Device;
    }

    /**
     * injects a config item into the configuration
     * @param aClass class for registration
     */
    protected void injectConfigItem(final IConfiguration aConfig, final Class<? extends IConfigurationItem> aClass, final IConfigurationItem aConfigItem) {
        ConfigItemAdder.addConfigItem(aConfig, aClass, aConfigItem, true);
    }

    /**
     * injects a config item into the configuration
     */
    protected void injectConfigItem(final IConfiguration aConfig, final IConfigItemFactory aConfigItemFactory) {
        ConfigItemAdder.addConfigItem(aConfig, aConfigItemFactory, true);
    }

    @Override
    public void injectConfigItems(final IConfiguration aConfig, final IDevice aDevice) {
        // the order matters: items added by the shared injection or the subclass hook are found by
        // the hasConfigurationItem checks below, so they take the place of these defaults
        m_InjectionShared.injectItems(aConfig);
        injectItemsDependingOnExtensionModule(aConfig);              // may be empty without extension module
        injectPeripheralsConfig(aConfig);
        if (!aConfig.hasConfigurationItem(ISerialPortConfiguration.class)) {
            // an unknown firmware release is passed as Float.MAX_VALUE, the largest float
            injectConfigItem(aConfig, new SerialPortConfigurationUMG96PA(getDeviceModule(), SerialPortConfigurationUMG96PA.DeviceType.UMG96PA_MID_PLUS, getFirmwareRelease().orElse(Float.MAX_VALUE)));
        }
        if (!aConfig.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
            // the value spec helper and the value map are looked up afresh on each call
            injectConfigItem(aConfig, IComparatorConfiguration_SubComparators.class, new BaseComparatorConfigurationUMG103Plus(getDeviceModule(), evaluateValueSpecHelper(), resolveValueMap()));
        }
        if (!aConfig.hasConfigurationItem(IRecordingConfiguration.class)) {
            // uses the aDevice parameter together with the stored m_FWRelease, not m_Device
            final Set<RecordingFeature> recordingFeatures = RecordingConfiguration.estimateRecordingFeatures(aDevice, m_FWRelease);
            injectConfigItem(aConfig, IRecordingConfiguration.class, new RecordingConfiguration(resolveValueMap(), recordingFeatures));
        }
        // unlike the items above, this one is injected without a presence check
        injectConfigItem(aConfig, IInputNameMapperConfig.class, new InputNameMapperConfigItem(aDevice, Optional.of(getDeviceModule())));

        // the settings are created through a supplier and handed, with the firmware release and
        // the CONFIGURABLE_TIME_SYNCHRO_ALARM feature, to ConfigItemAdder, which adds them
        // depending on the release and initialises them with defaults
        ConfigItemAdder.addConfigItemDependingOnFirmwareRelease(aConfig, () -> new TimeSynchroAlarmSettings(aDevice),
                getFirmwareRelease(), VersionFeature.CONFIGURABLE_TIME_SYNCHRO_ALARM, ConfigItemAdder.AddingMode.ADD_AND_INIT_WITH_DEFAULT);

        // registered last, after every item above has been injected
        ComportModeListener.addComportModeListener(aConfig);
    }

    /**
     * injects the items depending on the extension module
     */
    protected abstract void injectItemsDependingOnExtensionModule(final IConfiguration aConfig);

    /**
     * injects the peripherals config if the configuration has none yet
     */
    private void injectPeripheralsConfig(final IConfiguration aConfig) {
        // an existing peripherals config is left untouched, so nothing is replaced
        final boolean newPeripheralConfig = !aConfig.hasConfigurationItem(IPeripheralsConfig.class);
        if (newPeripheralConfig) {
            final IPeripheralsConfig peripheralConfig;
            // the module's RCM feature alone picks the variant; both variants get the same device,
            // module and firmware release
            if (getDeviceModule().supportsFeature(ExtensionModuleFeature.RCM)) {
                peripheralConfig = new PeripheralConfigRCM(m_Device, Optional.of(getDeviceModule()), getFirmwareRelease());
            } else {
                peripheralConfig = new PeripheralConfig(m_Device, Optional.of(getDeviceModule()), getFirmwareRelease());
            }
            injectConfigItem(aConfig, IPeripheralsConfig.class, peripheralConfig);
        }
    }

    /**
     * returns the extension module type used in the device (should not be <code>null</code>)
     */
    protected final IDeviceModule getDeviceModule() {
        return m_DeviceModule;
    }

    protected Optional<Float> getFirmwareReleaseModule() {
        return m_FWReleaseModule;
    }

    /**
     * may return <code>{@link Optional#empty()}</code> if no firmware release is known
     */
    protected Optional<Float> getFirmwareRelease() {
        return m_FWRelease;
    }

    protected IValueSpecHelper evaluateValueSpecHelper() {
        final IValueSpecHelperResolver valueSpecHelperResolver = getDevice().getLookup().lookup(IValueSpecHelperResolver.class);
        // orElse evaluates getDefaultValueSpecHelper even when a device-specific helper is found
        return valueSpecHelperResolver.getValueMapForDeviceType(Optional.of(getDeviceModule()), getFirmwareRelease()).orElse(valueSpecHelperResolver.getDefaultValueSpecHelper());
    }

    protected INumericValueMap<ValueParams> resolveValueMap() {
        final IValueMapResolver valueMapResolver = getDevice().getLookup().lookup(IValueMapResolver.class);
        // orElseGet fetches the default map only when no map matches the module and release
        return valueMapResolver.getValueMapForDeviceType(Optional.of(getDeviceModule()), getFirmwareRelease()).orElseGet(valueMapResolver::getDefaultValueMap);
    }
}
