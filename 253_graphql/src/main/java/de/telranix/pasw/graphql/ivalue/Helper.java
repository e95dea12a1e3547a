/*
 * Turns one device's value definitions into IValue lists, category names and "value/type" keys,
 * drawing on two sources. The online path asks the device's IValuesService and IDeviceValueService
 * for ValueTypes. The historical path reads ValueDescriptions from the device's value description
 * cache. Both paths copy their input, sort it by register number and then convert each entry
 * through a bridge, so results follow register order. The three bridges are looked up once from
 * the default Lookup and shared by all static methods. The remaining methods sort values,
 * intersect collections, format accepted types and read feature toggles from system properties.
 */
package de.telranix.pasw.graphql.ivalue;

import com.google.common.base.Strings;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ICategory;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;
import de.telranix.pasw.value.core.relation.IValueComparatorFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.Pair;

public class Helper {

   /**
    * Resolved once at class initialization: this bridge converts the online ValueTypes,
    * BRIDGE_VD_IVAL converts the historical ValueDescriptions, and BRIDGE_IVAL_VT maps an IValue
    * back for getValueTypeIdPair.
    */
   static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
   static final IBridgeIValueToLegacyValues BRIDGE_IVAL_VT = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
   static final IBridgeValueDescriptionToIValue BRIDGE_VD_IVAL = Lookup.getDefault().lookup(IBridgeValueDescriptionToIValue.class);

   public static List<IValue> onlineIValuesFromDevice(final DeviceInformation devInfo) {
      // loadOnlineValues returns a HashSet with no defined order, so the copy is sorted by
      // register number to give a repeatable order before import.
      List<ValueType> valueTypes = new ArrayList<>(loadOnlineValues(devInfo));
      Collections.sort(valueTypes, new ValueType.RegisterNumberComparator());
      return valueTypes.stream()
                       .map(BRIDGE_VT_IVAL::importByValueType)
                       .collect(Collectors.toList());
   }

   /**
    * Keeps an IValue only if none of its ICategory tags is named "waveform"; a value with no
    * categories at all passes.
    */
   private static final Predicate<IValue> PRED_NO_WAVEFORM = (ival) -> {
      return ival.lookupAll(ICategory.class)
                 .stream()
                 .noneMatch(c -> c.getName().equals("waveform"));
   };

   public static List<IValue> onlineIValuesWithoutWaveformFromDevice(final DeviceInformation devInfo) {
      return onlineIValuesFromDevice(devInfo).stream()
                                             .filter(PRED_NO_WAVEFORM)
                                             .collect(Collectors.toList());
   }

   public static Collection<String> onlineCategoriesFromDevice(final DeviceInformation devInfo) {
      List<ValueType> valueTypes = new ArrayList<>(loadOnlineValues(devInfo));
      Collections.sort(valueTypes, new ValueType.RegisterNumberComparator());
      // Same sorted source as onlineIValuesFromDevice, but only the Values enum names are kept.
      return valueTypes.stream()
                       .map(ValueType::getValue)
                       .map(Values::name)
                       .map(name -> ("UserDefined".equals(name) || "GlobalValue".equals(name)) ? "UserDefined" : name)
                       .collect(Collectors.toCollection(LinkedHashSet::new));
   }

   public static List<IValue> historicalIValuesFromDevice(final DeviceInformation devInfo) {
      // Both public overloads delegate to the private variant: this one with the whole cache, the
      // next with only the descriptions for one Values entry.
      return historicalIValuesFromDevice(devInfo, devInfo.getValueDescCache().getValueDescriptions());
   }

   public static List<IValue> historicalIValuesFromDevice(final DeviceInformation devInfo, final Values values) {
      return historicalIValuesFromDevice(devInfo, devInfo.getValueDescCache().getValueDescriptions(values));
   }

   private static List<IValue> historicalIValuesFromDevice(final DeviceInformation devInfo,
                                                           final List<ValueDescription> valueDescriptions) {
      // Sorting a copy leaves the list returned by the cache untouched.
      final ArrayList<ValueDescription> vds = new ArrayList<>(valueDescriptions);
      Collections.sort(vds, new ValueDescription.RegisterNumberBasedFullComparator());
      return vds.stream()
                .map((vd) -> BRIDGE_VD_IVAL.convert(vd, Optional.ofNullable(devInfo.getDevice())))
                .collect(Collectors.toList());
   }

   public static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(final DeviceInformation devInfo) {
      return historicalIValuesFromDeviceGroupedByValues(devInfo, devInfo.getValueDescCache().getValueDescriptions());
   }

   public static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(final DeviceInformation devInfo,
                                                                                      final Values values) {
      final ArrayList<ValueDescription> vds = new ArrayList<>(devInfo.getValueDescCache().getValueDescriptions(values));
      // A UserDefined request also pulls in the GlobalValue descriptions, matching the way the
      // category methods merge both into "UserDefined".
      if(values == Values.UserDefined) {
         vds.addAll(devInfo.getValueDescCache().getValueDescriptions(Values.GlobalValue));
      }
      return historicalIValuesFromDeviceGroupedByValues(devInfo, vds);
   }

   private static Map<String, List<IValue>> historicalIValuesFromDeviceGroupedByValues(final DeviceInformation devInfo,
                                                                                       final List<ValueDescription> valueDescriptions) {
      final ArrayList<ValueDescription> vds = new ArrayList<>(valueDescriptions);
      Collections.sort(vds, new ValueDescription.RegisterNumberBasedFullComparator());
      return vds.stream()
                .map((vd) -> BRIDGE_VD_IVAL.convert(vd, Optional.ofNullable(devInfo.getDevice())))
                .collect(Collectors.groupingBy(Helper::getValueTypeId, LinkedHashMap::new, Collectors.toList()));
   }

   public static Collection<String> historicalCategoriesFromDevice(final DeviceInformation devInfo) {
      final ArrayList<ValueDescription> vds = new ArrayList<>(devInfo.getValueDescCache().getValueDescriptions());
      Collections.sort(vds, new ValueDescription.RegisterNumberBasedFullComparator());
      return vds.stream()
                .map(ValueDescription::getValueType)
                .map(ValueType::getValue)
                .map(Values::name)
                .map(name -> ("UserDefined".equals(name) || "GlobalValue".equals(name)) ? "UserDefined" : name)
                .collect(Collectors.toCollection(LinkedHashSet::new));
   }

   public static Pair<String, String> getValueTypeIdPair(final IValue ival) {
      // The result of the wrapped lookup is an Optional, and get() throws NoSuchElementException
      // when the IValue has no legacy ValueType.
      final ValueType valueType = BRIDGE_IVAL_VT.allowValueTypeIncompatibility(() -> {
         return BRIDGE_IVAL_VT.getValueType(ival);
      }).get();
      final String valueId = valueType.getValue().name();
      // The type half is the device tag name (with an "[idx]" suffix when indexed) if present,
      // otherwise the Types enum name.
      final String typeId = ValueTypeIValueHelper.typeId(ival);
      return Pair.of(valueId, typeId);
   }

   public static String getValueTypeId(final IValue ival) {
      final Pair<String, String> pair = getValueTypeIdPair(ival);
      // Joins both halves with a slash, for example value id "V" and tag name "x" at index 2 give
      // "V/x[2]".
      return String.format("%s/%s", pair.first(), pair.second());
   }

   private static Collection<ValueType> loadOnlineValues(final DeviceInformation devInfo) {
      // Fetch from DEVICE
      Set<ValueType> resultSet = getNormalOnlineValues(devInfo);
      // Fetch UserValues from DEVICE
      getUserValuesFromDevice(devInfo)
              .filter(uv -> !Strings.isNullOrEmpty(uv.getUserName()))
              .map(IUserValue::getValueType)
              .map(vt -> ValueType.valueOfWithContentReplace(vt, IDevice.class, Optional.ofNullable(devInfo.getDevice())))
              .forEachOrdered(resultSet::add);
      return resultSet;
   }

   private static Set<ValueType> getNormalOnlineValues(final DeviceInformation devInfo) {
      Set<ValueType> resultSet = new HashSet<>();

      // Declared outside the try so that the finally block can close the service even when
      // getValues or getTypes throws. A missing device or service yields an empty set.
      IValuesService service = null;
      IDevice iDev = devInfo.getDevice();
      try {
         // Classic ValueService provided by the IDevice
         service = iDev == null ? null : iDev.getService(IValuesService.class);
         if( service != null ) {
            Set<Values> values = service.getValues()
                                        .stream()
                                        .filter(v -> !Values.UserDefined.equals(v) && !Values.GlobalValue.equals(v))
                                        .collect(Collectors.toSet());
            for( Values value : values ) {
               Set<Types> types = service.getTypes(value);
               types.stream()
                    .map(type -> ValueType.valueOf(value, type))
                    .map(vt -> ValueType.valueOfWithContentReplace(vt, IDevice.class, Optional.ofNullable(iDev)))
                    .forEachOrdered(resultSet::add);
            }
         }
      } finally {
         // Be nice to the device and close the service
         Optional.ofNullable(service).ifPresent(IService::closeService);
      }
      return resultSet;
   }

   private static Stream<IUserValue> getUserValuesFromDevice(DeviceInformation devInfo) {
      IDeviceValueService service = Optional.ofNullable(devInfo.getDevice())
                                            .map(d -> d.<IDeviceValueService>getService(IDeviceValueService.class))
                                            .orElse(null);
      try {
         if( service != null ) {
            // getUserValues and getGlobalValues are both called before the finally block closes
            // the service. The returned stream only walks the collections those calls already
            // returned.
            return Stream.concat(
                  service.getUserValues().stream(),
                  service.getGlobalValues().stream());
         } else {
            return Collections.<IUserValue>emptyList().stream();
         }
      } finally {
         Optional.ofNullable(service).ifPresent(IService::closeService);
      }
   }

   /**
    * Sorts IValues according to {@link IValueComparatorFactory};
    * @param ivals list to be sorted
    * @return sorted list
    */
   public static Collection<IValue> sort(List<IValue> ivals) {
      // The factory is looked up on every call.
      IValueComparatorFactory fac = Lookup.getDefault().lookup(IValueComparatorFactory.class);
      Comparator<IValue> comp = fac.getDefault();
      // Sorts the caller's list in place and returns that same list, so the argument must be
      // mutable.
      Collections.sort(ivals, comp);
      return ivals;
   }

   /**
    * Finds intersection of multiple collections of generic type objects.
    * The corresponding equals()/hashCode() impls. are used.
    * @param <T> Any type
    * @param collections collection of type T objects to be intersected
    * @return the intersected collection
    */
   public static <T> List<T> findIntersection(Collection<T>... collections) {

      List<T> list = new ArrayList<>();
      // The first collection seeds the result with its order and duplicates. Each later collection
      // only removes elements, for example [a,b,b,c] and [b,c] give [b,b,c]. No arguments give an
      // empty list.
      boolean first = true;

      for( Collection<T> collection : collections ) {
         if( first ) {
            list.addAll(collection);
            first = false;
         } else {
            list.retainAll(collection);
         }
      }
      return list;
   }

   /**
    * Finds intersection of multiple collections of IValue type objects.
    * Values have to be equal, not IValues. Therefore all values in all
    * collections get mapped to their control values {@linkplain IBridgeIValueToLegacyValues}
    * and the intersection calculated on them. The resulting set
    * is used to filter the collections (by mapping to control values)'
    * items and concatenated to yield the result set.
    * @param collections collections of IValue objects to be intersected
    * @return the intersected Set.
    */
   public static Set<IValue> findValuesIntersection(Collection<IValue>[] collections) {
      Set<Values> values = new HashSet<>();
      boolean first = true;
      for( Collection<IValue> collection : collections ) {
         // IValues without a legacy ValueType map to null and are dropped before the sets are
         // intersected.
         Set<Values> v = collection.stream()
                                   .map(Helper::mapToValues)
                                   .filter(Objects::nonNull)
                                   .collect(Collectors.toSet());
         // The first collection's Values seed the set, and every later one narrows it with
         // retainAll. An empty array leaves it empty, so the result is empty.
         if( first ) {
            values.addAll(v);
            first = false;
         } else {
            values.retainAll(v);
         }
      }
      // Returns the IValues from all collections whose Values lies in the intersection,
      // deduplicated by IValue equality. Unmappable IValues never match because null was never
      // added. For example, if one collection maps to {P,Q} and another to {Q}, only the IValues
      // mapping to Q from either collection remain.
      return Arrays.stream(collections)
                   .flatMap(Collection::stream)
                   .filter(value -> values.contains(mapToValues(value)))
                   .collect(Collectors.toSet());
   }

   private static Values mapToValues(IValue value) {
      // An empty Optional becomes null, and both callers in findValuesIntersection handle that.
      Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(value);
      return valueType.map(ValueType::getValue).orElse(null);
   }

   /**
    * Feature toggle for the UMG801 type mapping.
    *
    * @return status of feature
    */
   public static boolean typeMappingToggle() {
      // The property is read on each call; if it is absent the default "false" applies, and only
      // "true" (in any letter case) enables the toggle.
      return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-lx-inputx-mapping", "false"));
   }

   /**
    * Feature toggle for grouping of Values in the UMG801 measurement selection.
    *
    * @return status of feature
    */
   public static boolean groupValuesToggle() {
      // Read on each call like typeMappingToggle; an unset property means disabled.
      return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-group-values-in-measurement-selection", "false"));
   }

   public static String formatTypesInOneLine(IValue value, Set<Types> types, IValueNameFormatter formatter) {
      IImportTypesToIType iImportTypesToIType = Lookup.getDefault().lookup(IImportTypesToIType.class);
      Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(value);
      // An IValue without a legacy ValueType gets no accepted types, so every type is filtered out
      // and the result is an empty string.
      List<ValueType> acceptedValueTypes = valueType.map(ITypeMappingService::mapToAcceptedTypes).orElse(Collections.emptyList());
      Set<Types> acceptedTypes = acceptedValueTypes.stream().map(ValueType::getType).collect(Collectors.toSet());
      // Only the given types that the type mapping accepts are kept. Each is re-imported by its
      // enum name, formatted, sorted alphabetically and joined, for example formatted "b" and "a"
      // become "a / b".
      return types.stream()
              .filter(acceptedTypes::contains)
              .map(Enum::name)
              .map(iImportTypesToIType::importByName)
              .map(formatter::format)
              .sorted(Comparator.<String>naturalOrder())
              .collect(Collectors.joining(" / "));
   }

}
