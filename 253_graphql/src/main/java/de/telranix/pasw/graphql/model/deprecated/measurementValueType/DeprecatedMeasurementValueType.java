/*
 * GraphQL object type for a deprecated measurement value type. Every field is exposed and declared
 * non-null, with id as the GraphQL ID. The fields are a value id, a type id, six display names, a
 * unit, three classification flags and two scaling sets. DeprecatedMeasurementValueTypeBuilder
 * fills the public fields directly.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueType;

import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.EnumSet;

public class DeprecatedMeasurementValueType {

  @GraphQLField
  @GraphQLNonNull
  @GraphQLID
  public String id;

  @GraphQLField
  @GraphQLNonNull
  public String valueId;

  @GraphQLField
  @GraphQLNonNull
  public String typeId;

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

  @GraphQLField
  @GraphQLNonNull
  public String unit;

  @GraphQLField
  @GraphQLNonNull
  public Boolean isConsumptionValue;

  @GraphQLField
  @GraphQLNonNull
  public Boolean isEnergySource;

  @GraphQLField
  @GraphQLNonNull
  public Boolean isAuxiliaryMaterial;

  /**
   * Set elements are non-null in the schema as well. The builder fills this set and
   * scalingsDefault from MeasurementValueTypeScaling for the same IValue.
   */
  @GraphQLField
  @GraphQLNonNull
  public EnumSet<@GraphQLNonNull EScalingFactor> scalingsAllowed;

  @GraphQLField
  @GraphQLNonNull
  public EnumSet<@GraphQLNonNull EScalingFactor> scalingsDefault;
}
