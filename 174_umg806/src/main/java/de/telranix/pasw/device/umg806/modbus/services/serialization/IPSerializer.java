/*
 * Transfers the network settings between the IP configuration item and four device registers: an
 * address mode word at 30250 followed by the IP address, subnet mask and gateway. Saving in fixed
 * mode writes all four values in one transfer. In any other mode it writes only the mode word set
 * to 1, and only when the mode has changed. Loading reads all four values and sets them as the
 * configuration's initial values.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.logging.Logger;

public class IPSerializer extends BaseSerializer {
    /**
     * default logger
     */
    private static final Logger LOGGER = Logger.getLogger(IPSerializer.class.getName());
    
    private static final short TCP_MODE_ADDRESS = 30250; // 1: DHCP active
    private static final short IP_ADDRESS_ADDRESS = 30251;
    private static final short SUBNET_MASK_ADDRESS = 30253;
    private static final short GATEWAY_ADDRESS = 30255;

    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IIPConfiguration config = configuration.getConfigurationItem(IIPConfiguration.class);
        // When the mode is not fixed and has not changed, nothing is written.
        if (IIPConfiguration.AddressMode.FIXED.equals(config.getAddressMode().getValue())) {
            // addresses are only sent for a fixed address mode
            ByteBuffer buffer = ByteBuffer.allocate(14);
            // The buffer is sized for a 2-byte mode word plus three 4-byte addresses, laid out in
            // the same order as the registers that start at TCP_MODE_ADDRESS.
            buffer.order(ByteOrder.BIG_ENDIAN);
            buffer.putShort((short)0); // disable DHCP
            addIPV4ToBuffer(config.getIPAddress().getValue(), buffer);
            addIPV4ToBuffer(config.getSubnetMask().getValue(), buffer);
            addIPV4ToBuffer(config.getGateway().getValue(), buffer);

            // Sets the limit to the bytes written and the position back to 0, so sendData sees the
            // whole block.
            buffer.flip(); // prepare the buffer for reading

            modbusService.sendData(TCP_MODE_ADDRESS, buffer, null);
        } else if (config.getAddressMode().hasChanged()) {
            // activate DHCP
            writeShort(TCP_MODE_ADDRESS, (short)1, modbusService);
        }
        
        return Optional.empty();
    }

    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        IIPConfiguration config = configuration.getConfigurationItem(IIPConfiguration.class);

        Short mode                          = readShort(TCP_MODE_ADDRESS, modbusService);
        // Addresses are read in every mode, so values the device holds under DHCP also appear in
        // the configuration.
        config.getIPAddress().setInitialValue(readIPV4(IP_ADDRESS_ADDRESS, modbusService));
        config.getSubnetMask().setInitialValue(readIPV4(SUBNET_MASK_ADDRESS, modbusService));
        config.getGateway().setInitialValue(readIPV4(GATEWAY_ADDRESS, modbusService));

        // Only the value 1 means DHCP; every other mode value, including 0, is loaded as FIXED.
        if (mode.equals((short)(1))){
            // DHCP
            config.getAddressMode().setInitialValue(IIPConfiguration.AddressMode.DHCP);
        } else {
            config.getAddressMode().setInitialValue(IIPConfiguration.AddressMode.FIXED);
        }
        return Optional.empty();
    }

}
