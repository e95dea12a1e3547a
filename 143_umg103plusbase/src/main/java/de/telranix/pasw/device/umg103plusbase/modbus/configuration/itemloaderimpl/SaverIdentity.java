/*
 * Writes the device name, and on devices whose features include HAS_FEATURES_OF_SWT also the
 * description. Both are handed to DeviceNameSaver as plain strings, and the supplied buffer is not
 * used. The save lookup is kept from construction and checked at save time to decide whether the
 * description is written.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IIdentity;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.devicedecl.DeviceFeatureCommon;
import de.telranix.pasw.device.umg103plusbase.devicedecl.IDeviceFeatureSupport;
import de.telranix.pasw.device.umg103plusbase.modbus.devicename.DeviceNameSaver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverIdentity implements IConfigDeviceSaverModbus {

    private final Lookup m_LoadParams;

    private SaverIdentity(Lookup loadParameters) {
        m_LoadParams = loadParameters;
    }

    public static IItemSaverFactory<IIdentity> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if(config.hasConfigurationItem(IIdentity.class)) {
            final IIdentity identCfg = config.getConfigurationItem(IIdentity.class);
            // A missing name element or a null value becomes an empty string, so a name is written
            // whenever the identity item exists.
            final String deviceName = Optional.ofNullable(identCfg.getName()).map(Element::getValue).orElse("");
            DeviceNameSaver.saveDeviceName(modbusService, deviceName);

            // Without matching feature information in the lookup, the description is skipped.
            if(hasDeviceSupportForDescriptionStorage()) {
                final String deviceDescription = Optional.ofNullable(identCfg.getDescription()).map(Element::getValue).orElse("");
                DeviceNameSaver.saveDeviceDescription(modbusService, deviceDescription);
            }
        }
    }

    private boolean hasDeviceSupportForDescriptionStorage() {
        // Returns false when the lookup holds no IDeviceFeatureSupport, when its feature
        // collection is null, or when that collection lacks HAS_FEATURES_OF_SWT.
        return Optional.ofNullable(m_LoadParams.lookup(IDeviceFeatureSupport.class))
                .map(IDeviceFeatureSupport::getDeviceFeatures)
                .map(features -> features.contains(DeviceFeatureCommon.HAS_FEATURES_OF_SWT))
                .orElse(false);
    }

    private static class SaverFactory implements IItemSaverFactory<IIdentity> {

        @Override
        public Class<IIdentity> getItemClass() {
            return IIdentity.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // Only the save lookup is kept; the device is not needed.
            return new SaverIdentity(saveParameters);
        }
    }
}
