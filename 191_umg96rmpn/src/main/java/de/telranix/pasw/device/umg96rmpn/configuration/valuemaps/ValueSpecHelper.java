/*
 * Routes lookups of Modbus addresses, value subtypes, parameters and default formats across ten
 * singleton numeric value maps. Each subtype is backed by a pair of maps, a primary map and its
 * Int16 counterpart, and a pair is always searched in that order. Lookups by address or default
 * format scan all ten maps in the order set by getValueLists. A null subtype and ACTMEASVALUE are
 * both treated as MEASVALUE.
 */
package de.telranix.pasw.device.umg96rmpn.configuration.valuemaps;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration.ValueParams;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.AvgValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.MaxAvgValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.MaxValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.MinValueMap;
import de.telranix.pasw.device.umg96rmpn.valuemapsnumericvalues.ValueMapUMG96RMPN;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public final class ValueSpecHelper {
  private static final ValueSpecHelper INSTANCE = new ValueSpecHelper();

  private ValueSpecHelper() {
  }

  /**
   * Gets the instance.
   *
   * @return the instance
   */
  public static ValueSpecHelper getInstance() {
    return INSTANCE;
  }

  /**
   * Returns the address from the first map of the subtype's pair that knows vType. For example,
   * AVGVALUE checks AvgValueMap, then Int16AvgValueMap. The result is null if neither map has the
   * type, or if the subtype has no case here.
   */
  public Integer findModbusAddress(ValueType vType, ValueSubType vSubType) {
    Integer result = null;
    switch (Optional.ofNullable(vSubType).orElse(ValueSubType.MEASVALUE)) {
    case MEASVALUE:
    case ACTMEASVALUE:
      result = searchModbusAddressInLists(vType, ValueMapUMG96RMPN.getInstance(), Int16ValueMap.getInstance());
      break;
    case AVGVALUE:
      result = searchModbusAddressInLists(vType, AvgValueMap.getInstance(), Int16AvgValueMap.getInstance());
      break;
    case MINVALUE:
      result = searchModbusAddressInLists(vType, MinValueMap.getInstance(), Int16MinValueMap.getInstance());
      break;
    case MAXVALUE:
      result = searchModbusAddressInLists(vType, MaxValueMap.getInstance(), Int16MaxValueMap.getInstance());
      break;
    case MAXAVGVALUE:
      result = searchModbusAddressInLists(vType, MaxAvgValueMap.getInstance(), Int16MaxAvgValueMap.getInstance());
      break;

    default:
    }
    return result;
  }

  /**
   * The stream is sequential, so findFirst keeps argument order. When two maps hold the same type,
   * the earlier map's address wins.
   */
  private Integer searchModbusAddressInLists(ValueType vType, AbstractNumericValueMap<ValueParams>... valueListArray) {
    List<AbstractNumericValueMap<ValueParams>> valueLists = Lists.newArrayList(valueListArray);
    return valueLists.stream().map(list -> list.findModbusAddress(vType)).filter(address -> address != null)
        .findFirst().orElse(null);
  }

  /**
   * Collects each subtype whose map pair contains vType, in the order MEASVALUE, AVGVALUE,
   * MINVALUE, MAXVALUE, MAXAVGVALUE. ACTMEASVALUE is never added. The LinkedHashSet keeps that
   * order, and an unknown type gives an empty set.
   */
  public Set<ValueSubType> getValueSubTypes(ValueType vType) {
    Set<ValueSubType> valuesubtypes = new LinkedHashSet<>();

    searchSubTypeInLists(vType, ValueSubType.MEASVALUE, valuesubtypes, ValueMapUMG96RMPN.getInstance(),
        Int16ValueMap.getInstance());
    searchSubTypeInLists(vType, ValueSubType.AVGVALUE, valuesubtypes, AvgValueMap.getInstance(),
        Int16AvgValueMap.getInstance());
    searchSubTypeInLists(vType, ValueSubType.MINVALUE, valuesubtypes, MinValueMap.getInstance(),
        Int16MinValueMap.getInstance());
    searchSubTypeInLists(vType, ValueSubType.MAXVALUE, valuesubtypes, MaxValueMap.getInstance(),
        Int16MaxValueMap.getInstance());
    searchSubTypeInLists(vType, ValueSubType.MAXAVGVALUE, valuesubtypes, MaxAvgValueMap.getInstance(),
        Int16MaxAvgValueMap.getInstance());

    return valuesubtypes;
  }

  private void searchSubTypeInLists(ValueType vType, ValueSubType vSubType, Set<ValueSubType> resultSet,
      AbstractNumericValueMap<ValueParams>... valueListArray) {

    List<AbstractNumericValueMap<ValueParams>> valueLists = Lists.newArrayList(valueListArray);
    // Adds vSubType once if any map in the pair contains vType. findAny stops at the first true
    // result.
    valueLists.stream().map(list -> list.containsValueType(vType)).filter(state -> state).findAny()
        .ifPresent(t -> resultSet.add(vSubType));
  }

  /**
   * Reverse lookup over all ten maps in getValueLists order. The first map holding params for the
   * address wins, and the result is null if no map does.
   */
  public ValueParams getValueParams(int modbusAddress) {
    List<AbstractNumericValueMap<ValueParams>> valueLists = getValueLists();
    return valueLists.stream().map(list -> list.findValueParams(modbusAddress)).filter(valParams -> valParams != null)
        .findFirst().orElse(null);
  }

  /**
   * A new list is built on each call. Its order sets precedence for getValueParams and
   * getDefaultValueFormat, with all five primary maps ahead of any Int16 map.
   */
  private List<AbstractNumericValueMap<ValueParams>> getValueLists() {
    List<AbstractNumericValueMap<ValueParams>> valueLists = new ArrayList<>();
    valueLists.add(ValueMapUMG96RMPN.getInstance());
    valueLists.add(AvgValueMap.getInstance());
    valueLists.add(MinValueMap.getInstance());
    valueLists.add(MaxValueMap.getInstance());
    valueLists.add(MaxAvgValueMap.getInstance());
    valueLists.add(Int16ValueMap.getInstance());
    valueLists.add(Int16AvgValueMap.getInstance());
    valueLists.add(Int16MinValueMap.getInstance());
    valueLists.add(Int16MaxValueMap.getInstance());
    valueLists.add(Int16MaxAvgValueMap.getInstance());
    return valueLists;
  }

  /**
   * Returns null when no map has params for the type and normalised subtype; otherwise returns the
   * format of the first params found.
   */
  public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType) {
    ValueParams result = getValueParamsWithDefFormat(vType, vSubType);
    return Optional.ofNullable(result).map(ValueParams::getValueFormat).orElse(null);
  }

  private ValueParams getValueParamsWithDefFormat(ValueType vType, ValueSubType vSubType) {
    // Unlike findModbusAddress, this scans all ten maps rather than one pair, passing the
    // normalised subtype to each map.
    return getValueLists().stream().map(valueList -> valueList.getValueParams(vType, getValueSubTypeInternal(vSubType)))
        .filter(valParams -> valParams != null).findFirst().orElse(null);
  }

  /**
   * Maps null and ACTMEASVALUE to MEASVALUE and passes every other subtype through unchanged. For
   * example, ACTMEASVALUE gives MEASVALUE, while MINVALUE stays MINVALUE.
   */
  private ValueSubType getValueSubTypeInternal(ValueSubType valSubType) {
    ValueSubType result;
    switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE)) {
    case MEASVALUE:
    case ACTMEASVALUE:
      result = ValueSubType.MEASVALUE;
      break;
    default:
      result = valSubType;
      break;
    }
    return result;
  }



}
