/*
 * Writes a changed IP configuration item to the device over Modbus. When the connected device's
 * extension firmware allows it, the hostname is written as well. saveDeviceConfig packs the IP
 * address, subnet mask, gateway and first name server, four bytes each, plus a two-byte
 * address-mode code into the shared output buffer and sends them in one write. After that it looks
 * up the firmware info from the save parameters, enables or disables the hostname element to
 * match, and writes the hostname as a separate string. The factory gives each saver it creates the
 * save parameters.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.tools.IPConfigUtils;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceExtensionFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.toolsumg96pa.ReaderTools;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class SaverIPConfiguration implements IConfigDeviceSaverModbus {

    /**
     * Save parameters handed over by the factory; saveDeviceConfig asks them for
     * IDeviceFWAndHWInfo each time a changed item is saved.
     */
    private final Lookup m_SaveParameters;

    private SaverIPConfiguration(Lookup saveParameters) {
        m_SaveParameters = saveParameters;
    }

    public static IItemSaverFactory<IIPConfiguration> getFactory() {
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        if (config.hasConfigurationItem(IIPConfiguration.class)) {
            IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);
            // An unchanged item writes nothing and leaves the hostname element's enabled state as
            // it was.
            if (ipConfig.hasChanged()) {
                // The buffer is shared, so it is reset before use. The block is then 4 addresses ×
                // 4 bytes + 2 mode bytes = 18 bytes.
                outBuffer.clear();

                ipaddrtobuffer(outBuffer, ipConfig.getIPAddress().getValue());
                ipaddrtobuffer(outBuffer, ipConfig.getSubnetMask().getValue());
                ipaddrtobuffer(outBuffer, ipConfig.getGateway().getValue());
                ipaddrtobuffer(outBuffer, ipConfig.getNameServer(0).getValue());
                // An address mode without a code ID is written as 0.
                outBuffer.putShort(IPConfigUtils.findCodeID(ipConfig.getAddressMode().getValue()).orElse(0).shortValue());
                // After flip the position is 0 and the limit is 18, so sendData sees exactly the
                // bytes just written.
                outBuffer.flip();

                modbusService.sendData((short) 0x83, outBuffer, null);

                // the hostname is sent only if the extension firmware of the connected device supports it
                final IDeviceFWAndHWInfo deviceInfo = m_SaveParameters.lookup(IDeviceFWAndHWInfo.class);
                // No extension info yields false, so the hostname counts as unsupported.
                final boolean isHostNameSupported = deviceInfo.getExtensionInfo().map(this::supportsHostName).orElse(false);
                // The enabled state is set on every save of a changed item, to false as well as to
                // true.
                ipConfig.getHostName().setEnabled(isHostNameSupported);
                if (isHostNameSupported) {
                    saveHostname(ipConfig, modbusService, outBuffer, errMessages);
                }
            }
        }
    }

    /**
     * A hostname failure does not reach the caller. The IOException is logged and a message is
     * added, so the IP block already sent stays written.
     */
    private void saveHostname(IIPConfiguration ipConfig, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        try {
            String hostName = ipConfig.getHostName().getValue();
            // Reuses outBuffer after the IP block has gone out; 128 is the length limit passed
            // with register 25064.
            ReaderTools.sendStringToDevice(modbusService, outBuffer, (short) 25064, 128, hostName);
        } catch (IOException ioExc) {
            Logger.getLogger(SaverIPConfiguration.class.getName()).log(Level.WARNING, "could not store settings for hostname due to connection error (may be caused by device with extension module but connected via RS485)", ioExc);
            errMessages.add(Bundle.Device_IpConfig_Hostname_StoreFailure());
        }
    }

    /**
     * Null-safe: extension firmware release 102 gives false, 103 or higher gives true.
     */
    private boolean supportsHostName(IDeviceExtensionFWAndHWInfo moduleInfo) {
        return moduleInfo != null
                && moduleInfo.getExtensionFWRelease() >= 103;
    }

    /**
     * Always writes exactly four bytes, so the block layout stays fixed. A missing or invalid
     * address becomes four zero bytes. Each part keeps only its low 8 bits, e.g. 300 & 0xFF = 44.
     * A valid address must supply at least four parts.
     */
    private void ipaddrtobuffer(ByteBuffer bbBuffer, IPAddress ipaddress) {
        short[] ipaddr;
        if (ipaddress == null || !ipaddress.isValid()) {
            ipaddr = new short[4];
            Arrays.fill(ipaddr, (short) 0);
        } else {
            ipaddr = ipaddress.getIPAddress();
        }
        for (int i = 0; i < 4; i++) {
            bbBuffer.put((byte) (ipaddr[i] & 0xFF));
        }
    }

    private static class SaverFactory implements IItemSaverFactory<IIPConfiguration> {

        @Override
        public Class<IIPConfiguration> getItemClass() {
            return IIPConfiguration.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device is not used; only the save parameters are kept.
            return new SaverIPConfiguration(saveParameters);
        }
    }

}
