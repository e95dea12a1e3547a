/*
 * Converts a domain IValue into a MeasurementValueType entity through two stateless static
 * methods. getIdPairForIValue derives the valueId and an optional typeId, taking separate routes
 * for user-defined values and built-in Values constants. buildFromIValue turns that pair into the
 * combined id, fills the unit, the scalings and the boolean flags from predicates, and computes
 * the medium group name and display names only for fields the GraphQL selection set asks for.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeBridge;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeCategoryTagHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeDisplayNameFactory;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeIdHelper;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypeScaling;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.Optional;

import org.openide.util.Pair;

public class MeasurementValueTypeBuilder {

    public static Pair<String, Optional<String>> getIdPairForIValue(final IValue iValue) {
        final boolean isUserDefined = MeasurementValueTypePredicate.IS_USER_DEFINED.test(iValue);

        final String valueId;
        final Optional<String> typeId;

        // For a user-defined value the name comes from the bridged ValueType and a typeId is
        // always produced. Optional.get throws NoSuchElementException if the bridge returns empty.
        if(isUserDefined) {
            final ValueType valueType = MeasurementValueTypeBridge.toValueType(iValue).get();
            valueId = valueType.getValue().name();
            typeId = Optional.of(MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(iValue));
        } else {
            // A built-in value must map to a Values constant. Otherwise an AssertionError naming
            // the value is raised.
            final Values values = MeasurementValueTypeBridge.toValues(iValue).orElseThrow(() -> new AssertionError("Unable to get Values for IValue " + iValue.getName()));
            valueId = values.name();
            // A typeId is produced only when the IValue carries an IType tag. Without one the
            // pair's second element is empty.
            typeId = iValue.lookup(IType.class).isPresent() ? Optional.of(MeasurementValueTypeIdHelper.getValueTypeCompatibleTypeIdFromIValue(iValue)) : Optional.empty();
        }

        return Pair.of(valueId, typeId);
    }

    public static MeasurementValueType buildFromIValue(final IValue iValue, final DataFetchingFieldSelectionSet selectionSet) {
        final MeasurementValueType entity = new MeasurementValueType();
        // The same predicate is tested again inside getIdPairForIValue to pick the id branch. Here
        // it fills the isUserDefined field.
        final boolean isUserDefined = MeasurementValueTypePredicate.IS_USER_DEFINED.test(iValue);

        final Pair<String, Optional<String>> idPair = getIdPairForIValue(iValue);

        final String valueId = idPair.first();
        final Optional<String> typeId = idPair.second();

        // With valueId "U_Effective" and typeId "L1" the helper produces the combined id (the
        // schema describes it as 'U_Effective/L1'). With no typeId the id falls back to valueId
        // alone.
        final String id = typeId.map(it -> MeasurementValueTypeIdHelper.getIdByValueTypeId(valueId, it)).orElse(valueId);
        entity.id = id;
        entity.valueId = valueId;
        // An empty typeId throws here, so every entity that is returned has a typeId and an id
        // built from both parts.
        entity.typeId = typeId.orElseThrow(() -> new IllegalArgumentException("IValue without Types is not supported."));
        // A missing symbol becomes an empty string, so unit is never null.
        entity.unit = iValue.getSymbol().orElse("");
        entity.allowedScalingFactors = MeasurementValueTypeScaling.getPossibleScalings(iValue);
        entity.defaultScalingFactors = MeasurementValueTypeScaling.getDefaultScalings(iValue);
        entity.isUserDefined = isUserDefined;
        entity.isConsumptionValue = MeasurementValueTypePredicate.IS_CONSUMPTION.test(iValue);
        entity.isMedium = MeasurementValueTypePredicate.IS_MEDIUM.test(iValue);
        entity.isEnergySource = MeasurementValueTypePredicate.IS_ENERGY_SOURCE.test(iValue);
        entity.isAuxiliaryMaterial = MeasurementValueTypePredicate.IS_AUXILIARY_MATERIAL.test(iValue);
        entity.isAssignableToEnergyContract = MeasurementValueTypePredicate.IS_ASSIGNABLE_TO_ENERGY_CONTRACT.test(iValue);

        // Fields absent from the selection set are skipped to avoid computing them. They then
        // remain null on the entity.
        if(selectionSet.contains("mediumGroupName")) {
            entity.mediumGroupName = MeasurementValueTypeCategoryTagHelper.getFormattedMediumGroupName(iValue);
        }

        // The factory is created for every entity, but each display-name getter runs only when its
        // field is selected.
        final MeasurementValueTypeDisplayNameFactory displayName = new MeasurementValueTypeDisplayNameFactory(iValue);
        if (selectionSet.contains("displayNameTypeAbbr")) {
            entity.displayNameTypeAbbr = displayName.getTypeAbbr();
        }
        if (selectionSet.contains("displayNameTypeLong")) {
            entity.displayNameTypeLong = displayName.getTypeLong();
        }
        if (selectionSet.contains("displayNameTypeShort")) {
            entity.displayNameTypeShort = displayName.getTypeShort();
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

}
