/*
 * Converts one IValue into a DeprecatedMeasurementValueType. Ids, unit, scalings and flags are set
 * on every call. Each of the six display names is computed only when the GraphQL selection set
 * requests that field, so unrequested names stay null. The two-argument overload passes an empty
 * type set, which only affects the short type name.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueType;

import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeBuilder;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeDisplayNameFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeScaling;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.openide.util.Pair;

public abstract class DeprecatedMeasurementValueTypeBuilder {

  public static DeprecatedMeasurementValueType build(
      IValue iValue,
      DataFetchingFieldSelectionSet selectionSet,
      Set<Types> typesForDisplayString
  ) {
    DeprecatedMeasurementValueType entity = new DeprecatedMeasurementValueType();

    Pair<String, Optional<String>> idPair = MeasurementValueTypeBuilder.getIdPairForIValue(iValue);
    String valueId = idPair.first();
    Optional<String> typeId = idPair.second();
    // Joins valueId and typeId when a type id exists and otherwise falls back to valueId. The next
    // lines throw when typeId is absent, so a value without Types never returns an entity.
    String id = typeId.map(it -> MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, it)).orElse(valueId);

    entity.id = id;
    entity.valueId = valueId;
    entity.typeId = typeId.orElseThrow(() -> new IllegalArgumentException("IValue without Types is not supported."));

    // A value without a symbol gets an empty string, so the non-null unit field is never null.
    entity.unit = iValue.getSymbol().orElse("");

    entity.scalingsAllowed = MeasurementValueTypeScaling.getPossibleScalings(iValue);
    entity.scalingsDefault = MeasurementValueTypeScaling.getDefaultScalings(iValue);

    entity.isConsumptionValue = MeasurementValueTypePredicate.IS_CONSUMPTION.test(iValue);
    entity.isEnergySource = MeasurementValueTypePredicate.IS_ENERGY_SOURCE.test(iValue);
    entity.isAuxiliaryMaterial = MeasurementValueTypePredicate.IS_AUXILIARY_MATERIAL.test(iValue);

    // The factory is created once, and each getter runs only for a requested field, which avoids
    // building unused names.
    MeasurementValueTypeDisplayNameFactory displayName = new MeasurementValueTypeDisplayNameFactory(iValue);
    if (selectionSet.contains("displayNameTypeAbbr")) {
      entity.displayNameTypeAbbr = displayName.getTypeAbbr();
    }
    if (selectionSet.contains("displayNameTypeLong")) {
      entity.displayNameTypeLong = displayName.getTypeLong();
    }
    if (selectionSet.contains("displayNameTypeShort")) {
      // This is the only name that uses typesForDisplayString.
      // DeprecatedMeasurementValueTypesResolver passes the Types found under a tree node here;
      // otherwise the set is empty.
      entity.displayNameTypeShort = displayName.getTypeShort(typesForDisplayString);
    }

    if (selectionSet.contains("displayNameValueAbbr")) {
      entity.displayNameValueAbbr = displayName.getValueAbbr();
    }
    if (selectionSet.contains("displayNameValueLong")) {
      entity.displayNameValueLong = displayName.getValueLong();
    }
    if (selectionSet.contains("displayNameValueShort")) {
      entity.displayNameValueShort = displayName.getValueShort();
    }

    return entity;
  }

  /**
   * Used by callers with no type set; the short type name is built from an empty set.
   */
  public static DeprecatedMeasurementValueType build(
      IValue iValue,
      DataFetchingFieldSelectionSet selectionSet
  ) {
    return build(iValue, selectionSet, Collections.emptySet());
  }
}
