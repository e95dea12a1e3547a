/*
 * Converts IP address modes to integer codes and back through one bidirectional map, which is
 * filled once in a static initializer. A lookup in either direction that finds no entry logs a
 * warning and returns an empty Optional.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.tools;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class IPConfigUtils {

    /**
     * A BiMap keeps both modes and codes unique, and put throws on a code that is already bound to
     * another mode, so any new mode needs its own code.
     */
    private static final BiMap<IIPConfiguration.AddressMode, Integer> ADDRESSMODE_TO_ID;

    static {
        BiMap<IIPConfiguration.AddressMode, Integer> map = EnumHashBiMap.create(IIPConfiguration.AddressMode.class);
        map.put(IIPConfiguration.AddressMode.FIXED, 0);
        map.put(IIPConfiguration.AddressMode.BOOTP, 1);
        map.put(IIPConfiguration.AddressMode.DHCP, 2);
        map.put(IIPConfiguration.AddressMode.FIXEDWITHARPPROBE, 3);
        map.put(IIPConfiguration.AddressMode.BOOTPWITHARPPROBE, 4);
        map.put(IIPConfiguration.AddressMode.DHCPWITHARPPROBE, 5);
        ADDRESSMODE_TO_ID = map;
    }


    private IPConfigUtils() {
    }

    public static Optional<IIPConfiguration.AddressMode> findAddressMode(int codeID) {
        // This looks the code up in the inverse view: code 2 gives DHCP, and code 6 gives null.
        IIPConfiguration.AddressMode mode = ADDRESSMODE_TO_ID.inverse().get(codeID);
        if (mode == null) {
            getLogger().log(Level.WARNING, "invalid id for address mode : {0}", codeID);
        }
        return Optional.ofNullable(mode);
    }

    public static Optional<Integer> findCodeID(IIPConfiguration.AddressMode mode) {
        // A mode that the static block never put returns null here, which then becomes an empty
        // Optional.
        Integer id = ADDRESSMODE_TO_ID.get(mode);
        if (id == null) {
            getLogger().log(Level.WARNING, "no id found for address mode {0}", mode);
        }
        return Optional.ofNullable(id);
    }

    private static Logger getLogger() {
        return Logger.getLogger(IPConfigUtils.class.getName());
    }
}
