/*
 * Resolves GraphQL energy-value lists by computing one energy figure per criterion. get picks its
 * case from the parent object. At the root query each criterion carries its own device, value and
 * type ids; under a Device the device id comes from the parent; under a MeasurementValueType the
 * value and type ids do. Each criterion becomes a full EnergyValueCriterion and goes to
 * buildEnergyValueFromEnergyValueCriteria. That method looks up the device, resolves the IValue
 * and runs the device's energy calculation. The shared EnergyValueHelper then reduces the results
 * by the default query arguments.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.energy.calc.IEnergyCalc;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.graphql.ivalue.Helper;
import de.telranix.pasw.graphql.ivalue.ValueTypeIValueHelper;
import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.UnsupportedSourceException;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.measurementValueType.MeasurementValueType;
import de.telranix.pasw.value.core.api.IValue;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class EnergyValueResolver implements DataFetcher<List<EnergyValue>> {

  private static final EnergyValueHelper HELPER = new EnergyValueHelper();
  private static Helper IVALUE_HELPER = new Helper();

  private static EnergyValue buildEnergyValueFromEnergyValueCriteria(IEnergyValueCriterion criterion)
      throws Exception
      {
    // Only the first device that matches the id is used. If none is found, an
    // IllegalArgumentException is thrown, which get catches, and the criterion is then dropped.
    final DeviceInformation devInfo =
        IVALUE_HELPER.deviceFromProjectWithDeviceId(criterion.deviceId())
        .stream().findFirst()
        .orElseThrow(() -> new IllegalArgumentException("Device not found."));

    // Resolves the value for the given value and type ids on that device. An empty result throws
    // as well, which also drops the criterion.
    final IValue ivalue =
        ValueTypeIValueHelper.computeIValue(criterion.valueId(), criterion.typeId(), devInfo)
        .orElseThrow(() -> new IllegalArgumentException("valueType is not suppoted by device."));

    // The builder comes from the device's own value fetcher. It receives the criterion's time
    // bounds and the resolved IValue before create() builds the calculation.
    final IEnergyCalcBuilder builder = devInfo.getValueFetcher().createEnergyCalcBuilder();

    builder.setStartTime(criterion.timePeriodStart());
    builder.setEndTime(criterion.timePeriodEnd());
    builder.setValue(ivalue);

    final IEnergyCalc energyCalc = builder.create();
    final Double value = energyCalc.calc();

    // A NaN result is stored as an empty value, which GraphQL returns as null. The ids and time
    // bounds are copied from the criterion unchanged.
    final EnergyValue ret = EnergyValue.builder()
        .deviceId(criterion.deviceId())
        .valueId(criterion.valueId())
        .typeId(criterion.typeId())
        .timePeriodStart(criterion.timePeriodStart())
        .timePeriodEnd(criterion.timePeriodEnd())
        .value(Double.isNaN(value) ? Optional.empty() : Optional.of(value))
        .build();

    return ret;
      }

  public static class Single implements DataFetcher<EnergyValue> {
    @Override
    public EnergyValue get(DataFetchingEnvironment env) throws Exception {
      // A single energy value is never resolved; every call to this fetcher fails with
      // UnsupportedSourceException.
      throw new UnsupportedSourceException(env);
    }
  }

  @Override
  public List<EnergyValue> get(DataFetchingEnvironment env) throws Exception {
    final IDefaultQueryArgs<EEnergyValueOrderBy, IEnergyValueFilter> defaultArgs =
        ArgumentHelper.getDefaultQueryArguments(env, IEnergyValueFilter.class);

    final Object source = env.getSource();

    // The root query is checked first, so the source type only matters for nested fields.
    if (EnvironmentHelper.isParentTypeRootQuery(env)) {
      final EnergyValuesInput input = ArgumentHelper
          .getArgumentFromInput(env, "input", EnergyValuesInput.class)
          .orElseThrow(() -> new AssertionError("input must be present."));

      // A criterion that throws for any reason is mapped to null and filtered out. The list
      // therefore holds only successful calculations and can be shorter than the input, or empty.
      final List<IEnergyValue> list = input.criteria().stream().map(entry -> {
        try {
          return buildEnergyValueFromEnergyValueCriteria(entry);
        } catch (Exception ex) {
          return null;
        }
      }).filter(entry -> entry != null).collect(Collectors.toList());

      return HELPER.reduceListByDefaultArgsToConcreteList(list, defaultArgs);
    }
    // Nested under a Device: every criterion gets the parent's id as its deviceId.
    if (source instanceof Device) {
      final String deviceId = ((Device) source).id();

      final EnergyValuesInputForDevice input = ArgumentHelper
          .getArgumentFromInput(env, "input", EnergyValuesInputForDevice.class)
          .orElseThrow(() -> new AssertionError("input must be present."));

      final List<IEnergyValue> list = input.criteria().stream().map(entry -> {
        try {
          return buildEnergyValueFromEnergyValueCriteria(EnergyValueCriterion.builder()
              .deviceId(deviceId)
              .valueId(entry.valueId())
              .typeId(entry.typeId())
              .timePeriodStart(entry.timePeriodStart())
              .timePeriodEnd(entry.timePeriodEnd())
              .build());
        } catch (Exception ex) {
          return null;
        }
      }).filter(entry -> entry != null).collect(Collectors.toList());

      return HELPER.reduceListByDefaultArgsToConcreteList(list, defaultArgs);
    }
    // Nested under a MeasurementValueType: every criterion gets the parent's valueId and typeId,
    // and only deviceId and the time period come from the input.
    if (source instanceof MeasurementValueType) {
      final String valueId = ((MeasurementValueType) source).valueId();
      final String typeId = ((MeasurementValueType) source).typeId();

      final EnergyValuesInputForMeasurementValueType input = ArgumentHelper
          .getArgumentFromInput(env, "input", EnergyValuesInputForMeasurementValueType.class)
          .orElseThrow(() -> new AssertionError("input must be present."));

      final List<IEnergyValue> list = input.criteria().stream().map(entry -> {
        try {
          return buildEnergyValueFromEnergyValueCriteria(EnergyValueCriterion.builder()
              .deviceId(entry.deviceId())
              .valueId(valueId)
              .typeId(typeId)
              .timePeriodStart(entry.timePeriodStart())
              .timePeriodEnd(entry.timePeriodEnd())
              .build());
        } catch (Exception ex) {
          return null;
        }
      }).filter(entry -> entry != null).collect(Collectors.toList());

      return HELPER.reduceListByDefaultArgsToConcreteList(list, defaultArgs);
    }

    // Any other parent type is rejected.
    throw new UnsupportedSourceException(env);
  }
}
