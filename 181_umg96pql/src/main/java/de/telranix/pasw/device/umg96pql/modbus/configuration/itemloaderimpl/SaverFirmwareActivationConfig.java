/*
 * Sends the class-S activation value of a firmware activation configuration to the device, then
 * refreshes the activation state. The saver takes the firmware release container from the save
 * parameters when one is present. It parses the configured string as a whole number, writes its
 * 32-bit int form to register 0x0204, and only after that write passes the configuration, device
 * and container to the loader's update method. A missing value ends the save early, with no write
 * and no update.
 */
package de.telranix.pasw.device.umg96pql.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFirmwareActivationConfiguration;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseContainer;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

public class SaverFirmwareActivationConfig implements IConfigDeviceSaverModbus {

    private final Optional<IFirmwareReleaseContainer> m_FirmwareReleaseContainer;
    final IDevice m_device;
    
    private SaverFirmwareActivationConfig(IDevice device, Lookup saveParameters) {
        m_device = device;
        // The lookup may return null, so the container is kept as an Optional and passed unchanged
        // to the state update.
        m_FirmwareReleaseContainer = Optional.ofNullable(saveParameters.lookup(IFirmwareReleaseContainer.class));
    }
    public static IItemSaverFactory<IFirmwareActivationConfiguration> getFactory() {
        return new SaverFactory();
    }
    
    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer buffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IFirmwareActivationConfiguration.class)) {
            final IFirmwareActivationConfiguration firmwareActivationConfig = config.getConfigurationItem(IFirmwareActivationConfiguration.class);

            //need to check for null explicitly since calling new BigInteger(null) will cause null pointer exception
            final String IEC61000_4_30_CLASS_S_Activation = firmwareActivationConfig.getIEC61000_4_30_CLASS_S_Activation().getValue();
            if (IEC61000_4_30_CLASS_S_Activation == null) {
                // Leaving here means neither the register write nor the activation state update
                // takes place.
                return;
            }
            buffer.clear();
            // BigInteger parses a decimal string and intValue keeps only the low 32 bits, so
            // "4294967297" becomes 1. A non-numeric string makes the constructor throw
            // NumberFormatException before anything is sent.
            buffer.putInt(new BigInteger(IEC61000_4_30_CLASS_S_Activation).intValue());
            buffer.flip();
            modbusService.sendData((short) 0x0204,buffer, null);
            // Runs only after sendData returns normally; an IOException from the send skips this
            // update.
            LoaderFirmwareActivationConfig.updateActivationStateInfo(firmwareActivationConfig, m_device, m_FirmwareReleaseContainer);
        }
    }

    /**
     * Factory that hands the device and save parameters to each new saver, which needs them for
     * the state update.
     */
    private static class SaverFactory implements IItemSaverFactory<IFirmwareActivationConfiguration> {

        public Class<IFirmwareActivationConfiguration> getItemClass() {
            return  IFirmwareActivationConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverFirmwareActivationConfig(device, saveParameters);
        }
    }
}
