/*
 * Converts in both directions between IP address modes and the integer codes 0 to 6, through one
 * static bidirectional map, and lists the modes that have a code.
 */
package de.telranix.pasw.device.umg96rmel.configuration.ipconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration;

import java.util.Collections;
import java.util.Set;

public class AddressModeHelper {
    private static final BiMap<IIPConfiguration.AddressMode, Integer> ADDRESSMODE2INT;
    static {        
        // An EnumHashBiMap rejects a code already bound to another mode, so each code maps back to
        // exactly one mode.
        BiMap<IIPConfiguration.AddressMode, Integer> map2 = EnumHashBiMap.create(IIPConfiguration.AddressMode.class);
        map2.put(IIPConfiguration.AddressMode.FIXED, 0);
        map2.put(IIPConfiguration.AddressMode.BOOTP,1);
        map2.put(IIPConfiguration.AddressMode.DHCP,2);
        map2.put(IIPConfiguration.AddressMode.FIXEDWITHARPPROBE,3);
        map2.put(IIPConfiguration.AddressMode.BOOTPWITHARPPROBE,4);
        map2.put(IIPConfiguration.AddressMode.DHCPWITHARPPROBE,5);
        map2.put(IIPConfiguration.AddressMode.ZEROCONF,6);
        ADDRESSMODE2INT = map2;
    }

    protected AddressModeHelper() {
    }

    public static IIPConfiguration.AddressMode convertIntValue2AddressMode(
            int intvalue) {
        // A code outside 0 to 6 yields null.
        return ADDRESSMODE2INT.inverse().get(intvalue);
    }

    public static int convertAddressMode2IntValue(
            IIPConfiguration.AddressMode addressMode) {
        // A mode without a code gives null here, and unboxing that null to int throws
        // NullPointerException.
        return ADDRESSMODE2INT.get(addressMode);
    }
    
    public static Set<IIPConfiguration.AddressMode> getAddressModes(){
    	return Collections.unmodifiableSet(ADDRESSMODE2INT.keySet());
    }
   

}
