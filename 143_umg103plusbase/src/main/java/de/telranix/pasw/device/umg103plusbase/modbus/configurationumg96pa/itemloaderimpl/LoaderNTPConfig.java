package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.INTP;
import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.NTPMode;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.ntp.NTPTools;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Loader for the NTP configuration.
 *
 */
public class LoaderNTPConfig implements IConfigDeviceLoaderModbus {

    /** the modbus register address */
    private static final short MODBUS_REG_NTP_SERVERS = 160;
    /** max length for the NTP server address (inclusive terminator) */
    private static final int MAX_LENGTH_NTP_SERVER_NAME = NTPTools.getMaxLengthNTPServerInclTerminator();

    /**
     * Private so that instances are only created through the factory returned by getFactory().
     */
    private LoaderNTPConfig() {
        super();
    }

    /**
     * get the modbus register address for the NTP server
     *
     * @return the modbus register address
     */
    public static short getModbusRegNtpServers() {
        return MODBUS_REG_NTP_SERVERS;
    }

    /**
     * get the max length for the NTP name (inclusive terminator)
     *
     * @return max length
     */
    public static int getMaxLengthNtpServerName() {
        return MAX_LENGTH_NTP_SERVER_NAME;
    }

    /**
     * Getter for the Factory to create a Loader for the NTP-Config Item
     *
     * @return Factory
     */
    public static IItemLoaderFactory<INTP> getFactory() {
        return new LoaderFactory();
    }

    /**
     * Loads the NTP config from a specific device.
     *
     * @param config of Device to be filled with data from device
     * @param modbusService communication via modbus
     * @param inBuffer buffer for data
     * @param errMessages list for error messages
     * @throws IOException try to load from device
     */
    @Override
    public void loadDeviceConfig(final IConfiguration config, final IModbusService modbusService, final ByteBuffer inBuffer,
            final List<String> errMessages) throws IOException {
        // Without an NTP item nothing is read. Error messages are never added here; read failures
        // propagate as IOException.
        if (config.hasConfigurationItem(INTP.class)) {
            final INTP ntpConfig = config.getConfigurationItem(INTP.class);
            // Reads from register 160 a string whose length is bounded by
            // MAX_LENGTH_NTP_SERVER_NAME, which counts the terminator.
            final String servers = ReaderTools.readStringFromDevice(modbusService, inBuffer, MODBUS_REG_NTP_SERVERS,
                    MAX_LENGTH_NTP_SERVER_NAME);
            // No separate mode is read. An empty server string is taken as NTP off, and any other
            // string as active. The mode and the server are therefore always set together from
            // this one read.
            final NTPMode ntpMode = servers.isEmpty() ? NTPMode.Off : NTPMode.Active;
            ntpConfig.getNTPMode().setInitialValue(ntpMode);
            ntpConfig.getNTPServer().setInitialValue(servers);

        }
    }

    /**
     * A Loader Factory for the NTP-Config Item
     *
     */
    private static class LoaderFactory implements IItemLoaderFactory<INTP> {

        @Override
        public Class<INTP> getItemClass() {
            return INTP.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(final IDevice device, final Lookup loadParameters) {
            return new LoaderNTPConfig();
        }
    }
}
