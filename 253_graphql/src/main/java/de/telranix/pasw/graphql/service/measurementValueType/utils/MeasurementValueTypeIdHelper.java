/*
 * Builds and splits composite measurement value type ids of the form "valueId/typeId". The value
 * id is taken from the legacy ValueType, and the type id comes from the device tag name (plus
 * index) or else the legacy type name. getValueTypeId composes both parts from an IValue, and
 * parseIdToValueIdAndTypeId splits such an id back into its two parts.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.util.Pair;

public abstract class MeasurementValueTypeIdHelper {

   /**
    * Group 1 takes everything before the first slash and group 2 everything after it, so "a/b/c"
    * splits into "a" and "b/c".
    */
   private static final Pattern VALUE_TYPE_PATTERN = Pattern.compile("^([^/]*)/(.*)");

   public static String getIdByValueTypeId(String valueId, String typeId) {
      return String.format("%s/%s", valueId, typeId);
   }

   public static Optional<Pair<String, String>> parseIdToValueIdAndTypeId(String id) {
      Matcher matcher = VALUE_TYPE_PATTERN.matcher(id);

      // Input without a slash, or with nothing on one side of the first slash such as "/x" or
      // "x/", gives an empty result instead of a pair.
      if (!matcher.matches() || matcher.group(1).isEmpty() || matcher.group(2).isEmpty()) {
         return Optional.empty();
      }

      return Optional.of(Pair.of(matcher.group(1), matcher.group(2)));
   }

   public static String getValueId(IValue ival) {
      // Resolves the legacy ValueType inside allowValueTypeIncompatibility, then uses name() of
      // its value part as the id.
      ValueType valueType = MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(() -> MeasurementValueTypeBridge.BRIDGE_IVALUE_TO_VTYPE.getValueType(ival)).get();
      return valueType.getValue().name();
   }

   public static Pair<String, String> getValueTypeIdPair(IValue ival) {
      String valueId = MeasurementValueTypeIdHelper.getValueId(ival);
      String typeId = MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(ival);
      return Pair.of(valueId, typeId);
   }

   /**
    * Uses the device tag name, with the index appended when present (name "U", index 2 gives
    * "U[2]"). Otherwise it uses the legacy type name, which is looked up only then.
    */
   public static String getValueTypeCompatibleTypeIdFromIValue(IValue ival) {
      return ival
            .lookup(IDeviceValueTag.class)
            .map(IDeviceValueTag::getName)
            .map(name -> ival
                  .lookup(IIndex.class)
                  .map(idx -> String.format("%s[%d]", name, idx.getIndex()))
                  .orElse(name))
            .orElseGet(() -> MeasurementValueTypeBridge.toValueType(ival).get().getType().name());
   }

   public static String getValueTypeId(IValue iValue) {
      Pair<String, String> pair = getValueTypeIdPair(iValue);
      return getIdByValueTypeId(pair.first(), pair.second());
   }

}
