/*
 * Deserializes JSON strings from the old persisted device-list format into the old persisted
 * object classes using Jackson. Most methods go through one shared ObjectMapper that has the JDK 8
 * module registered, with parseJsonAsClass building a JavaType and delegating to parseJsonAsType.
 * parseFilterValue picks the target class from the filter kind and covers the same cases as
 * DataConverter.getFilterTypeByFilterInfo. parseMeasurementSettings uses its own mapper that maps
 * the settings interfaces to concrete classes. Malformed JSON surfaces as JsonProcessingException.
 */
package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;

import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.DateRange;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.EFilterInfo;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.EnergySettings;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForConnectionType;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForDeviceType;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForEntityOrService;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForIgnoreHostName;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForIpAddress;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForIsMeasurementDevice;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForMeasurementValue;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForProject;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.FilterValueForSerialNumber;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IDateRange;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IEnergySettings;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.IMeasurementSettings;
import de.telranix.pasw.graphql.service.deviceList.migration.devli1.oldPersistedObjects.MeasurementSettings;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

public abstract class DataParser {
  /**
   * Shared by every method except parseMeasurementSettings; it is configured once in the static
   * initializer and only read from afterward.
   */
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

  static {
    // Runs when the class is initialized, before any parse; Jdk8Module adds deserialization
    // support for java.util.Optional and other JDK 8 types.
    OBJECT_MAPPER.registerModule(new Jdk8Module());
  }

  /**
   * The cast to T is unchecked; if T does not match the given JavaType, the ClassCastException
   * appears at the caller's assignment, not here.
   */
  @SuppressWarnings("unchecked")
  static <T> T parseJsonAsType(String json, JavaType type) throws JsonProcessingException {
    return (T) OBJECT_MAPPER.readValue(json, type);
  }

  @SuppressWarnings("unchecked")
  static <T> T parseJsonAsClass(String json, Class<? extends T> theClass) throws JsonProcessingException {
    // Built from a raw class, so generic type arguments are not captured; parameterized targets
    // need parseJsonAsType with a fully constructed JavaType.
    final JavaType type = OBJECT_MAPPER.getTypeFactory().constructType(theClass);
    return parseJsonAsType(json, type);
  }

  /**
   * The JSON must be an array: '["a","b"]' gives a list [a, b], while a JSON object fails with
   * JsonProcessingException.
   */
  static Collection<String> parseJsonAsStringArray(String json) throws JsonProcessingException {
    return Arrays.stream(OBJECT_MAPPER.readValue(json, String[].class)).collect(Collectors.toList());
  }

  static IDateRange parseDateRange(String json) throws JsonProcessingException {
    return parseJsonAsClass(json, DateRange.class);
  }

  static IMeasurementSettings parseMeasurementSettings(String json) throws JsonProcessingException {
    // This module tells the ObjectMapper to instantiate MeasurementSettings
    // and EnergySettings instances during parsing
    SimpleModule simpleModule = new SimpleModule();
    simpleModule.addAbstractTypeMapping(IEnergySettings.class, EnergySettings.class);
    simpleModule.addAbstractTypeMapping(IMeasurementSettings.class, MeasurementSettings.class);

    // A separate mapper keeps these abstract-type mappings out of OBJECT_MAPPER; it is rebuilt on
    // every call and registers Jdk8Module like the shared one.
    ObjectMapper objectMapper = new ObjectMapper();
    objectMapper.registerModule(simpleModule);
    objectMapper.registerModule(new Jdk8Module());

    // The abstract mappings take effect for properties declared with the interface types, which
    // Jackson could not otherwise instantiate.
    return objectMapper.readValue(json, MeasurementSettings.class);
  }

  /**
   * The target class comes from eFilterInfo, so the caller's T must match it, for example FIL_TYPE
   * gives FilterValueForDeviceType. FIL_COST_CENTER throws, as it does in DataConverter.
   */
  @SuppressWarnings("unchecked")
  static <T> T parseFilterValue(EFilterInfo eFilterInfo, String json) throws JsonProcessingException {
    return switch (eFilterInfo) {
      case FIL_PROJECT_NAME -> (T) parseJsonAsClass(json, FilterValueForProject.class);
      case FIL_TYPE -> (T) parseJsonAsClass(json, FilterValueForDeviceType.class);
      case FIL_IS_MEASUREMENT_DEVICE -> (T) parseJsonAsClass(json, FilterValueForIsMeasurementDevice.class);
      case FIL_CUSTOM_VALUE_CONSTRAINTS -> (T) parseJsonAsClass(json, FilterValueForMeasurementValue.class);
      case FIL_IP_ADDRESS -> (T) parseJsonAsClass(json, FilterValueForIpAddress.class);
      case FIL_IGNORE_HOSTNAME -> (T) parseJsonAsClass(json, FilterValueForIgnoreHostName.class);
      case FIL_CONNECTION_TYPE -> (T) parseJsonAsClass(json, FilterValueForConnectionType.class);
      case FIL_ENTITY_OR_SERVICE -> (T) parseJsonAsClass(json, FilterValueForEntityOrService.class);
      case FIL_SERIAL_NUMBER -> (T) parseJsonAsClass(json, FilterValueForSerialNumber.class);
      case FIL_COST_CENTER -> throw new IllegalArgumentException("Unsupported eFilterInfo " + eFilterInfo.name());
    };
  }
}
