package de.telranix.pasw.graphql.model.entity.measurementValueType;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Immutable
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@Generated(from = "IMeasurementValueTypeFilter", generator = "Immutables")
public final class MeasurementValueTypeFilter
    implements IMeasurementValueTypeFilter {
  private final @Nullable List<MeasurementValueTypeFilter> OR;
  private final @Nullable List<MeasurementValueTypeFilter> AND;
  private final @Nullable String idIs;
  private final @Nullable List<String> idIsIn;
  private final @Nullable String valueIdIs;
  private final @Nullable String valueIdContains;
  private final @Nullable String valueIdStartsWith;
  private final @Nullable String valueIdEndsWith;
  private final @Nullable String typeIdIs;
  private final @Nullable String typeIdContains;
  private final @Nullable String typeIdStartsWith;
  private final @Nullable String typeIdEndsWith;
  private final @Nullable String unitIs;
  private final @Nullable Boolean isConsumptionValueIs;

  private MeasurementValueTypeFilter(
      @Nullable List<MeasurementValueTypeFilter> OR,
      @Nullable List<MeasurementValueTypeFilter> AND,
      @Nullable String idIs,
      @Nullable List<String> idIsIn,
      @Nullable String valueIdIs,
      @Nullable String valueIdContains,
      @Nullable String valueIdStartsWith,
      @Nullable String valueIdEndsWith,
      @Nullable String typeIdIs,
      @Nullable String typeIdContains,
      @Nullable String typeIdStartsWith,
      @Nullable String typeIdEndsWith,
      @Nullable String unitIs,
      @Nullable Boolean isConsumptionValueIs) {
    this.OR = OR;
    this.AND = AND;
    this.idIs = idIs;
    this.idIsIn = idIsIn;
    this.valueIdIs = valueIdIs;
    this.valueIdContains = valueIdContains;
    this.valueIdStartsWith = valueIdStartsWith;
    this.valueIdEndsWith = valueIdEndsWith;
    this.typeIdIs = typeIdIs;
    this.typeIdContains = typeIdContains;
    this.typeIdStartsWith = typeIdStartsWith;
    this.typeIdEndsWith = typeIdEndsWith;
    this.unitIs = unitIs;
    this.isConsumptionValueIs = isConsumptionValueIs;
  }


  @Override
  @JsonProperty("OR")
  @GraphQLField
  public Optional<List<MeasurementValueTypeFilter>> OR() {
    return Optional.ofNullable(OR);
  }


  @Override
  @JsonProperty("AND")
  @GraphQLField
  public Optional<List<MeasurementValueTypeFilter>> AND() {
    return Optional.ofNullable(AND);
  }


  @Override
  @JsonProperty("idIs")
  @GraphQLField
  public Optional<String> idIs() {
    return Optional.ofNullable(idIs);
  }


  @Override
  @JsonProperty("idIsIn")
  @GraphQLField
  @GraphQLDirectives({
      @Directive(name="nonNullableListElements")
  })
  public Optional<List<String>> idIsIn() {
    return Optional.ofNullable(idIsIn);
  }


  @Override
  @JsonProperty("valueIdIs")
  @GraphQLField
  public Optional<String> valueIdIs() {
    return Optional.ofNullable(valueIdIs);
  }


  @Override
  @JsonProperty("valueIdContains")
  @GraphQLField
  public Optional<String> valueIdContains() {
    return Optional.ofNullable(valueIdContains);
  }


  @Override
  @JsonProperty("valueIdStartsWith")
  @GraphQLField
  public Optional<String> valueIdStartsWith() {
    return Optional.ofNullable(valueIdStartsWith);
  }


  @Override
  @JsonProperty("valueIdEndsWith")
  @GraphQLField
  public Optional<String> valueIdEndsWith() {
    return Optional.ofNullable(valueIdEndsWith);
  }


  @Override
  @JsonProperty("typeIdIs")
  @GraphQLField
  public Optional<String> typeIdIs() {
    return Optional.ofNullable(typeIdIs);
  }


  @Override
  @JsonProperty("typeIdContains")
  @GraphQLField
  public Optional<String> typeIdContains() {
    return Optional.ofNullable(typeIdContains);
  }


  @Override
  @JsonProperty("typeIdStartsWith")
  @GraphQLField
  public Optional<String> typeIdStartsWith() {
    return Optional.ofNullable(typeIdStartsWith);
  }


  @Override
  @JsonProperty("typeIdEndsWith")
  @GraphQLField
  public Optional<String> typeIdEndsWith() {
    return Optional.ofNullable(typeIdEndsWith);
  }


  @Override
  @JsonProperty("unitIs")
  @GraphQLField
  public Optional<String> unitIs() {
    return Optional.ofNullable(unitIs);
  }


  @Override
  @JsonProperty("isConsumptionValueIs")
  @GraphQLField
  public Optional<Boolean> isConsumptionValueIs() {
    return Optional.ofNullable(isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#OR() OR} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for OR
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withOR(List<MeasurementValueTypeFilter> value) {
    List<MeasurementValueTypeFilter> newValue = Objects.requireNonNull(value, "OR");
    if (this.OR == newValue) return this;
    return new MeasurementValueTypeFilter(
        newValue,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#OR() OR} attribute.
   * A shallow reference equality check on the unboxed value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for OR
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withOR(Optional<? extends List<MeasurementValueTypeFilter>> optional) {
    List<MeasurementValueTypeFilter> value = optional.<List<MeasurementValueTypeFilter>>orElse(null);
    if (this.OR == value) return this;
    return new MeasurementValueTypeFilter(
        value,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#AND() AND} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for AND
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withAND(List<MeasurementValueTypeFilter> value) {
    List<MeasurementValueTypeFilter> newValue = Objects.requireNonNull(value, "AND");
    if (this.AND == newValue) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        newValue,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#AND() AND} attribute.
   * A shallow reference equality check on the unboxed value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for AND
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withAND(Optional<? extends List<MeasurementValueTypeFilter>> optional) {
    List<MeasurementValueTypeFilter> value = optional.<List<MeasurementValueTypeFilter>>orElse(null);
    if (this.AND == value) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        value,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#idIs() idIs} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idIs
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withIdIs(String value) {
    String newValue = Objects.requireNonNull(value, "idIs");
    if (Objects.equals(this.idIs, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        newValue,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#idIs() idIs} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for idIs
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withIdIs(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.idIs, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        value,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#idIsIn() idIsIn} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for idIsIn
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withIdIsIn(List<String> value) {
    List<String> newValue = Objects.requireNonNull(value, "idIsIn");
    if (this.idIsIn == newValue) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        newValue,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#idIsIn() idIsIn} attribute.
   * A shallow reference equality check on the unboxed value is used to prevent copying of the same value by returning {@code this}.
   * @param optional A value for idIsIn
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withIdIsIn(Optional<? extends List<String>> optional) {
    List<String> value = optional.<List<String>>orElse(null);
    if (this.idIsIn == value) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        value,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#valueIdIs() valueIdIs} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueIdIs
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdIs(String value) {
    String newValue = Objects.requireNonNull(value, "valueIdIs");
    if (Objects.equals(this.valueIdIs, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        newValue,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#valueIdIs() valueIdIs} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for valueIdIs
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdIs(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.valueIdIs, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        value,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#valueIdContains() valueIdContains} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueIdContains
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdContains(String value) {
    String newValue = Objects.requireNonNull(value, "valueIdContains");
    if (Objects.equals(this.valueIdContains, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        newValue,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#valueIdContains() valueIdContains} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for valueIdContains
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdContains(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.valueIdContains, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        value,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#valueIdStartsWith() valueIdStartsWith} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueIdStartsWith
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdStartsWith(String value) {
    String newValue = Objects.requireNonNull(value, "valueIdStartsWith");
    if (Objects.equals(this.valueIdStartsWith, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        newValue,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#valueIdStartsWith() valueIdStartsWith} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for valueIdStartsWith
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdStartsWith(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.valueIdStartsWith, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        value,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#valueIdEndsWith() valueIdEndsWith} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueIdEndsWith
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdEndsWith(String value) {
    String newValue = Objects.requireNonNull(value, "valueIdEndsWith");
    if (Objects.equals(this.valueIdEndsWith, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        newValue,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#valueIdEndsWith() valueIdEndsWith} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for valueIdEndsWith
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withValueIdEndsWith(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.valueIdEndsWith, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        value,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#typeIdIs() typeIdIs} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeIdIs
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdIs(String value) {
    String newValue = Objects.requireNonNull(value, "typeIdIs");
    if (Objects.equals(this.typeIdIs, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        newValue,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#typeIdIs() typeIdIs} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for typeIdIs
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdIs(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.typeIdIs, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        value,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#typeIdContains() typeIdContains} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeIdContains
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdContains(String value) {
    String newValue = Objects.requireNonNull(value, "typeIdContains");
    if (Objects.equals(this.typeIdContains, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        newValue,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#typeIdContains() typeIdContains} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for typeIdContains
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdContains(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.typeIdContains, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        value,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#typeIdStartsWith() typeIdStartsWith} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeIdStartsWith
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdStartsWith(String value) {
    String newValue = Objects.requireNonNull(value, "typeIdStartsWith");
    if (Objects.equals(this.typeIdStartsWith, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        newValue,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#typeIdStartsWith() typeIdStartsWith} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for typeIdStartsWith
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdStartsWith(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.typeIdStartsWith, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        value,
        this.typeIdEndsWith,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#typeIdEndsWith() typeIdEndsWith} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeIdEndsWith
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdEndsWith(String value) {
    String newValue = Objects.requireNonNull(value, "typeIdEndsWith");
    if (Objects.equals(this.typeIdEndsWith, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        newValue,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#typeIdEndsWith() typeIdEndsWith} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for typeIdEndsWith
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withTypeIdEndsWith(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.typeIdEndsWith, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        value,
        this.unitIs,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#unitIs() unitIs} attribute.
   * A value strict equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unitIs
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withUnitIs(String value) {
    String newValue = Objects.requireNonNull(value, "unitIs");
    if (Objects.equals(this.unitIs, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        newValue,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#unitIs() unitIs} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for unitIs
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withUnitIs(Optional<String> optional) {
    String value = optional.orElse(null);
    if (Objects.equals(this.unitIs, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        value,
        this.isConsumptionValueIs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueTypeFilter#isConsumptionValueIs() isConsumptionValueIs} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isConsumptionValueIs
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueTypeFilter withIsConsumptionValueIs(boolean value) {
    Boolean newValue = value;
    if (Objects.equals(this.isConsumptionValueIs, newValue)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMeasurementValueTypeFilter#isConsumptionValueIs() isConsumptionValueIs} attribute.
   * An equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for isConsumptionValueIs
   * @return A modified copy of {@code this} object
   */
  public final MeasurementValueTypeFilter withIsConsumptionValueIs(Optional<Boolean> optional) {
    Boolean value = optional.orElse(null);
    if (Objects.equals(this.isConsumptionValueIs, value)) return this;
    return new MeasurementValueTypeFilter(
        this.OR,
        this.AND,
        this.idIs,
        this.idIsIn,
        this.valueIdIs,
        this.valueIdContains,
        this.valueIdStartsWith,
        this.valueIdEndsWith,
        this.typeIdIs,
        this.typeIdContains,
        this.typeIdStartsWith,
        this.typeIdEndsWith,
        this.unitIs,
        value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MeasurementValueTypeFilter
        && equalTo(0, (MeasurementValueTypeFilter) another);
  }

  private boolean equalTo(int synthetic, MeasurementValueTypeFilter another) {
    return Objects.equals(OR, another.OR)
        && Objects.equals(AND, another.AND)
        && Objects.equals(idIs, another.idIs)
        && Objects.equals(idIsIn, another.idIsIn)
        && Objects.equals(valueIdIs, another.valueIdIs)
        && Objects.equals(valueIdContains, another.valueIdContains)
        && Objects.equals(valueIdStartsWith, another.valueIdStartsWith)
        && Objects.equals(valueIdEndsWith, another.valueIdEndsWith)
        && Objects.equals(typeIdIs, another.typeIdIs)
        && Objects.equals(typeIdContains, another.typeIdContains)
        && Objects.equals(typeIdStartsWith, another.typeIdStartsWith)
        && Objects.equals(typeIdEndsWith, another.typeIdEndsWith)
        && Objects.equals(unitIs, another.unitIs)
        && Objects.equals(isConsumptionValueIs, another.isConsumptionValueIs);
  }

  /**
   * Computes a hash code from attributes: {@code OR}, {@code AND}, {@code idIs}, {@code idIsIn}, {@code valueIdIs}, {@code valueIdContains}, {@code valueIdStartsWith}, {@code valueIdEndsWith}, {@code typeIdIs}, {@code typeIdContains}, {@code typeIdStartsWith}, {@code typeIdEndsWith}, {@code unitIs}, {@code isConsumptionValueIs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Objects.hashCode(OR);
    h += (h << 5) + Objects.hashCode(AND);
    h += (h << 5) + Objects.hashCode(idIs);
    h += (h << 5) + Objects.hashCode(idIsIn);
    h += (h << 5) + Objects.hashCode(valueIdIs);
    h += (h << 5) + Objects.hashCode(valueIdContains);
    h += (h << 5) + Objects.hashCode(valueIdStartsWith);
    h += (h << 5) + Objects.hashCode(valueIdEndsWith);
    h += (h << 5) + Objects.hashCode(typeIdIs);
    h += (h << 5) + Objects.hashCode(typeIdContains);
    h += (h << 5) + Objects.hashCode(typeIdStartsWith);
    h += (h << 5) + Objects.hashCode(typeIdEndsWith);
    h += (h << 5) + Objects.hashCode(unitIs);
    h += (h << 5) + Objects.hashCode(isConsumptionValueIs);
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementValueTypeFilter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("MeasurementValueTypeFilter{");
    if (OR != null) {
      builder.append("OR=").append(OR);
    }
    if (AND != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("AND=").append(AND);
    }
    if (idIs != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("idIs=").append(idIs);
    }
    if (idIsIn != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("idIsIn=").append(idIsIn);
    }
    if (valueIdIs != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("valueIdIs=").append(valueIdIs);
    }
    if (valueIdContains != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("valueIdContains=").append(valueIdContains);
    }
    if (valueIdStartsWith != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("valueIdStartsWith=").append(valueIdStartsWith);
    }
    if (valueIdEndsWith != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("valueIdEndsWith=").append(valueIdEndsWith);
    }
    if (typeIdIs != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("typeIdIs=").append(typeIdIs);
    }
    if (typeIdContains != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("typeIdContains=").append(typeIdContains);
    }
    if (typeIdStartsWith != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("typeIdStartsWith=").append(typeIdStartsWith);
    }
    if (typeIdEndsWith != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("typeIdEndsWith=").append(typeIdEndsWith);
    }
    if (unitIs != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("unitIs=").append(unitIs);
    }
    if (isConsumptionValueIs != null) {
      if (builder.length() > 27) builder.append(", ");
      builder.append("isConsumptionValueIs=").append(isConsumptionValueIs);
    }
    return builder.append("}").toString();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IMeasurementValueTypeFilter", generator = "Immutables")
  static final class Json implements IMeasurementValueTypeFilter {
    @Nullable Optional<List<MeasurementValueTypeFilter>> OR = Optional.empty();
    @Nullable Optional<List<MeasurementValueTypeFilter>> AND = Optional.empty();
    @Nullable Optional<String> idIs = Optional.empty();
    @Nullable Optional<List<String>> idIsIn = Optional.empty();
    @Nullable Optional<String> valueIdIs = Optional.empty();
    @Nullable Optional<String> valueIdContains = Optional.empty();
    @Nullable Optional<String> valueIdStartsWith = Optional.empty();
    @Nullable Optional<String> valueIdEndsWith = Optional.empty();
    @Nullable Optional<String> typeIdIs = Optional.empty();
    @Nullable Optional<String> typeIdContains = Optional.empty();
    @Nullable Optional<String> typeIdStartsWith = Optional.empty();
    @Nullable Optional<String> typeIdEndsWith = Optional.empty();
    @Nullable Optional<String> unitIs = Optional.empty();
    @Nullable Optional<Boolean> isConsumptionValueIs = Optional.empty();
    @JsonProperty("OR")
    @GraphQLField
    public void setOR(Optional<List<MeasurementValueTypeFilter>> OR) {
      this.OR = OR;
    }
    @JsonProperty("AND")
    @GraphQLField
    public void setAND(Optional<List<MeasurementValueTypeFilter>> AND) {
      this.AND = AND;
    }
    @JsonProperty("idIs")
    @GraphQLField
    public void setIdIs(Optional<String> idIs) {
      this.idIs = idIs;
    }
    @JsonProperty("idIsIn")
    @GraphQLField
    @GraphQLDirectives({
        @Directive(name="nonNullableListElements")
    })
    public void setIdIsIn(Optional<List<String>> idIsIn) {
      this.idIsIn = idIsIn;
    }
    @JsonProperty("valueIdIs")
    @GraphQLField
    public void setValueIdIs(Optional<String> valueIdIs) {
      this.valueIdIs = valueIdIs;
    }
    @JsonProperty("valueIdContains")
    @GraphQLField
    public void setValueIdContains(Optional<String> valueIdContains) {
      this.valueIdContains = valueIdContains;
    }
    @JsonProperty("valueIdStartsWith")
    @GraphQLField
    public void setValueIdStartsWith(Optional<String> valueIdStartsWith) {
      this.valueIdStartsWith = valueIdStartsWith;
    }
    @JsonProperty("valueIdEndsWith")
    @GraphQLField
    public void setValueIdEndsWith(Optional<String> valueIdEndsWith) {
      this.valueIdEndsWith = valueIdEndsWith;
    }
    @JsonProperty("typeIdIs")
    @GraphQLField
    public void setTypeIdIs(Optional<String> typeIdIs) {
      this.typeIdIs = typeIdIs;
    }
    @JsonProperty("typeIdContains")
    @GraphQLField
    public void setTypeIdContains(Optional<String> typeIdContains) {
      this.typeIdContains = typeIdContains;
    }
    @JsonProperty("typeIdStartsWith")
    @GraphQLField
    public void setTypeIdStartsWith(Optional<String> typeIdStartsWith) {
      this.typeIdStartsWith = typeIdStartsWith;
    }
    @JsonProperty("typeIdEndsWith")
    @GraphQLField
    public void setTypeIdEndsWith(Optional<String> typeIdEndsWith) {
      this.typeIdEndsWith = typeIdEndsWith;
    }
    @JsonProperty("unitIs")
    @GraphQLField
    public void setUnitIs(Optional<String> unitIs) {
      this.unitIs = unitIs;
    }
    @JsonProperty("isConsumptionValueIs")
    @GraphQLField
    public void setIsConsumptionValueIs(Optional<Boolean> isConsumptionValueIs) {
      this.isConsumptionValueIs = isConsumptionValueIs;
    }
    @Override
    public Optional<List<MeasurementValueTypeFilter>> OR() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<List<MeasurementValueTypeFilter>> AND() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> idIs() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<List<String>> idIsIn() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> valueIdIs() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> valueIdContains() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> valueIdStartsWith() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> valueIdEndsWith() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> typeIdIs() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> typeIdContains() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> typeIdStartsWith() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> typeIdEndsWith() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<String> unitIs() { throw new UnsupportedOperationException(); }
    @Override
    public Optional<Boolean> isConsumptionValueIs() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static MeasurementValueTypeFilter fromJson(Json json) {
    MeasurementValueTypeFilter.Builder builder = MeasurementValueTypeFilter.builder();
    if (json.OR != null) {
      builder.OR(json.OR);
    }
    if (json.AND != null) {
      builder.AND(json.AND);
    }
    if (json.idIs != null) {
      builder.idIs(json.idIs);
    }
    if (json.idIsIn != null) {
      builder.idIsIn(json.idIsIn);
    }
    if (json.valueIdIs != null) {
      builder.valueIdIs(json.valueIdIs);
    }
    if (json.valueIdContains != null) {
      builder.valueIdContains(json.valueIdContains);
    }
    if (json.valueIdStartsWith != null) {
      builder.valueIdStartsWith(json.valueIdStartsWith);
    }
    if (json.valueIdEndsWith != null) {
      builder.valueIdEndsWith(json.valueIdEndsWith);
    }
    if (json.typeIdIs != null) {
      builder.typeIdIs(json.typeIdIs);
    }
    if (json.typeIdContains != null) {
      builder.typeIdContains(json.typeIdContains);
    }
    if (json.typeIdStartsWith != null) {
      builder.typeIdStartsWith(json.typeIdStartsWith);
    }
    if (json.typeIdEndsWith != null) {
      builder.typeIdEndsWith(json.typeIdEndsWith);
    }
    if (json.unitIs != null) {
      builder.unitIs(json.unitIs);
    }
    if (json.isConsumptionValueIs != null) {
      builder.isConsumptionValueIs(json.isConsumptionValueIs);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IMeasurementValueTypeFilter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementValueTypeFilter instance
   */
  public static MeasurementValueTypeFilter copyOf(IMeasurementValueTypeFilter instance) {
    if (instance instanceof MeasurementValueTypeFilter) {
      return (MeasurementValueTypeFilter) instance;
    }
    return MeasurementValueTypeFilter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementValueTypeFilter MeasurementValueTypeFilter}.
   * <pre>
   * MeasurementValueTypeFilter.builder()
   *    .OR(List&lt;MeasurementValueTypeFilter&gt; | {@link java.util.Optional Optional&lt;List&lt;MeasurementValueTypeFilter&gt;&gt;}) // {@link IMeasurementValueTypeFilter#OR() OR} attribute value to set, replacing any existing
   *    .AND(List&lt;MeasurementValueTypeFilter&gt; | {@link java.util.Optional Optional&lt;List&lt;MeasurementValueTypeFilter&gt;&gt;}) // {@link IMeasurementValueTypeFilter#AND() AND} attribute value to set, replacing any existing
   *    .idIs(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#idIs() idIs} attribute value to set, replacing any existing
   *    .idIsIn(List&lt;String&gt; | {@link java.util.Optional Optional&lt;List&lt;String&gt;&gt;}) // {@link IMeasurementValueTypeFilter#idIsIn() idIsIn} attribute value to set, replacing any existing
   *    .valueIdIs(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#valueIdIs() valueIdIs} attribute value to set, replacing any existing
   *    .valueIdContains(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#valueIdContains() valueIdContains} attribute value to set, replacing any existing
   *    .valueIdStartsWith(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#valueIdStartsWith() valueIdStartsWith} attribute value to set, replacing any existing
   *    .valueIdEndsWith(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#valueIdEndsWith() valueIdEndsWith} attribute value to set, replacing any existing
   *    .typeIdIs(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#typeIdIs() typeIdIs} attribute value to set, replacing any existing
   *    .typeIdContains(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#typeIdContains() typeIdContains} attribute value to set, replacing any existing
   *    .typeIdStartsWith(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#typeIdStartsWith() typeIdStartsWith} attribute value to set, replacing any existing
   *    .typeIdEndsWith(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#typeIdEndsWith() typeIdEndsWith} attribute value to set, replacing any existing
   *    .unitIs(String | {@link java.util.Optional Optional&lt;String&gt;}) // {@link IMeasurementValueTypeFilter#unitIs() unitIs} attribute value to set, replacing any existing
   *    .isConsumptionValueIs(boolean | {@link java.util.Optional Optional&lt;Boolean&gt;}) // {@link IMeasurementValueTypeFilter#isConsumptionValueIs() isConsumptionValueIs} attribute value to set, replacing any existing
   *    .build();
   * </pre>
   * @return A new MeasurementValueTypeFilter builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link MeasurementValueTypeFilter MeasurementValueTypeFilter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMeasurementValueTypeFilter", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable List<MeasurementValueTypeFilter> OR;
    private @Nullable List<MeasurementValueTypeFilter> AND;
    private @Nullable String idIs;
    private @Nullable List<String> idIsIn;
    private @Nullable String valueIdIs;
    private @Nullable String valueIdContains;
    private @Nullable String valueIdStartsWith;
    private @Nullable String valueIdEndsWith;
    private @Nullable String typeIdIs;
    private @Nullable String typeIdContains;
    private @Nullable String typeIdStartsWith;
    private @Nullable String typeIdEndsWith;
    private @Nullable String unitIs;
    private @Nullable Boolean isConsumptionValueIs;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurementValueTypeFilter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder from(IMeasurementValueTypeFilter instance) {
      Objects.requireNonNull(instance, "instance");
      {
        Optional<List<MeasurementValueTypeFilter>> OROptional = instance.OR();
        if (OROptional.isPresent()) {
          OR(OROptional);
        }
      }
      {
        Optional<List<MeasurementValueTypeFilter>> ANDOptional = instance.AND();
        if (ANDOptional.isPresent()) {
          AND(ANDOptional);
        }
      }
      {
        Optional<String> idIsOptional = instance.idIs();
        if (idIsOptional.isPresent()) {
          idIs(idIsOptional);
        }
      }
      {
        Optional<List<String>> idIsInOptional = instance.idIsIn();
        if (idIsInOptional.isPresent()) {
          idIsIn(idIsInOptional);
        }
      }
      {
        Optional<String> valueIdIsOptional = instance.valueIdIs();
        if (valueIdIsOptional.isPresent()) {
          valueIdIs(valueIdIsOptional);
        }
      }
      {
        Optional<String> valueIdContainsOptional = instance.valueIdContains();
        if (valueIdContainsOptional.isPresent()) {
          valueIdContains(valueIdContainsOptional);
        }
      }
      {
        Optional<String> valueIdStartsWithOptional = instance.valueIdStartsWith();
        if (valueIdStartsWithOptional.isPresent()) {
          valueIdStartsWith(valueIdStartsWithOptional);
        }
      }
      {
        Optional<String> valueIdEndsWithOptional = instance.valueIdEndsWith();
        if (valueIdEndsWithOptional.isPresent()) {
          valueIdEndsWith(valueIdEndsWithOptional);
        }
      }
      {
        Optional<String> typeIdIsOptional = instance.typeIdIs();
        if (typeIdIsOptional.isPresent()) {
          typeIdIs(typeIdIsOptional);
        }
      }
      {
        Optional<String> typeIdContainsOptional = instance.typeIdContains();
        if (typeIdContainsOptional.isPresent()) {
          typeIdContains(typeIdContainsOptional);
        }
      }
      {
        Optional<String> typeIdStartsWithOptional = instance.typeIdStartsWith();
        if (typeIdStartsWithOptional.isPresent()) {
          typeIdStartsWith(typeIdStartsWithOptional);
        }
      }
      {
        Optional<String> typeIdEndsWithOptional = instance.typeIdEndsWith();
        if (typeIdEndsWithOptional.isPresent()) {
          typeIdEndsWith(typeIdEndsWithOptional);
        }
      }
      {
        Optional<String> unitIsOptional = instance.unitIs();
        if (unitIsOptional.isPresent()) {
          unitIs(unitIsOptional);
        }
      }
      {
        Optional<Boolean> isConsumptionValueIsOptional = instance.isConsumptionValueIs();
        if (isConsumptionValueIsOptional.isPresent()) {
          isConsumptionValueIs(isConsumptionValueIsOptional);
        }
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#OR() OR} attribute.
     * @param OR The value for OR 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder OR(List<MeasurementValueTypeFilter> OR) {
      this.OR = Objects.requireNonNull(OR, "OR");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#OR() OR} to OR.
     * @param OR The value for OR
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("OR")
    @CanIgnoreReturnValue
    public final Builder OR(Optional<? extends List<MeasurementValueTypeFilter>> OR) {
      this.OR = OR.<List<MeasurementValueTypeFilter>>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#AND() AND} attribute.
     * @param AND The value for AND 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder AND(List<MeasurementValueTypeFilter> AND) {
      this.AND = Objects.requireNonNull(AND, "AND");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#AND() AND} to AND.
     * @param AND The value for AND
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("AND")
    @CanIgnoreReturnValue
    public final Builder AND(Optional<? extends List<MeasurementValueTypeFilter>> AND) {
      this.AND = AND.<List<MeasurementValueTypeFilter>>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#idIs() idIs} attribute.
     * @param idIs The value for idIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder idIs(String idIs) {
      this.idIs = Objects.requireNonNull(idIs, "idIs");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#idIs() idIs} to idIs.
     * @param idIs The value for idIs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("idIs")
    @CanIgnoreReturnValue
    public final Builder idIs(Optional<String> idIs) {
      this.idIs = idIs.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#idIsIn() idIsIn} attribute.
     * @param idIsIn The value for idIsIn 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder idIsIn(List<String> idIsIn) {
      this.idIsIn = Objects.requireNonNull(idIsIn, "idIsIn");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#idIsIn() idIsIn} to idIsIn.
     * @param idIsIn The value for idIsIn
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("idIsIn")
    @CanIgnoreReturnValue
    public final Builder idIsIn(Optional<? extends List<String>> idIsIn) {
      this.idIsIn = idIsIn.<List<String>>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#valueIdIs() valueIdIs} attribute.
     * @param valueIdIs The value for valueIdIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder valueIdIs(String valueIdIs) {
      this.valueIdIs = Objects.requireNonNull(valueIdIs, "valueIdIs");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#valueIdIs() valueIdIs} to valueIdIs.
     * @param valueIdIs The value for valueIdIs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("valueIdIs")
    @CanIgnoreReturnValue
    public final Builder valueIdIs(Optional<String> valueIdIs) {
      this.valueIdIs = valueIdIs.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#valueIdContains() valueIdContains} attribute.
     * @param valueIdContains The value for valueIdContains 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder valueIdContains(String valueIdContains) {
      this.valueIdContains = Objects.requireNonNull(valueIdContains, "valueIdContains");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#valueIdContains() valueIdContains} to valueIdContains.
     * @param valueIdContains The value for valueIdContains
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("valueIdContains")
    @CanIgnoreReturnValue
    public final Builder valueIdContains(Optional<String> valueIdContains) {
      this.valueIdContains = valueIdContains.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#valueIdStartsWith() valueIdStartsWith} attribute.
     * @param valueIdStartsWith The value for valueIdStartsWith 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder valueIdStartsWith(String valueIdStartsWith) {
      this.valueIdStartsWith = Objects.requireNonNull(valueIdStartsWith, "valueIdStartsWith");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#valueIdStartsWith() valueIdStartsWith} to valueIdStartsWith.
     * @param valueIdStartsWith The value for valueIdStartsWith
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("valueIdStartsWith")
    @CanIgnoreReturnValue
    public final Builder valueIdStartsWith(Optional<String> valueIdStartsWith) {
      this.valueIdStartsWith = valueIdStartsWith.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#valueIdEndsWith() valueIdEndsWith} attribute.
     * @param valueIdEndsWith The value for valueIdEndsWith 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder valueIdEndsWith(String valueIdEndsWith) {
      this.valueIdEndsWith = Objects.requireNonNull(valueIdEndsWith, "valueIdEndsWith");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#valueIdEndsWith() valueIdEndsWith} to valueIdEndsWith.
     * @param valueIdEndsWith The value for valueIdEndsWith
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("valueIdEndsWith")
    @CanIgnoreReturnValue
    public final Builder valueIdEndsWith(Optional<String> valueIdEndsWith) {
      this.valueIdEndsWith = valueIdEndsWith.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#typeIdIs() typeIdIs} attribute.
     * @param typeIdIs The value for typeIdIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder typeIdIs(String typeIdIs) {
      this.typeIdIs = Objects.requireNonNull(typeIdIs, "typeIdIs");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#typeIdIs() typeIdIs} to typeIdIs.
     * @param typeIdIs The value for typeIdIs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("typeIdIs")
    @CanIgnoreReturnValue
    public final Builder typeIdIs(Optional<String> typeIdIs) {
      this.typeIdIs = typeIdIs.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#typeIdContains() typeIdContains} attribute.
     * @param typeIdContains The value for typeIdContains 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder typeIdContains(String typeIdContains) {
      this.typeIdContains = Objects.requireNonNull(typeIdContains, "typeIdContains");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#typeIdContains() typeIdContains} to typeIdContains.
     * @param typeIdContains The value for typeIdContains
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("typeIdContains")
    @CanIgnoreReturnValue
    public final Builder typeIdContains(Optional<String> typeIdContains) {
      this.typeIdContains = typeIdContains.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#typeIdStartsWith() typeIdStartsWith} attribute.
     * @param typeIdStartsWith The value for typeIdStartsWith 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder typeIdStartsWith(String typeIdStartsWith) {
      this.typeIdStartsWith = Objects.requireNonNull(typeIdStartsWith, "typeIdStartsWith");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#typeIdStartsWith() typeIdStartsWith} to typeIdStartsWith.
     * @param typeIdStartsWith The value for typeIdStartsWith
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("typeIdStartsWith")
    @CanIgnoreReturnValue
    public final Builder typeIdStartsWith(Optional<String> typeIdStartsWith) {
      this.typeIdStartsWith = typeIdStartsWith.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#typeIdEndsWith() typeIdEndsWith} attribute.
     * @param typeIdEndsWith The value for typeIdEndsWith 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder typeIdEndsWith(String typeIdEndsWith) {
      this.typeIdEndsWith = Objects.requireNonNull(typeIdEndsWith, "typeIdEndsWith");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#typeIdEndsWith() typeIdEndsWith} to typeIdEndsWith.
     * @param typeIdEndsWith The value for typeIdEndsWith
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("typeIdEndsWith")
    @CanIgnoreReturnValue
    public final Builder typeIdEndsWith(Optional<String> typeIdEndsWith) {
      this.typeIdEndsWith = typeIdEndsWith.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#unitIs() unitIs} attribute.
     * @param unitIs The value for unitIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder unitIs(String unitIs) {
      this.unitIs = Objects.requireNonNull(unitIs, "unitIs");
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#unitIs() unitIs} to unitIs.
     * @param unitIs The value for unitIs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("unitIs")
    @CanIgnoreReturnValue
    public final Builder unitIs(Optional<String> unitIs) {
      this.unitIs = unitIs.<String>orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueTypeFilter#isConsumptionValueIs() isConsumptionValueIs} attribute.
     * @param isConsumptionValueIs The value for isConsumptionValueIs 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue
    public final Builder isConsumptionValueIs(boolean isConsumptionValueIs) {
      this.isConsumptionValueIs = isConsumptionValueIs;
      return this;
    }

    /**
     * Initializes the optional value {@link IMeasurementValueTypeFilter#isConsumptionValueIs() isConsumptionValueIs} to isConsumptionValueIs.
     * @param isConsumptionValueIs The value for isConsumptionValueIs
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isConsumptionValueIs")
    @CanIgnoreReturnValue
    public final Builder isConsumptionValueIs(Optional<Boolean> isConsumptionValueIs) {
      this.isConsumptionValueIs = isConsumptionValueIs.<Boolean>orElse(null);
      return this;
    }

    /**
     * Builds a new {@link MeasurementValueTypeFilter MeasurementValueTypeFilter}.
     * @return An immutable instance of MeasurementValueTypeFilter
     */
    public MeasurementValueTypeFilter build() {
      return new MeasurementValueTypeFilter(
          OR,
          AND,
          idIs,
          idIsIn,
          valueIdIs,
          valueIdContains,
          valueIdStartsWith,
          valueIdEndsWith,
          typeIdIs,
          typeIdContains,
          typeIdStartsWith,
          typeIdEndsWith,
          unitIs,
          isConsumptionValueIs);
    }
  }
}
