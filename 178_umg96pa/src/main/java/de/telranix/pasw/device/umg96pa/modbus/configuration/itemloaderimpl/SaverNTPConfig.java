/*
 * Writes the NTP server name to the device when either the server element or the NTP mode element
 * has changed. The mode decides which string is sent. The register and the maximum length come
 * from LoaderNTPConfig, so reading and writing use the same layout. Encoding and transfer of the
 * string are left to ReaderTools.sendStringToDevice.
 */
package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96pa.modbus.tools.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

// provides a instance to save values of <code>INTP</code> to a device
public class SaverNTPConfig implements IConfigDeviceSaverModbus {
    /**
     * Both values are resolved once at class load from the loader, so saver and loader share one
     * register address and one length limit.
     */
    private static final short MODBUS_REG_NTP_SERVERS = LoaderNTPConfig.getModbusRegNtpServers();
    private static final int MAX_LENGTH_NTP_SERVER_NAME = LoaderNTPConfig.getMaxLengthNtpServerName();

    private SaverNTPConfig() {
        // nothing to do (dummy constructor)
    }

    public static IItemSaverFactory<INTP>  getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(
            IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages)
            throws IOException {
        if (config.hasConfigurationItem(INTP.class)) {
            INTP ntpConfig = config.getConfigurationItem(INTP.class);
            Element<String> ntpServerEle = ntpConfig.getNTPServer();
            Element<INTPMode> ntpModeEle = ntpConfig.getNTPMode();
            // Both elements are checked because a change of mode alone must still rewrite the
            // server register, since the mode decides what string is sent.
            if (ntpServerEle.hasChanged() || ntpModeEle.hasChanged()) {
                // Only Active sends the stored server; any other mode, or a null mode (equals
                // gives false), sends an empty string. For example, switching the mode to inactive
                // writes "" while the name stays in the configuration.
                String serverString = (NTPMode.Active.equals(ntpModeEle.getValue())) ? ntpServerEle.getValue() : "";
                ReaderTools.sendStringToDevice(
                        modbusService, outBuffer, MODBUS_REG_NTP_SERVERS, MAX_LENGTH_NTP_SERVER_NAME, serverString);
            }
        }
    }

    // this class serves to create a saver instance
    private static class SaverFactory implements IItemSaverFactory<INTP> {
        @Override
        public Class<INTP> getItemClass() {
            return INTP.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The parameters are ignored; the saver holds no state.
            return new SaverNTPConfig();
        }
    }
}
