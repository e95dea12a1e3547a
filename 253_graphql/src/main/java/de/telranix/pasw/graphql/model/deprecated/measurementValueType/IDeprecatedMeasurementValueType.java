/*
 * Describes the GraphQL object "DeprecatedMeasurementValueType". It is an immutable value that the
 * data fetchers build from one measurement value. It carries the value's id, its value and type
 * ids, display names in long, short and abbreviated style, its unit, four category flags, the
 * allowed and default scalings, and a decimal place count.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementValueType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;
import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.EnumSet;

import org.immutables.value.Value;

/**
 * When deserializing from JSON, unknown properties are ignored. The Immutables processor generates
 * the implementing class DeprecatedMeasurementValueType and its builder.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@GraphQLName("DeprecatedMeasurementValueType")
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeprecatedMeasurementValueType
{
  /**
   * Only id is not marked auxiliary, so the generated equals and hashCode compare instances by id
   * alone. The fetchers always set it to "valueId/typeId".
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLID
  public String id();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String valueId();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String typeId();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String displayNameValueLong();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String displayNameValueShort();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String displayNameValueAbbr();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String displayNameTypeLong();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String displayNameTypeShort();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String displayNameTypeAbbr();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public String unit();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public Boolean isConsumptionValue();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public Boolean isMedium();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public Boolean isEnergySource();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public Boolean isAuxiliaryMaterial();

  /**
   * Every element must be non-null in the schema, and the set itself must be present.
   */
  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  EnumSet<@GraphQLNonNull EScalingFactor> scalingsAllowed();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  EnumSet<@GraphQLNonNull EScalingFactor> scalingsDefault();

  @GraphQLField
  @GraphQLNonNull
  @Value.Auxiliary
  public Integer decimalPlaces();
}
