package de.telranix.pasw.graphql.model.entity.measurementValueType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.measure.api.EScalingFactor;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * An immutable implementation of {@link IMeasurementValueType}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code MeasurementValueType.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code MeasurementValueType.copyOf()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@GraphQLDescription("Describes a measured value and the associated output or measuring point.")
@Generated(from = "IMeasurementValueType",
    generator = "Immutables")
@Immutable
public final class MeasurementValueType implements IMeasurementValueType {
  private final @GraphQLID String id;
  private final String valueId;
  private final String typeId;
  private final String unit;
  private final Boolean isConsumptionValue;
  private final EnumSet<EScalingFactor> allowedScalingFactors;
  private final EnumSet<EScalingFactor> defaultScalingFactors;
  private final String displayNameValueLong;
  private final String displayNameValueShort;
  private final String displayNameValueAbbr;
  private final String displayNameTypeLong;
  private final String displayNameTypeShort;
  private final String displayNameTypeAbbr;

  private MeasurementValueType(
      @GraphQLID String id,
      String valueId,
      String typeId,
      String unit,
      Boolean isConsumptionValue,
      EnumSet<EScalingFactor> allowedScalingFactors,
      EnumSet<EScalingFactor> defaultScalingFactors,
      String displayNameValueLong,
      String displayNameValueShort,
      String displayNameValueAbbr,
      String displayNameTypeLong,
      String displayNameTypeShort,
      String displayNameTypeAbbr) {
    this.id = id;
    this.valueId = valueId;
    this.typeId = typeId;
    this.unit = unit;
    this.isConsumptionValue = isConsumptionValue;
    this.allowedScalingFactors = allowedScalingFactors;
    this.defaultScalingFactors = defaultScalingFactors;
    this.displayNameValueLong = displayNameValueLong;
    this.displayNameValueShort = displayNameValueShort;
    this.displayNameValueAbbr = displayNameValueAbbr;
    this.displayNameTypeLong = displayNameTypeLong;
    this.displayNameTypeShort = displayNameTypeShort;
    this.displayNameTypeAbbr = displayNameTypeAbbr;
  }

  /**
   * A combination of the valueId and the typeId. Example: 'U_Effective/L1'
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("A combination of the valueId and the typeId. Example: 'U_Effective/L1'")
  @Override
  public @GraphQLID String id() {
    return id;
  }

  /**
   * Example: 'U_Effective'
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Example: 'U_Effective'")
  @Override
  public String valueId() {
    return valueId;
  }

  /**
   * Example: 'L1'
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Example: 'L1'")
  @Override
  public String typeId() {
    return typeId;
  }

  /**
   * Example: 'V'
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Example: 'V'")
  @Override
  public String unit() {
    return unit;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public Boolean isConsumptionValue() {
    return isConsumptionValue;
  }

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
  @Override
  public EnumSet<EScalingFactor> allowedScalingFactors() {
    return allowedScalingFactors;
  }

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
  @Override
  public EnumSet<EScalingFactor> defaultScalingFactors() {
    return defaultScalingFactors;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameValueLong() {
    return displayNameValueLong;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameValueShort() {
    return displayNameValueShort;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameValueAbbr() {
    return displayNameValueAbbr;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameTypeLong() {
    return displayNameTypeLong;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameTypeShort() {
    return displayNameTypeShort;
  }

  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameTypeAbbr() {
    return displayNameTypeAbbr;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withId(@GraphQLID String value) {
    @GraphQLID String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new MeasurementValueType(
        newValue,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#valueId() valueId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        newValue,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#typeId() typeId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        newValue,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#unit() unit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unit
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withUnit(String value) {
    String newValue = Objects.requireNonNull(value, "unit");
    if (this.unit.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        newValue,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#isConsumptionValue() isConsumptionValue} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isConsumptionValue
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withIsConsumptionValue(Boolean value) {
    Boolean newValue = Objects.requireNonNull(value, "isConsumptionValue");
    if (this.isConsumptionValue.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        newValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#allowedScalingFactors() allowedScalingFactors} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for allowedScalingFactors
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withAllowedScalingFactors(EnumSet<EScalingFactor> value) {
    if (this.allowedScalingFactors == value) return this;
    EnumSet<EScalingFactor> newValue = Objects.requireNonNull(value, "allowedScalingFactors");
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        newValue,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#defaultScalingFactors() defaultScalingFactors} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for defaultScalingFactors
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDefaultScalingFactors(EnumSet<EScalingFactor> value) {
    if (this.defaultScalingFactors == value) return this;
    EnumSet<EScalingFactor> newValue = Objects.requireNonNull(value, "defaultScalingFactors");
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        newValue,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#displayNameValueLong() displayNameValueLong} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameValueLong
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDisplayNameValueLong(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameValueLong");
    if (this.displayNameValueLong.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        newValue,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#displayNameValueShort() displayNameValueShort} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameValueShort
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDisplayNameValueShort(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameValueShort");
    if (this.displayNameValueShort.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        newValue,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#displayNameValueAbbr() displayNameValueAbbr} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameValueAbbr
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDisplayNameValueAbbr(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameValueAbbr");
    if (this.displayNameValueAbbr.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        newValue,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#displayNameTypeLong() displayNameTypeLong} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameTypeLong
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDisplayNameTypeLong(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameTypeLong");
    if (this.displayNameTypeLong.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        newValue,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#displayNameTypeShort() displayNameTypeShort} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameTypeShort
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDisplayNameTypeShort(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameTypeShort");
    if (this.displayNameTypeShort.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        newValue,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMeasurementValueType#displayNameTypeAbbr() displayNameTypeAbbr} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameTypeAbbr
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueType withDisplayNameTypeAbbr(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameTypeAbbr");
    if (this.displayNameTypeAbbr.equals(newValue)) return this;
    return new MeasurementValueType(
        this.id,
        this.valueId,
        this.typeId,
        this.unit,
        this.isConsumptionValue,
        this.allowedScalingFactors,
        this.defaultScalingFactors,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code MeasurementValueType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MeasurementValueType
        && equalTo(0, (MeasurementValueType) another);
  }

  private boolean equalTo(int synthetic, MeasurementValueType another) {
    return id.equals(another.id)
        && valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && unit.equals(another.unit)
        && isConsumptionValue.equals(another.isConsumptionValue)
        && allowedScalingFactors.equals(another.allowedScalingFactors)
        && defaultScalingFactors.equals(another.defaultScalingFactors)
        && displayNameValueLong.equals(another.displayNameValueLong)
        && displayNameValueShort.equals(another.displayNameValueShort)
        && displayNameValueAbbr.equals(another.displayNameValueAbbr)
        && displayNameTypeLong.equals(another.displayNameTypeLong)
        && displayNameTypeShort.equals(another.displayNameTypeShort)
        && displayNameTypeAbbr.equals(another.displayNameTypeAbbr);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code valueId}, {@code typeId}, {@code unit}, {@code isConsumptionValue}, {@code allowedScalingFactors}, {@code defaultScalingFactors}, {@code displayNameValueLong}, {@code displayNameValueShort}, {@code displayNameValueAbbr}, {@code displayNameTypeLong}, {@code displayNameTypeShort}, {@code displayNameTypeAbbr}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + unit.hashCode();
    h += (h << 5) + isConsumptionValue.hashCode();
    h += (h << 5) + allowedScalingFactors.hashCode();
    h += (h << 5) + defaultScalingFactors.hashCode();
    h += (h << 5) + displayNameValueLong.hashCode();
    h += (h << 5) + displayNameValueShort.hashCode();
    h += (h << 5) + displayNameValueAbbr.hashCode();
    h += (h << 5) + displayNameTypeLong.hashCode();
    h += (h << 5) + displayNameTypeShort.hashCode();
    h += (h << 5) + displayNameTypeAbbr.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementValueType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MeasurementValueType{"
        + "id=" + id
        + ", valueId=" + valueId
        + ", typeId=" + typeId
        + ", unit=" + unit
        + ", isConsumptionValue=" + isConsumptionValue
        + ", allowedScalingFactors=" + allowedScalingFactors
        + ", defaultScalingFactors=" + defaultScalingFactors
        + ", displayNameValueLong=" + displayNameValueLong
        + ", displayNameValueShort=" + displayNameValueShort
        + ", displayNameValueAbbr=" + displayNameValueAbbr
        + ", displayNameTypeLong=" + displayNameTypeLong
        + ", displayNameTypeShort=" + displayNameTypeShort
        + ", displayNameTypeAbbr=" + displayNameTypeAbbr
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IMeasurementValueType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementValueType instance
   */
  public static MeasurementValueType copyOf(IMeasurementValueType instance) {
    if (instance instanceof MeasurementValueType) {
      return (MeasurementValueType) instance;
    }
    return MeasurementValueType.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementValueType MeasurementValueType}.
   * <pre>
   * MeasurementValueType.builder()
   *    .id(String) // required {@link IMeasurementValueType#id() id}
   *    .valueId(String) // required {@link IMeasurementValueType#valueId() valueId}
   *    .typeId(String) // required {@link IMeasurementValueType#typeId() typeId}
   *    .unit(String) // required {@link IMeasurementValueType#unit() unit}
   *    .isConsumptionValue(Boolean) // required {@link IMeasurementValueType#isConsumptionValue() isConsumptionValue}
   *    .allowedScalingFactors(EnumSet&lt;de.telranix.pasw.value.core.measure.api.EScalingFactor&gt;) // required {@link IMeasurementValueType#allowedScalingFactors() allowedScalingFactors}
   *    .defaultScalingFactors(EnumSet&lt;de.telranix.pasw.value.core.measure.api.EScalingFactor&gt;) // required {@link IMeasurementValueType#defaultScalingFactors() defaultScalingFactors}
   *    .displayNameValueLong(String) // required {@link IMeasurementValueType#displayNameValueLong() displayNameValueLong}
   *    .displayNameValueShort(String) // required {@link IMeasurementValueType#displayNameValueShort() displayNameValueShort}
   *    .displayNameValueAbbr(String) // required {@link IMeasurementValueType#displayNameValueAbbr() displayNameValueAbbr}
   *    .displayNameTypeLong(String) // required {@link IMeasurementValueType#displayNameTypeLong() displayNameTypeLong}
   *    .displayNameTypeShort(String) // required {@link IMeasurementValueType#displayNameTypeShort() displayNameTypeShort}
   *    .displayNameTypeAbbr(String) // required {@link IMeasurementValueType#displayNameTypeAbbr() displayNameTypeAbbr}
   *    .build();
   * </pre>
   * @return A new MeasurementValueType builder
   */
  public static MeasurementValueType.Builder builder() {
    return new MeasurementValueType.Builder();
  }

  /**
   * Builds instances of type {@link MeasurementValueType MeasurementValueType}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMeasurementValueType", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_VALUE_ID = 0x2L;
    private static final long INIT_BIT_TYPE_ID = 0x4L;
    private static final long INIT_BIT_UNIT = 0x8L;
    private static final long INIT_BIT_IS_CONSUMPTION_VALUE = 0x10L;
    private static final long INIT_BIT_ALLOWED_SCALING_FACTORS = 0x20L;
    private static final long INIT_BIT_DEFAULT_SCALING_FACTORS = 0x40L;
    private static final long INIT_BIT_DISPLAY_NAME_VALUE_LONG = 0x80L;
    private static final long INIT_BIT_DISPLAY_NAME_VALUE_SHORT = 0x100L;
    private static final long INIT_BIT_DISPLAY_NAME_VALUE_ABBR = 0x200L;
    private static final long INIT_BIT_DISPLAY_NAME_TYPE_LONG = 0x400L;
    private static final long INIT_BIT_DISPLAY_NAME_TYPE_SHORT = 0x800L;
    private static final long INIT_BIT_DISPLAY_NAME_TYPE_ABBR = 0x1000L;
    private long initBits = 0x1fffL;

    private @Nullable @GraphQLID String id;
    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable String unit;
    private @Nullable Boolean isConsumptionValue;
    private @Nullable EnumSet<EScalingFactor> allowedScalingFactors;
    private @Nullable EnumSet<EScalingFactor> defaultScalingFactors;
    private @Nullable String displayNameValueLong;
    private @Nullable String displayNameValueShort;
    private @Nullable String displayNameValueAbbr;
    private @Nullable String displayNameTypeLong;
    private @Nullable String displayNameTypeShort;
    private @Nullable String displayNameTypeAbbr;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurementValueType} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurementValueType instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      valueId(instance.valueId());
      typeId(instance.typeId());
      unit(instance.unit());
      isConsumptionValue(instance.isConsumptionValue());
      allowedScalingFactors(instance.allowedScalingFactors());
      defaultScalingFactors(instance.defaultScalingFactors());
      displayNameValueLong(instance.displayNameValueLong());
      displayNameValueShort(instance.displayNameValueShort());
      displayNameValueAbbr(instance.displayNameValueAbbr());
      displayNameTypeLong(instance.displayNameTypeLong());
      displayNameTypeShort(instance.displayNameTypeShort());
      displayNameTypeAbbr(instance.displayNameTypeAbbr());
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@GraphQLID String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueId(String valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeId(String typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#unit() unit} attribute.
     * @param unit The value for unit 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder unit(String unit) {
      this.unit = Objects.requireNonNull(unit, "unit");
      initBits &= ~INIT_BIT_UNIT;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#isConsumptionValue() isConsumptionValue} attribute.
     * @param isConsumptionValue The value for isConsumptionValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isConsumptionValue(Boolean isConsumptionValue) {
      this.isConsumptionValue = Objects.requireNonNull(isConsumptionValue, "isConsumptionValue");
      initBits &= ~INIT_BIT_IS_CONSUMPTION_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#allowedScalingFactors() allowedScalingFactors} attribute.
     * @param allowedScalingFactors The value for allowedScalingFactors 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder allowedScalingFactors(EnumSet<EScalingFactor> allowedScalingFactors) {
      this.allowedScalingFactors = Objects.requireNonNull(allowedScalingFactors, "allowedScalingFactors");
      initBits &= ~INIT_BIT_ALLOWED_SCALING_FACTORS;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#defaultScalingFactors() defaultScalingFactors} attribute.
     * @param defaultScalingFactors The value for defaultScalingFactors 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder defaultScalingFactors(EnumSet<EScalingFactor> defaultScalingFactors) {
      this.defaultScalingFactors = Objects.requireNonNull(defaultScalingFactors, "defaultScalingFactors");
      initBits &= ~INIT_BIT_DEFAULT_SCALING_FACTORS;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#displayNameValueLong() displayNameValueLong} attribute.
     * @param displayNameValueLong The value for displayNameValueLong 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayNameValueLong(String displayNameValueLong) {
      this.displayNameValueLong = Objects.requireNonNull(displayNameValueLong, "displayNameValueLong");
      initBits &= ~INIT_BIT_DISPLAY_NAME_VALUE_LONG;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#displayNameValueShort() displayNameValueShort} attribute.
     * @param displayNameValueShort The value for displayNameValueShort 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayNameValueShort(String displayNameValueShort) {
      this.displayNameValueShort = Objects.requireNonNull(displayNameValueShort, "displayNameValueShort");
      initBits &= ~INIT_BIT_DISPLAY_NAME_VALUE_SHORT;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#displayNameValueAbbr() displayNameValueAbbr} attribute.
     * @param displayNameValueAbbr The value for displayNameValueAbbr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayNameValueAbbr(String displayNameValueAbbr) {
      this.displayNameValueAbbr = Objects.requireNonNull(displayNameValueAbbr, "displayNameValueAbbr");
      initBits &= ~INIT_BIT_DISPLAY_NAME_VALUE_ABBR;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#displayNameTypeLong() displayNameTypeLong} attribute.
     * @param displayNameTypeLong The value for displayNameTypeLong 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayNameTypeLong(String displayNameTypeLong) {
      this.displayNameTypeLong = Objects.requireNonNull(displayNameTypeLong, "displayNameTypeLong");
      initBits &= ~INIT_BIT_DISPLAY_NAME_TYPE_LONG;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#displayNameTypeShort() displayNameTypeShort} attribute.
     * @param displayNameTypeShort The value for displayNameTypeShort 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayNameTypeShort(String displayNameTypeShort) {
      this.displayNameTypeShort = Objects.requireNonNull(displayNameTypeShort, "displayNameTypeShort");
      initBits &= ~INIT_BIT_DISPLAY_NAME_TYPE_SHORT;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueType#displayNameTypeAbbr() displayNameTypeAbbr} attribute.
     * @param displayNameTypeAbbr The value for displayNameTypeAbbr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder displayNameTypeAbbr(String displayNameTypeAbbr) {
      this.displayNameTypeAbbr = Objects.requireNonNull(displayNameTypeAbbr, "displayNameTypeAbbr");
      initBits &= ~INIT_BIT_DISPLAY_NAME_TYPE_ABBR;
      return this;
    }

    /**
     * Builds a new {@link MeasurementValueType MeasurementValueType}.
     * @return An immutable instance of MeasurementValueType
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MeasurementValueType build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MeasurementValueType(
          id,
          valueId,
          typeId,
          unit,
          isConsumptionValue,
          allowedScalingFactors,
          defaultScalingFactors,
          displayNameValueLong,
          displayNameValueShort,
          displayNameValueAbbr,
          displayNameTypeLong,
          displayNameTypeShort,
          displayNameTypeAbbr);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_UNIT) != 0) attributes.add("unit");
      if ((initBits & INIT_BIT_IS_CONSUMPTION_VALUE) != 0) attributes.add("isConsumptionValue");
      if ((initBits & INIT_BIT_ALLOWED_SCALING_FACTORS) != 0) attributes.add("allowedScalingFactors");
      if ((initBits & INIT_BIT_DEFAULT_SCALING_FACTORS) != 0) attributes.add("defaultScalingFactors");
      if ((initBits & INIT_BIT_DISPLAY_NAME_VALUE_LONG) != 0) attributes.add("displayNameValueLong");
      if ((initBits & INIT_BIT_DISPLAY_NAME_VALUE_SHORT) != 0) attributes.add("displayNameValueShort");
      if ((initBits & INIT_BIT_DISPLAY_NAME_VALUE_ABBR) != 0) attributes.add("displayNameValueAbbr");
      if ((initBits & INIT_BIT_DISPLAY_NAME_TYPE_LONG) != 0) attributes.add("displayNameTypeLong");
      if ((initBits & INIT_BIT_DISPLAY_NAME_TYPE_SHORT) != 0) attributes.add("displayNameTypeShort");
      if ((initBits & INIT_BIT_DISPLAY_NAME_TYPE_ABBR) != 0) attributes.add("displayNameTypeAbbr");
      return "Cannot build MeasurementValueType, some of required attributes are not set " + attributes;
    }
  }
}
