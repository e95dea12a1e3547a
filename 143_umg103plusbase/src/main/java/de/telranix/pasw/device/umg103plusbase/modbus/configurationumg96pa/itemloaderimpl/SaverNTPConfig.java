/*
 * Writes the NTP server name to the device as a string when either the NTP server or the NTP mode
 * element has changed. The register address and the maximum name length come from LoaderNTPConfig,
 * so reading and writing use the same location and limit.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

public class SaverNTPConfig implements IConfigDeviceSaverModbus {

    /**
     * Both values are resolved once, when the class is initialized.
     */
    private static final short MODBUS_REG_NTP_SERVERS = LoaderNTPConfig.getModbusRegNtpServers();
    private static final int MAX_LENGTH_NTP_SERVER_NAME = LoaderNTPConfig.getMaxLengthNtpServerName();

    private SaverNTPConfig() {
    }

    public static IItemSaverFactory<INTP> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(INTP.class)) {
            INTP ntpConfig = config.getConfigurationItem(INTP.class);
            Element<String> ntpServerEle = ntpConfig.getNTPServer();
            Element<INTPMode> ntpModeEle = ntpConfig.getNTPMode();

            // A mode change alone also triggers a write, because it decides which string the
            // device must hold.
            if (ntpServerEle.hasChanged() || ntpModeEle.hasChanged()) {
                // Only Active mode sends the configured server. Any other mode, or a null mode,
                // sends an empty string. For example, switching the mode away from Active with the
                // server unchanged still writes "".
                String serverString = NTPMode.Active.equals(ntpModeEle.getValue()) ? ntpServerEle.getValue() : "";
                // The string is sent with MAX_LENGTH_NTP_SERVER_NAME as its limit.
                ReaderTools.sendStringToDevice(modbusService, outBuffer, MODBUS_REG_NTP_SERVERS, MAX_LENGTH_NTP_SERVER_NAME, serverString);
            }
        }
    }

    private static class SaverFactory implements IItemSaverFactory<INTP> {

        @Override
        public Class<INTP> getItemClass() {
            return INTP.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            return new SaverNTPConfig();
        }
    }

}
