/*
 * Builds the shared load and save parameters for a device and publishes them into an
 * InstanceContent, so that later steps can look each one up by type. addCommonLoadSaveParameters
 * first reads firmware and hardware info through the subclass hook readDeviceVersionInfo. From
 * that info it derives the device module, the firmware release container and the release number,
 * and a feature-support object. It then adds the value-map resolver and value-spec helper found in
 * the device's lookup, the value map the subclass supplies, and a serial-port parameter provider.
 * The module and release number found early feed the later steps, so the steps must keep this
 * order.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.impl.service.services.impl.deviceinfo.FirmwareReleaseTools;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.serialport.SerialPortConfigParamsProviderFactory;
import de.telranix.pasw.device.umg103plusbase.devicedecl.DeviceFeatureCommon;
import de.telranix.pasw.device.umg103plusbase.devicedecl.DeviceFeatureSupport;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleCommon;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.FirmwareReleaseContainerFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.valuemaps.IValueMapResolver;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.BaseValueMapUMG96PA;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.declaration.IValueSpecHelperResolver;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.lookup.InstanceContent;

/**
 * Use this class to create the load and save parameter.
 */
public abstract class AbstractLoadSaveParameterBuilderTools {

    /**
     * Add all load parameter needed to load of Modbus configuration.
     *
     * @param device The device.
     * @param instanceContent The instance content.
     * @throws java.io.IOException if reading the device version info fails
     */
    public void addCommonLoadSaveParameters(final IDevice device, final InstanceContent instanceContent) throws IOException {
        // An IOException from the subclass read propagates before anything has been added, so a
        // failed read leaves instanceContent unchanged.
        IDeviceFWAndHWInfo deviceVersionInfo = readDeviceVersionInfo(device);
        Optional<IDeviceModule> deviceModuleOpt = deviceVersionInfo.getDeviceModule();
        // A device that reports no module gets MODULE_NONE here for the content and the
        // serial-port provider, while the value-spec helper lookup still receives the original,
        // possibly empty Optional.
        final IDeviceModule deviceModule = deviceModuleOpt.orElse(DeviceModuleCommon.MODULE_NONE);
        instanceContent.add(deviceModule);
        instanceContent.add(deviceVersionInfo);
        final IFirmwareReleaseContainer fwReleaseContainer = FirmwareReleaseContainerFactory.create(deviceVersionInfo);
        instanceContent.add(fwReleaseContainer);
        // The release number comes from the container just built and later selects both the
        // value-spec helper and the value map.
        Optional<Float> fwReleaseOpt = FirmwareReleaseTools.fetchFWRelease(Optional.of(fwReleaseContainer));

        final DeviceFeatureSupport.Builder builder = DeviceFeatureSupport.builder();
        // The SWT check reads the release straight from the version info, not from fwReleaseOpt;
        // when it fails, the feature support is built with no features.
        if (VersionConstants.hasFeaturesSWT(deviceVersionInfo.getFWRelease())) {
            builder.addDeviceFeatures(DeviceFeatureCommon.HAS_FEATURES_OF_SWT);
        }

        instanceContent.add(builder.build());
        instanceContent.add(getValueMapResolver(device));
        instanceContent.add(getValueSpecHelper(device, deviceModuleOpt, fwReleaseOpt));
        instanceContent.add(getValueMap(fwReleaseOpt));
        instanceContent.add(SerialPortConfigParamsProviderFactory.getParamProvider(deviceModule));
    }

    /**
     * Subclass hook that reads the device's firmware and hardware info; it runs first, and its
     * failure aborts the whole build.
     */
    protected abstract IDeviceFWAndHWInfo readDeviceVersionInfo(final IDevice device) throws IOException;

    private IValueMapResolver getValueMapResolver(final IDevice device) {
        return device.getLookup().lookup(IValueMapResolver.class);
    }

    /**
     * Asks the resolver from the device lookup for a helper that matches the module and release;
     * when it finds none, the resolver's default helper is used instead.
     */
    private IValueSpecHelper getValueSpecHelper(final IDevice device, final Optional<IDeviceModule> deviceModuleOpt, final Optional<Float> fwReleaseOpt) {
        final IValueSpecHelperResolver valueSpecHelperResolver = getValueSpecHelperResolver(device);
        return valueSpecHelperResolver
                .getValueMapForDeviceType(deviceModuleOpt, fwReleaseOpt)
                .orElseGet(valueSpecHelperResolver::getDefaultValueSpecHelper);
    }

    private IValueSpecHelperResolver getValueSpecHelperResolver(final IDevice device) {
        return device.getLookup().lookup(IValueSpecHelperResolver.class);
    }

    /**
     * Subclass hook that picks the value map for the release number, which may be empty.
     */
    protected abstract BaseValueMapUMG96PA getValueMap(Optional<Float> fwReleaseOpt);

}
