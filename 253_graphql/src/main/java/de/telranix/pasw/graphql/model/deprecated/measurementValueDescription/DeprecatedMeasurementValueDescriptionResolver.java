/*
 * Answers a GraphQL field on a DeprecatedDevice with the device's measurement value descriptions,
 * optionally narrowed to one id. get looks the device up, takes its historical values already
 * grouped into lists, and turns each list into one description via
 * buildMeasurementValueDescription. That method takes the id from the first value of the list and
 * builds one timebase entry from every value in it. Any other source raises
 * UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueDescription;

import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.graphql.model.deprecated.device.DeprecatedDevice;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueType.MeasurementValueDescriptionService;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.Pair;

public class DeprecatedMeasurementValueDescriptionResolver
    implements DataFetcher<Collection<DeprecatedMeasurementValueDescription>> {

  /**
   * Pairs the timebase with whether the source tag equals "online". Both tags are required: a
   * missing one throws IllegalStateException, which fails the whole fetch.
   */
  private static Pair<Integer, Boolean> getTimeBaseForIValue(IValue iVal) {
    ISourceTag source = iVal.lookup(ISourceTag.class)
        .orElseThrow(() -> new IllegalStateException("must have source tag"));
    ITimeBaseTag timebase = iVal.lookup(ITimeBaseTag.class)
        .orElseThrow(() -> new IllegalStateException("must have timebase tag"));
    return Pair.of(timebase.getTimeBase(), "online".equals(source.getSource()));
  }

  @Override
  public Collection<DeprecatedMeasurementValueDescription> get(final DataFetchingEnvironment env) throws Exception {
    final Object source = env.getSource();
    final Optional<String> idArg = Optional.ofNullable(env.getArgument("id"));
    // Without an id argument every description passes. With one, only equal ids pass. The filter
    // runs after building, so every group is still built.
    final Predicate<DeprecatedMeasurementValueDescription> ID_IS = mvt ->
        idArg.map(id -> mvt.id.equals(id)).orElse(true);

    if (source instanceof DeprecatedDevice) {
      final DeprecatedDevice entity = (DeprecatedDevice) source;
      // An unknown device id throws IllegalArgumentException rather than yielding an empty list.
      return DeviceService.getById(entity.id)
          .map(di -> MeasurementValueDescriptionService.historicalIValuesFromDeviceGroupedByValues(di)
              .values()
              .stream()
              .map(DeprecatedMeasurementValueDescriptionResolver::buildMeasurementValueDescription)
              .filter(ID_IS)
              .collect(Collectors.toList()))
          .orElseThrow(() -> new IllegalArgumentException("Unable to find device " + entity.id + "."));
    } else {
      throw new UnsupportedSourceException(env);
    }
  }

  /**
   * Expects a non-empty group, because iValues.get(0) throws on an empty list.
   */
  private static DeprecatedMeasurementValueDescription buildMeasurementValueDescription(List<IValue> iValues) {
    DeprecatedMeasurementValueDescription entity = new DeprecatedMeasurementValueDescription();
    List<Pair<Integer, Boolean>> timeBases = iValues.stream()
        .map(DeprecatedMeasurementValueDescriptionResolver::getTimeBaseForIValue)
        .toList();
    // Source and timebase tags are removed so they cannot affect the value type or the id derived
    // below; those tags are reported per entry in timebases instead.
    IValue iValWithoutSourceAndTimebaseTag = ValueBuilder.of(iValues.get(0)).remove(ISourceTag.class).remove(ITimeBaseTag.class).build();

    // Optional.get throws NoSuchElementException when the bridge finds no ValueType for the value.
    ValueType valueType = MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValueType(iValWithoutSourceAndTimebaseTag).get();
    String valueId = valueType.getValue().name();
    String typeId = MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(iValWithoutSourceAndTimebaseTag);
    String id = MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, typeId);

    entity.id = id;
    // Produces one Timebase per value, in group order. For example, tags (900, "online") and (60,
    // another source) give [{900, true}, {60, false}].
    entity.timebases = timeBases.stream().map(it -> {
      DeprecatedMeasurementValueDescription.Timebase timeBase = new DeprecatedMeasurementValueDescription.Timebase();
      timeBase.timebase = it.first();
      timeBase.isOnlineRecorded = it.second();
      return timeBase;
    }).collect(Collectors.toList());

    return entity;
  }
}
