/*
 * Holds a fixed two-way table between IP address modes and the device's integer codes: FIXED is 0,
 * FIXEDWITHARPPROBE is 1 and DHCP is 2. The list of offered modes and the lookups in both
 * directions all read this table, which is filled once when the class loads.
 */
package de.telranix.pasw.device.umg96el.configuration.ipconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;

import java.util.Collections;
import java.util.Set;

public final class AddressModeHelper {
    
    private static final BiMap<IIPConfiguration.AddressMode, Integer> ADDRESSMODE2INT = createAddressMode2IntMap();
    
    private AddressModeHelper() {}
    
    private static BiMap<IIPConfiguration.AddressMode, Integer> createAddressMode2IntMap() {
        final BiMap<IIPConfiguration.AddressMode, Integer> map = EnumHashBiMap.create(IIPConfiguration.AddressMode.class);
        map.put(IIPConfiguration.AddressMode.FIXED, 0); // DHCP == 0
        map.put(IIPConfiguration.AddressMode.FIXEDWITHARPPROBE, 1); // DHCP == 1
        map.put(IIPConfiguration.AddressMode.DHCP, 2);  // DHCP == 2
        return map;
    }
    
    public static Set<IIPConfiguration.AddressMode> getAddressModes() {
        return Collections.unmodifiableSet(ADDRESSMODE2INT.keySet());
    }
    
    public static IIPConfiguration.AddressMode convertIntValue2AddressMode(final int intvalue) {
        // A code outside 0 to 2 has no inverse entry, so this returns null.
        return ADDRESSMODE2INT.inverse().get(intvalue);
    }
    
    public static int convertAddressMode2IntValue(final IIPConfiguration.AddressMode addressMode) {
        // The Integer is unboxed on return, so a mode missing from the table throws a
        // NullPointerException.
        return ADDRESSMODE2INT.get(addressMode);
    }
    
}
