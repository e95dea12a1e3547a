/*
 * Copies the IP section of a ProtoBuf configuration into the IIPConfiguration item of an internal
 * configuration. Each address field arrives as a Long and becomes an IPAddress in loadIPAddress,
 * while the address mode is mapped back through the AddressModeConvertMap singleton. Every
 * resulting value, null included, goes to the injected IElementSetter, so one decoder serves both
 * the initial-value and the default-value paths.
 */
package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.decode.DecodingTools;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ipsettings.AddressModeConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

/**
 * decoder decoding configuration values of the {@link IIPConfiguration} 
 * Configuration Item.
 *
 */
public class IPSettingsDecoder implements IConfigDecoder {

    /**
     * setter to be used to write decoded configuration values
     */
    private final IElementSetter m_Setter;

    /**
     * create new IP settings decoder
     * 
     * @param setter setter to be used to write decoded configuration values
     */
    public IPSettingsDecoder(IElementSetter setter) {
        // The setter is kept for all later extractConfig calls: with ElementInit the values become
        // initial values, with ElementDefault default values.
        m_Setter = setter;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages) {
        // errMessages is never used here; a mode that cannot be decoded shows up only as a warning
        // logged by ConvertMap and a null value.
        IIPConfiguration ipConfig = config.getConfigurationItem(IIPConfiguration.class);

        Config.ConfigIp protoBufIP = configProtoBuf.getIp();
        loadIPAddress(ipConfig.getIPAddress(), protoBufIP::getAddr);
        // decodeOptionValue yields null when the option is absent or is neither OPT_DHCP nor
        // OPT_STATIC, and that null is still passed to the setter.
        m_Setter.setValue(ipConfig.getAddressMode(), DecodingTools.decodeOptionValue(protoBufIP::getOption, AddressModeConvertMap.getInstance()::convertFromProtoBuf));
        loadIPAddress(ipConfig.getGateway(), protoBufIP::getGateway);
        loadIPAddress(ipConfig.getSubnetMask(), protoBufIP::getSubnet);
        // Name server slots 0 and 1 are filled from the ProtoBuf dns1 and dns2 fields.
        loadIPAddress(ipConfig.getNameServer(0), protoBufIP::getDns1);
        loadIPAddress(ipConfig.getNameServer(1), protoBufIP::getDns2);
    }

    /**
     * A null from the getter is written as a null element value rather than skipped.
     */
    private void loadIPAddress(Element<IPAddress> ele, Supplier<Long> getMethod) {
        Long addrAsLong = getMethod.get();
        IPAddress addr = Optional.ofNullable(addrAsLong)
                .map(IPAddress::createIPAddress)
                .orElse(null);
        m_Setter.setValue(ele, addr);
    }
}
