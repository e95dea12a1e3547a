/*
 * Resolves a single measurement value type for a parent measurement value description. It looks up
 * the description's device in its project and computes on that device the one value named
 * "valueId/typeId". It then builds the GraphQL object with the helpers shared with
 * DeprecatedMeasurementValueTypesDataFetcher. The result is null when the source is not a
 * description, the device is not found, or no value is computed.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueType.datafetcher;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.graphql.model.deprecated.measurementValueDescription.AbstractDeprecatedMeasurementValueDescription;
import de.telranix.pasw.graphql.model.deprecated.measurementValueType.IDeprecatedMeasurementValueType;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.value.core.api.IValue;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Fetcher for a MeasurementValueType based upon a MeasurementValueDescription.
 *
 */
public class DeprecatedMeasurementValueTypeDataFetcher implements DataFetcher<IDeprecatedMeasurementValueType>
{

  @Override
  public IDeprecatedMeasurementValueType get(DataFetchingEnvironment env) throws Exception
  {
    Object source = env.getSource();
    if (source instanceof AbstractDeprecatedMeasurementValueDescription) {
      AbstractDeprecatedMeasurementValueDescription vd = (AbstractDeprecatedMeasurementValueDescription) source;
      // The optional device becomes a list of zero or one elements, so the stream below yields
      // nothing when the device is unknown.
      List<DeviceInformation> deviceFromProjectWithDeviceId = DeviceService
          .getById(vd.projectName(), vd.deviceId().intValue())
          .map(Collections::singletonList)
          .orElse(Collections.emptyList());
      // An id is always given, so getIValuesFromDevice computes only this value instead of
      // returning all online values of the device.
      Optional<String> optId = Optional.<String>of(String.format("%s/%s", vd.valueId(), vd.typeId()));
      // With an id present the device yields at most one value, so findAny returns that value's
      // type or falls back to null.
      return deviceFromProjectWithDeviceId.stream().<IDeprecatedMeasurementValueType>flatMap((DeviceInformation di) -> {
        List<IValue> values = DeprecatedMeasurementValueTypesDataFetcher.getIValuesFromDevice(optId, di);
        return values.stream().map((IValue ival) -> {
          return DeprecatedMeasurementValueTypesDataFetcher.buildMeasurementValueType(env, ival);
        });
      }).findAny().orElse(null);
    } else {
      // Parents of any other type resolve this field to null.
      return null;
    }
  }
}
