/*
 * Writes the enable state of the time-synchronisation alarm to the device as one 16-bit word.
 * saveDeviceConfig looks for the ITimeSynchroAlarmSettings item and acts only when its
 * enable-state element is present. saveTimeSynchroAlarmEnableState then inverts the flag and sends
 * it through the caller's outBuffer to 0x0214.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.timesynchroalarm.ITimeSynchroAlarmSettings;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Speichern der Zeitsynchronisierungswarnung
 */
public class SaverTimeSynchroAlarmSettings implements IConfigDeviceSaverModbus {

    private SaverTimeSynchroAlarmSettings() {

    }

    /**
     * Vorbereitung Factory um im DeviceConfigService E-Saver Ladefunktion
     * registrieren.
     */
    public static IItemSaverFactory<ITimeSynchroAlarmSettings> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(ITimeSynchroAlarmSettings.class)) {

            ITimeSynchroAlarmSettings configItem = config.getConfigurationItem(ITimeSynchroAlarmSettings.class);

            // A missing element leaves the device untouched, whereas an element whose value is
            // null still causes a write.
            if (configItem.getTimeSynchroAlarmEnableState() != null) {
                saveTimeSynchroAlarmEnableState(configItem.getTimeSynchroAlarmEnableState(), modbusService, outBuffer);
            }
        }
    }

    private void saveTimeSynchroAlarmEnableState(Element<Boolean> alarmEnabledState, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        // the inverted value of  alarmEnabledState must be written to device ( '0' is enabled, '1' is disabled )
        boolean isEnabled = Boolean.TRUE.equals(alarmEnabledState.getValue());
        // Worked values: TRUE gives 0, while FALSE or a null value gives 1, so an unset flag is
        // written as disabled.
        outBuffer.putShort(!isEnabled ? (short) 1 : (short) 0);
        // flip limits the send to the two bytes just put.
        outBuffer.flip();
        modbusService.sendData((short) 0x0214, outBuffer, null);
    }

    private static class SaverFactory implements IItemSaverFactory<ITimeSynchroAlarmSettings> {

        @Override
        public Class<ITimeSynchroAlarmSettings> getItemClass() {
            return ITimeSynchroAlarmSettings.class;
        }

        /**
         * The lookup argument is ignored, since the saver is stateless.
         */
        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup loadParameters) {
            return new SaverTimeSynchroAlarmSettings();
        }
    }
}
