/*
 * Converts an IP address mode to and from the integer code the device uses, through one fixed
 * bimap. The two converters read the same map in opposite directions, and a third method exposes
 * the set of modes that have a code.
 */
package de.telranix.pasw.device.prodata2.configuration.ipconfig;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.IIPConfiguration.AddressMode;

import java.util.Collections;
import java.util.Set;

/**
 * Trieda obsahuje helper metody pre konverziu triedy s IPAdressModeConfig
 *
 */
public final class AddressModeHelper {
     
    /**
     * Codes run from 0 to 6 with one mode per code, so inverse() can resolve a code back to a
     * single mode.
     */
    private final static BiMap<AddressMode, Integer> ADDRESSMODE2INT;
    static{
        BiMap<AddressMode, Integer> map2 = EnumHashBiMap.create(AddressMode.class);
        map2.put(AddressMode.FIXED, 0);
        map2.put(AddressMode.BOOTP, 1);
        map2.put(AddressMode.DHCP, 2);
        map2.put(AddressMode.FIXEDWITHARPPROBE, 3);
        map2.put(AddressMode.BOOTPWITHARPPROBE, 4);
        map2.put(AddressMode.DHCPWITHARPPROBE, 5);
        map2.put(AddressMode.ZEROCONF, 6);
        ADDRESSMODE2INT = map2;
    }//fin static
    
    private AddressModeHelper(){
        // class with static methods can be used without any constructor     
    }
    
    public static AddressMode convertIntValue2AddressMode(int intvalue){
        // Returns null for any code outside 0 to 6.
        return ADDRESSMODE2INT.inverse().get(intvalue);
    }
    
    public static int convertAddressMode2IntValue(final AddressMode addressMode){
        // For a mode without an entry, get returns null and unboxing it to int throws
        // NullPointerException.
        return ADDRESSMODE2INT.get(addressMode);
    }
    
    public static Set<AddressMode> getAddressModes(){
        // A read-only view of the modes that have a code, seven of them.
        return Collections.unmodifiableSet(ADDRESSMODE2INT.keySet());
    }
}
