/*
 * Converts between "value/type" id parts, IValues and legacy ValueTypes. The first character of
 * the type id chooses the path: an upper-case letter means a fixed Types constant, anything else
 * is handled as a named global value of a device. The device-less computeIValue only accepts fixed
 * types. The device variant tags the built value with the device and an optional tariff, then
 * keeps it only if it maps back to a ValueType. typeId and toValueType feed Helper's "value/type"
 * keys.
 */
package de.telranix.pasw.graphql.ivalue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

public class ValueTypeIValueHelper {

   private static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL =
           Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);

   private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE =
           Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

   private static final IImportValuesToIValue BRIDGE_VALUES_TO_IVALUE =
         Lookup.getDefault().lookup(IImportValuesToIValue.class);

   /**
    * Create an IValue of a given ID (value/type)
    *
    * @param valueId the value id
    * @param typeId  the type id
    *
    * @return the ID value, or an empty Optional if the parameters are invalid.
    *
    * @see Values for Values
    * @see de.telranix.pasw.value.core.legacy.api.Types for Types
    *
    */
   public static Optional<IValue> computeIValue(final String valueId, final String typeId) {
      // An empty typeId makes charAt(0) throw StringIndexOutOfBoundsException. A type id that does
      // not start with an upper-case letter needs a device, so this variant returns empty.
      if (!Character.isUpperCase(typeId.charAt(0))) {
         return Optional.empty();
      }
      final ValueType vt;
      try {
         // An unknown Values name makes the enum's valueOf throw IllegalArgumentException, which
         // becomes an empty result.
         vt = ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(typeId));
      } catch (IllegalArgumentException e) {
         return Optional.empty();
      }
      return Optional.ofNullable(BRIDGE_VT_IVAL.importByValueType(vt));
   }

   /**
    * Unlike the device-less variant, nothing here is caught, so invalid names propagate as
    * exceptions to the caller. A non-null tariffId adds a time period tag to either kind of value.
    */
   public static Optional<IValue> computeIValue(final String valueId, final String typeId, DeviceInformation di,
                                                String tariffId) {
      IValueBuilder builder;
      // Upper case builds the fixed ValueType and tags it with the device; otherwise the global
      // value factory creates the value from the device and the type name.
      if (Character.isUpperCase(typeId.charAt(0))) {
         final ValueType vt = ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(typeId));
         final IDeviceTagFactory dtf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
         builder = ValueBuilder.of(BRIDGE_VT_IVAL.importByValueType(vt)).tagged(dtf.getInstance(di.getDevice()));
      } else {
         final IGlobalValueFactory globalValFac = Lookup.getDefault().lookup(IGlobalValueFactory.class);
         builder = ValueBuilder.of(globalValFac.create(di.getDevice(), typeId));
      }
      if (tariffId != null) {
         final ITimePeriodTagFactory timePeriodTagFactory =
                 Lookup.getDefault().lookup(ITimePeriodTagFactory.class);
         builder = builder.tagged(timePeriodTagFactory.of(tariffId));
      }
      final IValue ival = builder.build();

      // A value that was built but has no legacy ValueType is rejected, so every returned IValue
      // can be turned back into a "value/type" id.
      if (toValueType(ival).isPresent()) {
         return Optional.of(ival);
      } else {
         return Optional.empty();
      }
   }

   public static Optional<IValue> computeIValue(final String valueId, final String typeId, DeviceInformation di) {
      // Delegates with a null tariffId, so no time period tag is added.
      return computeIValue(valueId, typeId, di, null);
   }

   /**
    * Test whether the IValue id is user defined.
    *
    * Due to missing higher dimensional information we can only use the type
    * associated with the value.
    *
    * @param typeId typeId
    * @return if its user-defined
    */
   public static boolean isUserDefined(final String typeId) {
       // An empty id counts as user-defined, while an id starting with a digit or symbol does not,
       // because only lower-case letters match.
       return typeId.isEmpty() || Character.isLowerCase(typeId.charAt(0));
   }

   /**
    * Gives "name[idx]" or "name" for device-tagged values, otherwise the Types name.
    */
   public static String typeId(final IValue ival) {
      // For a device tag named "x" with index 3 this gives "x[3]". Without a device tag it falls
      // back to the Types name, and get() throws if there is no legacy ValueType.
      return ival.lookup(IDeviceValueTag.class)
                 .map(IDeviceValueTag::getName)
                 .map((name) -> ival.lookup(IIndex.class)
                                    .map((idx) -> String.format("%s[%d]", name, idx.getIndex()))
                                    .orElse(name))
                 .orElseGet(() -> toValueType(ival).get()
                                          .getType()
                                          .name());
   }

   public static Optional<ValueType> toValueType(final IValue ival) {
      // Runs the bridge lookup inside the same allowValueTypeIncompatibility wrapper that
      // Helper.getValueTypeIdPair uses.
      return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(
         () -> BRIDGE_IVALUE_TO_VTYPE.getValueType(ival));
   }

   public static IValue toIValue(final String valueId) {
      // Delegates to the importer, which resolves the value id by name.
      return ValueTypeIValueHelper.BRIDGE_VALUES_TO_IVALUE.importByName(valueId);
   }
}
