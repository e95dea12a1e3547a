package de.telranix.pasw.device.umg96pa.modbus.configuration.itemloaderimpl.tools;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.AddressMode;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Maps IP address modes to their modbus code IDs and back.
 */
public final class IPConfigUtils {

    private IPConfigUtils()
    {
        // intentionally left black
    }

    private static final BiMap<AddressMode, Integer> ADDRESSMODE_TO_ID;

    static
    {
        // Codes 0 to 5 must stay unique because findAddressMode looks them up through the inverse
        // view. The enum-keyed bimap also keeps each mode to one code.
        final BiMap<AddressMode, Integer> map = EnumHashBiMap.create(AddressMode.class);
        map.put(AddressMode.FIXED, 0);
        map.put(AddressMode.BOOTP, 1);
        map.put(AddressMode.DHCP,  2);
        map.put(AddressMode.FIXEDWITHARPPROBE, 3);
        map.put(AddressMode.BOOTPWITHARPPROBE, 4);
        map.put(AddressMode.DHCPWITHARPPROBE,  5);
        ADDRESSMODE_TO_ID = map;
    }

    /**
     * @param codeID The ID
     * @return AddressMode looked up via passed CodeID, empty when id is invalid
     */
    public static Optional<AddressMode> findAddressMode(final int codeID)
    {
        // An unknown code is logged as a warning and returns empty instead of throwing.
        final AddressMode mode = ADDRESSMODE_TO_ID.inverse().get(codeID);
        if(mode == null)
        {
            getLogger().log(Level.WARNING, "invalid id for address mode : {0}", codeID );
        }
        return Optional.ofNullable(mode);
    }

    /**
     * @param mode The mode to be looked up
     * @return ID
     */
    public static Optional<Integer> findCodeID(final AddressMode mode)
    {
        // A mode without a code is logged and yields empty. All six modes listed above have one.
        final Integer id = ADDRESSMODE_TO_ID.get(mode);

        if(id == null)
        {
            getLogger().log(Level.WARNING, "no id found for address mode {0}", mode );
        }
        return Optional.ofNullable(id);
    }

    private static Logger getLogger()
    {
        return Logger.getLogger(IPConfigUtils.class.getName());
    }
}
