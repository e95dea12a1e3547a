/*
 * Maps a value type and its sub type to a UMG96PA Modbus address by picking the value map that
 * belongs to the sub type and searching it with the inherited searchModbusAddressInLists. It also
 * works the other way, collecting every sub type whose map lists a given value type. The five maps
 * are singletons read through their getInstance methods, and getValueLists hands the same five
 * maps to the base class. The helper itself is one shared instance reached through getInstance.
 */
package de.telranix.pasw.device.umg96pa.configuration.valuemaps;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.configuration.valuemaps.AbstractValueSpecHelper;
import de.telranix.pasw.device.umg103plusbase.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.AvgValueMap;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.MaxAvgValueMap;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.MaxValueMap;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.MinValueMap;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.ValueMapUMG96PA;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class ValueSpecHelper extends AbstractValueSpecHelper {

    private static final ValueSpecHelper INSTANCE = new ValueSpecHelper();

    private ValueSpecHelper(){}

    public static ValueSpecHelper getInstance(){
        return INSTANCE;
    }



    @Override
    public Integer findModbusAddress(final ValueType vType, final ValueSubType vSubType) {
        final Integer result;
        // A null sub type is read as MEASVALUE, so a caller without a sub type gets the plain
        // measured-value address; ACTMEASVALUE searches the same map as MEASVALUE.
        switch( Optional.ofNullable(vSubType).orElse(ValueSubType.MEASVALUE)){
            case MEASVALUE:
            case ACTMEASVALUE:
                result = searchModbusAddressInLists(vType, ValueMapUMG96PA.getInstance());
                break;

            case AVGVALUE:
                result = searchModbusAddressInLists(vType, AvgValueMap.getInstance());
                break;

            case MAXAVGVALUE:
                result = searchModbusAddressInLists(vType, MaxAvgValueMap.getInstance());
                break;

            case MAXVALUE:
                result = searchModbusAddressInLists(vType, MaxValueMap.getInstance());
                break;

            case MINVALUE:
                result = searchModbusAddressInLists(vType, MinValueMap.getInstance());
                break;
            // Sub types without a map of their own get null instead of an address.
            default :
                result = null;
                break;
        }
        return result;
    }

    /**
     *  searches for ValueSubTypes that "vType" is present in the Modbus address lists
     * @param vType
     * @return the Set<ValueSubType>. If vType is nowhere present -> empty set
     */
    public Set<ValueSubType> getValueSubTypes(final ValueType vType){
        // LinkedHashSet keeps the order of the checks below, so the result follows MEASVALUE,
        // AVGVALUE, MINVALUE, MAXVALUE, MAXAVGVALUE; e.g. a type found only in the average and max
        // maps yields [AVGVALUE, MAXVALUE].
        final Set<ValueSubType> valuesubtypes = new LinkedHashSet<>();
        // search "vType" in all lists (except "ActMeasuredValue")
        searchSubTypeInLists(vType, ValueSubType.MEASVALUE , valuesubtypes , ValueMapUMG96PA.getInstance());
        searchSubTypeInLists(vType, ValueSubType.AVGVALUE , valuesubtypes , AvgValueMap.getInstance());
        searchSubTypeInLists(vType, ValueSubType.MINVALUE , valuesubtypes , MinValueMap.getInstance());
        searchSubTypeInLists(vType, ValueSubType.MAXVALUE , valuesubtypes , MaxValueMap.getInstance());
        searchSubTypeInLists(vType, ValueSubType.MAXAVGVALUE , valuesubtypes , MaxAvgValueMap.getInstance());

        return valuesubtypes;
    }

    /**
     * Adds vSubType to the set if any of the given maps contains vType; findAny stops at the first
     * hit, and with no maps or no hit the set is left as it was.
     */
    private void searchSubTypeInLists(final ValueType vType, final ValueSubType vSubType , final Set<ValueSubType> resultSet, final AbstractNumericValueMap<ValueParams>... valueListArray){


        final List<AbstractNumericValueMap<ValueParams>> valueLists = Lists.newArrayList(valueListArray);

        valueLists.stream()
                  .filter(list -> list.containsValueType(vType))
                  .findAny()
                  .ifPresent(t -> resultSet.add(vSubType));
        
    }

    /**
     * Gives the same five maps in the same order as getValueSubTypes; a fresh list is built on
     * each call, so changing it does not touch later calls.
     */
    protected List<AbstractNumericValueMap<ValueParams>> getValueLists() {
        final List<AbstractNumericValueMap<ValueParams>> valueLists = new ArrayList<AbstractNumericValueMap<ValueParams>>();
       
        valueLists.add(ValueMapUMG96PA.getInstance());
        valueLists.add(AvgValueMap.getInstance());
        valueLists.add(MinValueMap.getInstance());
        valueLists.add(MaxValueMap.getInstance());
        valueLists.add(MaxAvgValueMap.getInstance());


        return valueLists;
    }
}
