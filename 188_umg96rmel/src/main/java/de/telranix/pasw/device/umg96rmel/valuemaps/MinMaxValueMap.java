/*
 * Merges the address tables of the maximum, minimum, average and maximum-average maps into one
 * read-only lookup from Modbus address to ValueParams, and also gathers their address ranges. The
 * lookup is filled once in the static initialiser, which makes the four singleton classes
 * initialise first.
 */
package de.telranix.pasw.device.umg96rmel.valuemaps;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmel.valuemapsdeclaration.ValueParams;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MinMaxValueMap {
    
    private static final Map<Integer,ValueParams> ADDRESS_VALSPEC_MAP;

    static{
        // The maps are read in a fixed order. If two of them share an address, HashMap.put keeps
        // the entry from the later loop, so MaxAvgValueMap would win over the others.
        Map<Integer, ValueParams> map = new HashMap<Integer, ValueParams>();
        for(ValueParams valspec : MaxValueMap.getInstance().getValueParams()){
            putValue(valspec, map);
        }
        for(ValueParams valspec : MinValueMap.getInstance().getValueParams()){
            putValue(valspec, map);
        }
        for(ValueParams valspec : AvgValueMap.getInstance().getValueParams()){
            putValue(valspec, map);
        }
        for(ValueParams valspec : MaxAvgValueMap.getInstance().getValueParams()){
            putValue(valspec, map);
        }
        // Wrapped as unmodifiable after filling, so nothing reached through getValueSpecification
        // can alter the shared lookup.
        ADDRESS_VALSPEC_MAP = Collections.unmodifiableMap(map);
    }


    private MinMaxValueMap(){
        // Can't instanciate
    }
    
    private static void putValue(ValueParams valspec, Map<Integer, ValueParams> map){
        // Because of the skip below, getValueSpecification gives null for the addresses the source
        // maps assign to U_Real, U_Img, I_Real and I_Img.
        switch(valspec.getValueType().getValue()){
            case U_Real:
            case U_Img:
            case I_Real:
            case I_Img:
                // Real and imaginary parts are not kept in this map
            break;
                
            default:
                map.put(valspec.getModbusAddress(),valspec);
            break;
        }
    }
    
    /**
     * Returns null for any address that none of the merged maps assigned.
     */
    public static ValueParams getValueSpecification(Integer address){
        return ADDRESS_VALSPEC_MAP.get(address);
    }

    /**
     * @return the address ranges of the avg, max, min and max-avg value maps
     */
    public static Set<AddressRange> getAddressRanges() {
        // A new set is built on each call. LinkedHashSet keeps the order avg, max, min, max-avg
        // and drops any range equal to one already added. The 4 is only an initial capacity, not a
        // limit.
        Set<AddressRange> myset = new LinkedHashSet<AddressRange>(4);
        myset.addAll(AvgValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MaxValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MinValueMap.getInstance().getAddressRangeContents());
        myset.addAll(MaxAvgValueMap.getInstance().getAddressRangeContents());
        return myset;
    }
}
