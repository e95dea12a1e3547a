/*
 * Answers Modbus address and subtype queries over five subtype-specific numeric value maps that
 * subclasses supply through the abstract getters. findModbusAddress chooses exactly one map by
 * subtype and delegates the search to the inherited searchModbusAddressInLists. getValueSubTypes
 * reports every subtype whose map contains the value type. getValueLists hands all five maps to
 * the base class in a fixed order. The getters are called on every query, so subclasses decide
 * whether the maps are cached.
 */
package de.telranix.pasw.device.valuelist.valuemapsnumericvalues;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.device.valuelist.valuespecification.AbstractValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Basis-Implementierung eines IValueSpecHelper Diese greift dabei auf die
 * bereitzustellenden Listen zurück.
 */
public abstract class BaseValueSpecHelper extends AbstractValueSpecHelper {


    @Override
    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType) {
        final Integer result;
        // A null subtype is treated as MEASVALUE; ACTMEASVALUE shares the measurement map.
        switch (Optional.ofNullable(vSubType).orElse(ValueSubType.MEASVALUE)) {
        case MEASVALUE:
        case ACTMEASVALUE:
            result = searchModbusAddressInLists(vType, getMeasValueMap());
            break;
        case AVGVALUE:
            result = searchModbusAddressInLists(vType, getAvgValueMap());
            break;
        case MAXAVGVALUE:
            result = searchModbusAddressInLists(vType, getMaxAvgValueMap());
            break;
        case MAXVALUE:
            result = searchModbusAddressInLists(vType, getMaxValueMap());
            break;
        case MINVALUE:
            result = searchModbusAddressInLists(vType, getMinValueMap());
            break;
        // Subtypes without an associated map give null instead of an exception.
        default:
            result = null;
        }
        return result;
    }

    /**
     * Suppresses the warning for the generic varargs array created by each searchSubTypeInLists
     * call.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vType) {
        // LinkedHashSet keeps the order MEAS, AVG, MIN, MAX, MAXAVG; ACTMEASVALUE is never
        // reported, even though findModbusAddress accepts it.
        final Set<ValueSubType> valuesubtypes = new LinkedHashSet<>();
        searchSubTypeInLists(vType, ValueSubType.MEASVALUE, valuesubtypes, getMeasValueMap());
        searchSubTypeInLists(vType, ValueSubType.AVGVALUE, valuesubtypes, getAvgValueMap());
        searchSubTypeInLists(vType, ValueSubType.MINVALUE, valuesubtypes, getMinValueMap());
        searchSubTypeInLists(vType, ValueSubType.MAXVALUE, valuesubtypes, getMaxValueMap());
        searchSubTypeInLists(vType, ValueSubType.MAXAVGVALUE, valuesubtypes, getMaxAvgValueMap());
        return valuesubtypes;
    }

    /**
     * Liefert die Liste aller für MeasValue (und damit für
     * ActMeasValue) gültigen Werte
     */
    abstract protected INumericValueMap<ValueParams> getMeasValueMap();

    /**
     * Liefert die Liste aller für AVGValue gülitgen Werte
     */
    abstract protected INumericValueMap<ValueParams> getAvgValueMap();

    /**
     * Liefert die Liste aller für AVG(MaxValue) gültigen Werte
     */
    abstract protected INumericValueMap<ValueParams> getMaxAvgValueMap();


    /**
     * Liefert die Liste aller für Max gültigen Werte
     */
    abstract protected INumericValueMap<ValueParams> getMaxValueMap();


    /**
     * Liefert die Liste aller für Min gültigen Werte
     */
    abstract protected INumericValueMap<ValueParams> getMinValueMap();

    /**
     * Adds vSubType to resultSet if any of the given maps contains vType; the calls here each pass
     * one map.
     */
    private void searchSubTypeInLists(ValueType vType, ValueSubType vSubType, Set<ValueSubType> resultSet,
            INumericValueMap<ValueParams>... valueListArray) {
        final List<INumericValueMap<ValueParams>> valueLists = Lists.newArrayList(valueListArray);
        // findAny stops at the first map that contains the type, and the set ignores a repeated
        // add of the same subtype.
        valueLists.stream().filter((list) -> list.containsValueType(vType)).findAny()
                .ifPresent((t) -> resultSet.add(vSubType));
    }

    @Override
    protected List<INumericValueMap<ValueParams>> getValueLists() {
        // A new list is built on each call, in the same order as getValueSubTypes checks the maps.
        final List<INumericValueMap<ValueParams>> valueLists = new ArrayList<>();
        valueLists.add(getMeasValueMap());
        valueLists.add(getAvgValueMap());
        valueLists.add(getMinValueMap());
        valueLists.add(getMaxValueMap());
        valueLists.add(getMaxAvgValueMap());
        return valueLists;
    }
}
