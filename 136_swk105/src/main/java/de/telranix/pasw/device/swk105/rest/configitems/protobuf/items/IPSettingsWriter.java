/*
 * Copies the IIPConfiguration item of an internal configuration into the IP sub-builder of a
 * ProtoBuf configuration builder, the reverse of IPSettingsDecoder. The address mode is encoded
 * through the AddressModeConvertMap singleton by SavingTools.saveOptionValue, and each address is
 * turned into a Long and written by writeIPAddr. A field is set only when a value exists and
 * differs from what the builder already holds, so missing or unchanged values leave the builder as
 * it was.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode.SavingTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ipsettings.AddressModeConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * writer saving configuration values of the {@link IIPConfiguration} 
 * Configuration Item.
 *
 */
public class IPSettingsWriter implements IConfigWriter {

    /**
     * writes configuration values if the {@link IIPConfiguration} 
     * Configuration Item set within the given configuration to the ProtoBuf 
     * configuration builder given.
     *
     * @param config configuration to read the values from
     * @param configProtoBufBuilder ProtoBuf configuration to write the read
     *                                  values to
     */
    @Override
    public void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBufBuilder) {
        IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);

        // The nested builder belongs to configProtoBufBuilder, so the setters below change the
        // passed message builder in place.
        Config.ConfigIp.Builder ipBuilder = configProtoBufBuilder.getIpBuilder();
        // An element with a failure, or a mode missing from the map, leaves the option untouched;
        // in the second case the map logs a warning.
        SavingTools.saveOptionValue(ipConfig.getAddressMode(), AddressModeConvertMap.getInstance()::convertToProtoBuf, ipBuilder::getOption, ipBuilder::setOption);
        writeIPAddr(ipConfig.getIPAddress(), ipBuilder::getAddr, ipBuilder::setAddr);
        writeIPAddr(ipConfig.getSubnetMask(), ipBuilder::getSubnet, ipBuilder::setSubnet);
        writeIPAddr(ipConfig.getGateway(), ipBuilder::getGateway, ipBuilder::setGateway);

        // getAddressMode() must not return null here. In DHCP mode both DNS fields are cleared
        // instead of written; any other mode, including a null mode value, writes name server
        // slots 0 and 1 to dns1 and dns2.
        if (IIPConfiguration.AddressMode.DHCP.equals(ipConfig.getAddressMode().getValue())) {
            ipBuilder.clearDns1();
            ipBuilder.clearDns2();
        } else {
            writeIPAddr(ipConfig.getNameServer(0), ipBuilder::getDns1, ipBuilder::setDns1);
            writeIPAddr(ipConfig.getNameServer(1), ipBuilder::getDns2, ipBuilder::setDns2);
        }
    }

    /**
     * The address is reduced to its number via ipAddressAsInt. A null element, a null value or a
     * number equal to the builder's current one returns without calling the saver.
     */
    private void writeIPAddr(Element<IPAddress> ele, Supplier<Long> getter, Consumer<Long> saver) {
        Long longValue = Optional.ofNullable(ele)
                .map(Element::getValue)
                .map(IPAddress::ipAddressAsInt)
                .orElse(null);

        if ((longValue == null) || Objects.equals(longValue, getter.get())) {
            return;
        }

        saver.accept(longValue);
    }
}
