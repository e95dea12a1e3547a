package de.telranix.pasw.device.umg96pa.configurationinjector;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.config.ext.api.configuration.IInputNameMapperConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPeripheralsConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISerialPortConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configuration.BaseComparatorConfigurationUMG103Plus;
import de.telranix.pasw.device.umg103plusbase.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg103plusbase.configuration.recordings.RecordingFeature;
import de.telranix.pasw.device.umg103plusbase.configurationdecl.ConfigItemAdder;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.InputNameMapperConfigItem;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.SerialPortConfigurationUMG96PA;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.umg96pa.configuration.PeripheralConfig;
import de.telranix.pasw.device.umg96pa.configuration.ValueAdjustmentUMG96PA;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;

import java.util.Optional;
import java.util.Set;

/**
 * Adds the UMG96PA configuration items. Apart from the input name mapper, an item of a type
 * already present is kept, so whatever a subclass injects first wins.
 */
public abstract class BaseConfigItemInjector implements IConfigItemInjector {

    private final IDevice m_Device;
    /**
     * Release as major.minor; empty only when no devInfo is given and the device has no release
     * either.
     */
    private final Optional<Float> m_FWRelease;

    public BaseConfigItemInjector(IDevice device) {
        // With no devInfo the release is read from the device itself.
        this(device, null);
    }

    public BaseConfigItemInjector(IDevice device, IDeviceFWAndHWInfo devInfo) {
        m_Device = device;
        if (devInfo != null) {
            // A given devInfo takes priority, and the release is then always present.
            m_FWRelease = Optional.of(extractFWReleaseFromDevInfo(devInfo));

        } else {
            final Optional<IFirmwareReleaseContainer> fwRelContainer = FirmwareReleaseTools.fetchFWReleaseContainer(device);
            m_FWRelease = fwRelContainer.flatMap(IFirmwareReleaseContainer::getFirmwareRelease);
        }
    }

    private static float extractFWReleaseFromDevInfo(IDeviceFWAndHWInfo devInfo) {
        // Raw values are hundredths, e.g. 215 becomes 2.15; the float divisor keeps the fraction.
        return devInfo.getFWReleaseExt()
                // Extended release was provided
                .map(fwRelExt -> fwRelExt / 100.0F)
                // Extended release wasn't provided
                .orElseGet(() -> devInfo.getFWRelease() / 100.0F);
    }

    private static Optional<Float> extractFWReleaseModuleFromDevInfo(IDeviceFWAndHWInfo devInfo) {
        return devInfo.getExtensionInfo().map(info -> info.getExtensionFWRelease() / 100.0F);
    }

    /**
     * @return the device for which this instance was created
     */
    protected IDevice getDevice() {
        return m_Device;
    }

    protected void injectConfigItem(IConfiguration config, Class<? extends IConfigurationItem> itemClass,
            IConfigurationItem item) {
        ConfigItemAdder.addConfigItem(config, itemClass, item, true);
    }

    protected void injectConfigItem(IConfiguration config, IConfigItemFactory itemFactory) {
        ConfigItemAdder.addConfigItem(config, itemFactory, true);
    }

    @Override
    public void injectConfigItems(IConfiguration config, IDevice device) {
        // Must run first: items it adds are not overwritten by the defaults below, which only fill
        // gaps.
        injectItemsDependingOnExtensionModule(config);
        if (!config.hasConfigurationItem(IRecordingConfiguration.class)) {
            final Set<RecordingFeature> recordingFeatures = RecordingConfiguration.estimateRecordingFeatures(device, m_FWRelease);
            injectConfigItem(config, IRecordingConfiguration.class, new RecordingConfiguration(resolveValueMap(), recordingFeatures));
        }
        if (!config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
            // With no module the comparator receives null, while the serial port below receives
            // MODULE_NONE.
            injectConfigItem(config, IComparatorConfiguration_SubComparators.class, new BaseComparatorConfigurationUMG103Plus(getDeviceModule().orElse(null),
                                                                                                                             evaluateValueSpecHelper(),
                                                                                                                             resolveValueMap()));
        }
        if (!config.hasConfigurationItem(ISerialPortConfiguration.class)) {
            // An unknown release is passed as Float.MAX_VALUE, above any real release.
            injectConfigItem(config, new SerialPortConfigurationUMG96PA(getDeviceModule().orElse(DeviceModuleCommon.MODULE_NONE),
                                                                        SerialPortConfigurationUMG96PA.DeviceType.UMG96PA,
                                                                        getFirmwareRelease().orElse(Float.MAX_VALUE)));
        }
        // Injected on every call, with no check for an existing item.
        injectConfigItem(config, IInputNameMapperConfig.class, new InputNameMapperConfigItem(device, getDeviceModule()));
    }

    /**
     * Injects all config items that only should be injected for certain extension modules.
     */
    protected abstract void injectItemsDependingOnExtensionModule(IConfiguration config);

    /**
     * Injects the Peripherals-Config and - based on that - the valueAdjustment as well.<br>
     * If there already is a PeripheralsConfig, that one will be used (and a ValueAdjustment will only be injected if there isn't one already).
     * If there is no PeripheralsConfig, the method createPeripheralConfig() will be
     * called to create one.
     */
    protected void injectPeripheralsConfigAndValueAdjust(IConfiguration config) {
        final IPeripheralsConfig peripheralConfig;
        // Remembered so that a new peripheral config also forces a new value adjustment built from
        // it.
        final boolean newPeripheralConfig = !config.hasConfigurationItem(IPeripheralsConfig.class);
        if (newPeripheralConfig) {
            peripheralConfig = createPeripheralConfig();
            injectConfigItem(config, IPeripheralsConfig.class, peripheralConfig);
        } else {
            // An existing item must be a PeripheralConfig, otherwise this cast throws
            // ClassCastException.
            peripheralConfig = (PeripheralConfig) config.getConfigurationItem(IPeripheralsConfig.class);
        }

        // A kept value adjustment would belong to the replaced peripheral config, so it is rebuilt
        // whenever that config is new.
        if (!config.hasConfigurationItem(IValueAdjustment.class) || newPeripheralConfig) {
            injectConfigItem(config, IValueAdjustment.class, new ValueAdjustmentUMG96PA(m_FWRelease, peripheralConfig));
        }
    }

    /**
     * Called by injectPeripheralsConfigAndValueAdjust to create a PeripheralConfig, if there still is none.
     */
    protected abstract IPeripheralsConfig createPeripheralConfig();

    /**
     * @return an Optional with the device-module for the device for which this config injector instance was created
     */
    protected abstract Optional<IDeviceModule> getDeviceModule();

    /**
     * @return the firmwareRelease of the device for which this instance was created that consists out of this:  {@code major.minor}.
     */
    protected Optional<Float> getFirmwareRelease() {
        return m_FWRelease;
    }

    /**
     * Determines the type of the device and returns the value spec helper for this device type.
     *
     * @return the appropriate value spec helper
     */
    protected IValueSpecHelper evaluateValueSpecHelper() {
        // An IValueSpecHelperResolver must be registered in the device lookup.
        final IValueSpecHelperResolver valueSpecHelperResolver = getDevice().getLookup().lookup(IValueSpecHelperResolver.class);
        // Falls back to the resolver's default helper when no helper matches the module and
        // release.
        return valueSpecHelperResolver.getValueMapForDeviceType(getDeviceModule(), getFirmwareRelease())
                .orElseGet(valueSpecHelperResolver::getDefaultValueSpecHelper);
    }

    /**
     * Determines the type of the device and returns the value map for this device type.
     * @return the appropriate value map
     */
    protected INumericValueMap<ValueParams> resolveValueMap() {
        // An IValueMapResolver must be registered in the device lookup.
        final IValueMapResolver valueMapResolver = getDevice().getLookup().lookup(IValueMapResolver.class);
        // Falls back to the default map when no map matches the module and release.
        return valueMapResolver.getValueMapForDeviceType(getDeviceModule(), getFirmwareRelease())
                .orElseGet(valueMapResolver::getDefaultValueMap);
    }


}
