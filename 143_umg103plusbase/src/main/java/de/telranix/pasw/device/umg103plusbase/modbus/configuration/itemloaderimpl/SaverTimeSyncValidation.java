/*
 * Writes the time-sync validation interval from an ITimeSyncValidationConfig item to the device as
 * a single 16-bit word. saveDeviceConfig fetches the item only when the configuration holds one
 * and passes its interval element to saveTimeSyncValidationInterval. That method fills the
 * caller's outBuffer and sends it to 0x7B0A.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeSyncValidationConfig;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Speichern der Zeitsynchronisierungsintervalls
 */
public class SaverTimeSyncValidation implements IConfigDeviceSaverModbus {

    private SaverTimeSyncValidation() {

    }

    /**
     * Vorbereitung Factory um im DeviceConfigService E-Saver Ladefunktion
     * registrieren.
     */
    public static IItemSaverFactory<ITimeSyncValidationConfig> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ITimeSyncValidationConfig.class)) {
            ITimeSyncValidationConfig timeSyncValidationConfig = config.getConfigurationItem(ITimeSyncValidationConfig.class);
            saveTimeSyncValidationInterval(timeSyncValidationConfig.getTimeSyncValidationInterval(), modbusService, outBuffer);

        }
    }

    private void saveTimeSyncValidationInterval(Element<Integer> timeSyncValidationInterval, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        // Unboxing means a null value throws NullPointerException; the cast below keeps the low 16
        // bits, so 70000 would go out as 4464 and values above 32767 turn negative.
        int code = timeSyncValidationInterval.getValue();
        // clear and the later flip frame exactly the two bytes of the word for the send.
        outBuffer.clear();
        outBuffer.putShort((short) code);
        outBuffer.flip();
        modbusService.sendData((short) 0x7B0A, outBuffer, null);
    }

    private static class SaverFactory implements IItemSaverFactory<ITimeSyncValidationConfig> {

        @Override
        public Class<ITimeSyncValidationConfig> getItemClass() {
            return ITimeSyncValidationConfig.class;
        }

        /**
         * The saver keeps no state, so both factory arguments are ignored.
         */
        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverTimeSyncValidation();
        }
    }
}
