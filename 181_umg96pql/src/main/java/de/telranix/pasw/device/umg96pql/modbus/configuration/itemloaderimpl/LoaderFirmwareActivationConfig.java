/*
 * Sets the class S activation state in the IFirmwareActivationConfiguration item without reading
 * any registers. The state is derived from the device and its firmware release, which is taken
 * from an optional container in the load parameters. The factory passes the device and load
 * parameters to the constructor. The static helper does the actual work and can also be called
 * without a loader instance.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeature;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class LoaderFirmwareActivationConfig implements IConfigDeviceLoaderModbus {
    final IDevice m_Device;
    /**
     * Empty when the load parameters hold no IFirmwareReleaseContainer.
     */
    private final Optional<IFirmwareReleaseContainer> m_FirmwareReleaseContainer;

    /**
     * The container is looked up once, here; later changes to the lookup are not seen by this
     * loader.
     */
    private LoaderFirmwareActivationConfig(IDevice device, Lookup loadParameters) {
        m_Device = device;
        m_FirmwareReleaseContainer =
                Optional.ofNullable(loadParameters.lookup(IFirmwareReleaseContainer.class));
    }

    public static IItemLoaderFactory<IFirmwareActivationConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer,
            List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IFirmwareActivationConfiguration.class)) {
            IFirmwareActivationConfiguration firmwareActivationConfig =
                    config.getConfigurationItem(IFirmwareActivationConfiguration.class);
            // Does nothing if the configuration has no firmware activation item.
            updateActivationStateInfo(firmwareActivationConfig, m_Device, m_FirmwareReleaseContainer);
        }
    }

    static void updateActivationStateInfo(IFirmwareActivationConfiguration firmwareActivationConfig,
            IDevice device, Optional<IFirmwareReleaseContainer> firmwareReleaseContainer) {

        // If there is no container, or the container reports no release, Float.MAX_VALUE is passed
        // in place of a release.
        float fwRelease = firmwareReleaseContainer.flatMap(IFirmwareReleaseContainer::getFirmwareRelease)
                .orElse(Float.MAX_VALUE);
        
        var activationState = ActivatableFeatureUtils.isFeatureActivated(device,
                fwRelease, ActivatableFeature.CLASS_S);

        // Writes through setValue, whereas the other loaders in this package call setInitialValue.
        firmwareActivationConfig.getIEC61000_4_30_CLASS_S_ActivationState().setValue(activationState);
    }

    /**
     * Hands the device and load parameters unchanged to the constructor; a new loader is created
     * on each call.
     */
    private static class LoaderFactory implements IItemLoaderFactory<IFirmwareActivationConfiguration> {
        public Class<IFirmwareActivationConfiguration> getItemClass() {
            return IFirmwareActivationConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            return new LoaderFirmwareActivationConfig(device, loadParameters);
        }
    }
}
