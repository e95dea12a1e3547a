/*
 * A plain data object published as a GraphQL output type through its annotations, with each public
 * field becoming a schema field. MeasurementValueTypeBuilder fills it from an IValue,
 * MeasurementValueTypeReducer filters on its fields, and EMeasurementValueTypeOrderBy sorts on its
 * three string keys.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType;

import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.EnumSet;
import java.util.Optional;

public class MeasurementValueType {

    /**
     * The builder forms this with MeasurementValueTypeIdHelper.getIdByValueTypeId from valueId and
     * typeId, so it is unique per pair rather than per valueId.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("A combination of the valueId and the typeId. Example: 'U_Effective/L1'")
    public @GraphQLID String id;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Example: 'U_Effective'")
    public String valueId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Example: 'L1'")
    public String typeId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("Example: 'V'")
    public String unit;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isUserDefined;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isConsumptionValue;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isMedium;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isEnergySource;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isAuxiliaryMaterial;

    @GraphQLField
    @GraphQLNonNull
    public Boolean isAssignableToEnergyContract;

    @GraphQLField
    public Optional<String> mediumGroupName;

    /**
     * Filled from MeasurementValueTypeScaling.getPossibleScalings, while the field below uses
     * getDefaultScalings on the same IValue.
     */
    @GraphQLField
    @GraphQLNonNull
    public EnumSet<@GraphQLNonNull EScalingFactor> allowedScalingFactors;

    @GraphQLField
    @GraphQLNonNull
    public EnumSet<@GraphQLNonNull EScalingFactor> defaultScalingFactors;

    @GraphQLField
    @GraphQLNonNull
    public String displayNameValueLong;

    @GraphQLField
    @GraphQLNonNull
    public String displayNameValueShort;

    @GraphQLField
    @GraphQLNonNull
    public String displayNameValueAbbr;

    @GraphQLField
    @GraphQLNonNull
    public String displayNameTypeLong;

    @GraphQLField
    @GraphQLNonNull
    public String displayNameTypeShort;

    @GraphQLField
    @GraphQLNonNull
    public String displayNameTypeAbbr;
}
