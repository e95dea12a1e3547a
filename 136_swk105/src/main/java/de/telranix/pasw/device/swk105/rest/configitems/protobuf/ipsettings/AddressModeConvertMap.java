package de.telranix.pasw.device.swk105.rest.configitems.protobuf.ipsettings;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.convertmap.ConvertMap;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

/**
 * conversion map between internal {@link  IIPConfiguration.AddressMode} and its ProtoBuf
 * representation.
 *
 */
public final class AddressModeConvertMap extends ConvertMap<IIPConfiguration.AddressMode, Config.ConfigIp.Option> {

    /**
     * Created once when the class loads and shared by all callers; the class is final and put is
     * protected, so no mapping is added after construction.
     */
    private static final AddressModeConvertMap INSTANCE = new AddressModeConvertMap();

    /**
     * adds values to the conversion map
     */
    private AddressModeConvertMap() {
        super();
        // Only these two modes convert; any other AddressMode or ProtoBuf option gives an empty
        // result and a logged warning.
        put(IIPConfiguration.AddressMode.DHCP, Config.ConfigIp.Option.OPT_DHCP);
        put(IIPConfiguration.AddressMode.FIXED, Config.ConfigIp.Option.OPT_STATIC);
    }

    /**
     * @return singleton instance of this conversion map
     */
    public static AddressModeConvertMap getInstance() {
        return INSTANCE;
    }

}
