/*
 * Supplies the IValues behind deprecated measurement value types, either from a device or from the
 * sorted values under a tree node. Both paths take an optional id that narrows the result. The
 * static methods share the two service instances held in static fields.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueType;

import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.EMeasurementValueTreeNode;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueTypeServiceFromDevice;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCollectionFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class DeprecatedMeasurementValueTypesService {

  private static final MeasurementValueTypeServiceFromDevice MVT_SERVICE_DEVICE =
      new MeasurementValueTypeServiceFromDevice();
  private static final DeviceService DEVICE_SERVICE = new DeviceService();

  /**
   * An unknown device gives an empty collection, not an exception: the Optional becomes a zero- or
   * one-element list before flatMap. The id argument is passed on to getIValuesFromDevice.
   */
  public static Collection<IValue> fetchFromDevice(Optional<String> optIdArg, String deviceId) {
    return DEVICE_SERVICE.getById(deviceId)
        .map(Collections::singletonList)
        .orElse(Collections.emptyList())
        .stream()
        .flatMap(di -> MVT_SERVICE_DEVICE.getIValuesFromDevice(optIdArg, di).stream())
        .collect(Collectors.toList());
  }

  public static Collection<IValue> fetch(
      Predicate<IValue> filter,
      EMeasurementValueTreeNode parentValueEnum,
      Optional<String> optIdArg)
  {
    // Rebuilds a value's id from its value enum name and its type id via getIdByValueTypeId, then
    // compares it with the argument. Optional.get throws when no ValueType can be derived.
    final BiPredicate<IValue, String> FILTER_FOR_ID = (iVal, id) -> {
      ValueType valueType = MeasurementValueTypeBridge.toValueType(iVal).get();
      String valueId = valueType.getValue().name();
      String typeId = MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(iVal);
      return MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, typeId).equals(id);
    };

    // Keeps the sorted order of the parent node's values. The caller's filter runs first, and the
    // id filter runs only when an id argument is present.
    return MeasurementValueTypeCollectionFactory.getMeasurementValuesSorted(parentValueEnum).stream()
        .filter(filter)
        .filter(it -> optIdArg.map(idArg -> FILTER_FOR_ID.test(it, idArg)).orElse(true))
        .collect(Collectors.toList());
  }

}
