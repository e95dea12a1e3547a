/*
 * Reads the network settings from the device over Modbus into the IIPConfiguration item. An
 * 18-byte block is consumed in order: IP address, subnet mask, gateway, first name server, then a
 * 16-bit address-mode word. The hostname is read only when the extension module's firmware release
 * is at least SUPPORT_HOSTNAME_FW_MIN. Otherwise the hostname element is disabled. A failed
 * hostname read is logged and does not abort the rest of the load.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.config.persistence.api.load.IItemLoaderFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.tools.IPConfigUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class LoaderIPConfiguration implements IConfigDeviceLoaderModbus {

    public static final short MODBUS_REG_IP_SETTINGS = 131;
    /**
     * Byte count passed to ByteBuffer.limit: four addresses followed by one 2-byte address-mode
     * word.
     */
    public static final int MODBUS_SIZE_IP_SETTINGS = 18;
    public static final short MODBUS_REG_HOSTNAME = 25064;
    /**
     * The limit in bytes for the hostname string read from MODBUS_REG_HOSTNAME.
     */
    public static final int MODBUS_SIZE_HOSTNAME = 128; // 0x80
    /**
     * A release of 103 or higher supports the hostname. A release of 102 disables it.
     */
    public static final int SUPPORT_HOSTNAME_FW_MIN = 103; // check with >= minRelease
    /**
     * Kept so the device version info can be looked up when loadDeviceConfig runs.
     */
    private final Lookup m_LoadParameters;

    private LoaderIPConfiguration(Lookup loadParameters) {
        m_LoadParameters = loadParameters;
    }

    public static IItemLoaderFactory<IIPConfiguration> getFactory() {
        return new LoaderFactory();
    }

    @Override
    public void loadDeviceConfig(de.telranix.pasw.device.core.config.api.configuration.IConfiguration config,
            IModbusService modbusService, ByteBuffer inBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IIPConfiguration.class)) {
            IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);

            inBuffer.clear();
            inBuffer.limit(MODBUS_SIZE_IP_SETTINGS);
            modbusService.readData(MODBUS_REG_IP_SETTINGS, inBuffer, null);
            // The four createIPAddress calls read the shared buffer one after another, so their
            // order must match the device layout.
            ipConfig.getIPAddress().setInitialValue(IPAddress.createIPAddress(inBuffer));
            ipConfig.getSubnetMask().setInitialValue(IPAddress.createIPAddress(inBuffer));
            ipConfig.getGateway().setInitialValue(IPAddress.createIPAddress(inBuffer));
            ipConfig.getNameServer(0).setInitialValue(IPAddress.createIPAddress(inBuffer));
            // Only the low byte of the word picks the mode: 0x0102 gives code 2. An unknown code
            // stores null.
            ipConfig.getAddressMode().setInitialValue(IPConfigUtils.findAddressMode(inBuffer.getShort() & 0xff)
                    .orElse(null));

            IDeviceFWAndHWInfo deviceInfo = m_LoadParameters.lookup(IDeviceFWAndHWInfo.class);
            // Missing extension info, or a null module, counts as not supported.
            boolean isHostNameSupported = deviceInfo.getExtensionInfo().map(this::supportsHostName).orElse(false);
            // Enabled state is set on every load, so the hostname element is disabled when it is
            // not supported.
            ipConfig.getHostName().setEnabled(isHostNameSupported);
            if (isHostNameSupported) {
                loadHostname(ipConfig, modbusService, inBuffer);
            }
        }
    }

    /**
     * IOException is caught here, so the IP settings already stored are kept. On failure the
     * hostname's initial value is left unchanged.
     */
    private void loadHostname(IIPConfiguration ipConfig, IModbusService modbusService, ByteBuffer inBuffer) {
        try {
            String hostName = ReaderTools.readStringFromDevice(modbusService, inBuffer, MODBUS_REG_HOSTNAME,
                    MODBUS_SIZE_HOSTNAME);
            ipConfig.getHostName().setInitialValue(hostName);
        } catch (IOException ioExc) {
            Logger
                    .getLogger(LoaderIPConfiguration.class.getName())
                    .log(
                            Level.WARNING,
                            "could not load settings for hostname due to connection error (may be caused by device with extension module but connected via RS485)",
                            ioExc);
        }
    }

    /**
     * Null-safe: a null module returns false instead of failing.
     */
    private boolean supportsHostName(IDeviceExtensionFWAndHWInfo moduleInfo) {
        return moduleInfo != null && moduleInfo.getExtensionFWRelease() >= SUPPORT_HOSTNAME_FW_MIN;
    }

    private static class LoaderFactory implements IItemLoaderFactory<IIPConfiguration> {

        @Override
        public Class<IIPConfiguration> getItemClass() {
            return IIPConfiguration.class;
        }

        @Override
        public IConfigDeviceLoaderModbus createLoader(IDevice device, Lookup loadParameters) {
            // Each loader gets the load parameters, which it needs later to look up device info.
            return new LoaderIPConfiguration(loadParameters);
        }
    }
}
