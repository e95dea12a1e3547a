package de.telranix.pasw.graphql.model.entity.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@JsonIgnoreProperties(ignoreUnknown = true)
@GraphQLDescription("Describes a recorded historical value and it's associated output (measuring point)" +
        "with a time base and whether it was recorded online or offline.")
@Generated(from = "IMeasurementValueDescription", generator = "Immutables")
@Immutable
public final class MeasurementValueDescription implements IMeasurementValueDescription {
  private final @GraphQLID String id;
  private final String valueId;
  private final String typeId;
  private final String deviceId;
  private final String displayNameValueLong;
  private final String displayNameValueShort;
  private final String displayNameValueAbbr;
  private final String displayNameTypeLong;
  private final String displayNameTypeShort;
  private final String displayNameTypeAbbr;

  private MeasurementValueDescription(
      @GraphQLID String id,
      String valueId,
      String typeId,
      String deviceId,
      String displayNameValueLong,
      String displayNameValueShort,
      String displayNameValueAbbr,
      String displayNameTypeLong,
      String displayNameTypeShort,
      String displayNameTypeAbbr) {
    this.id = id;
    this.valueId = valueId;
    this.typeId = typeId;
    this.deviceId = deviceId;
    this.displayNameValueLong = displayNameValueLong;
    this.displayNameValueShort = displayNameValueShort;
    this.displayNameValueAbbr = displayNameValueAbbr;
    this.displayNameTypeLong = displayNameTypeLong;
    this.displayNameTypeShort = displayNameTypeShort;
    this.displayNameTypeAbbr = displayNameTypeAbbr;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public @GraphQLID String id() {
    return id;
  }

  /**
   * @return The value of the {@code valueId} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  @GraphQLDescription("Example: 'U_Effective'")
  public String valueId() {
    return valueId;
  }

  /**
   * @return The value of the {@code typeId} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  @GraphQLDescription("Example: 'L1'")
  public String typeId() {
    return typeId;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @Override
  public String deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code displayNameValueLong} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameValueLong() {
    return displayNameValueLong;
  }

  /**
   * @return The value of the {@code displayNameValueShort} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameValueShort() {
    return displayNameValueShort;
  }

  /**
   * @return The value of the {@code displayNameValueAbbr} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameValueAbbr() {
    return displayNameValueAbbr;
  }

  /**
   * @return The value of the {@code displayNameTypeLong} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameTypeLong() {
    return displayNameTypeLong;
  }

  /**
   * @return The value of the {@code displayNameTypeShort} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameTypeShort() {
    return displayNameTypeShort;
  }

  /**
   * @return The value of the {@code displayNameTypeAbbr} attribute
   */
  @GraphQLField
  @GraphQLNonNull
  @Override
  public String displayNameTypeAbbr() {
    return displayNameTypeAbbr;
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#id() id} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withId(@GraphQLID String value) {
    @GraphQLID String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new MeasurementValueDescription(
        newValue,
        this.valueId,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#valueId() valueId} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withValueId(String value) {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        newValue,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#typeId() typeId} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withTypeId(String value) {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        newValue,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#deviceId() deviceId} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        newValue,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#displayNameValueLong() displayNameValueLong} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameValueLong
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDisplayNameValueLong(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameValueLong");
    if (this.displayNameValueLong.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        this.deviceId,
        newValue,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#displayNameValueShort() displayNameValueShort} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameValueShort
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDisplayNameValueShort(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameValueShort");
    if (this.displayNameValueShort.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        newValue,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#displayNameValueAbbr() displayNameValueAbbr} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameValueAbbr
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDisplayNameValueAbbr(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameValueAbbr");
    if (this.displayNameValueAbbr.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        newValue,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#displayNameTypeLong() displayNameTypeLong} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameTypeLong
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDisplayNameTypeLong(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameTypeLong");
    if (this.displayNameTypeLong.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        newValue,
        this.displayNameTypeShort,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#displayNameTypeShort() displayNameTypeShort} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameTypeShort
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDisplayNameTypeShort(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameTypeShort");
    if (this.displayNameTypeShort.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        newValue,
        this.displayNameTypeAbbr);
  }

  /**
   * Copy the current immutable object by setting a new value for the {@link IMeasurementValueDescription#displayNameTypeAbbr() displayNameTypeAbbr} attribute.
   * An equality check is used on attribute value in order to prevent copying of the same value by returning {@code this}.
   * @param value A new value for displayNameTypeAbbr
   * @return A modified copy of the {@code this} object
   */
  public final MeasurementValueDescription withDisplayNameTypeAbbr(String value) {
    String newValue = Objects.requireNonNull(value, "displayNameTypeAbbr");
    if (this.displayNameTypeAbbr.equals(newValue)) return this;
    return new MeasurementValueDescription(
        this.id,
        this.valueId,
        this.typeId,
        this.deviceId,
        this.displayNameValueLong,
        this.displayNameValueShort,
        this.displayNameValueAbbr,
        this.displayNameTypeLong,
        this.displayNameTypeShort,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MeasurementValueDescription
        && equalTo(0, (MeasurementValueDescription) another);
  }

  private boolean equalTo(int synthetic, MeasurementValueDescription another) {
    return id.equals(another.id)
        && valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && deviceId.equals(another.deviceId)
        && displayNameValueLong.equals(another.displayNameValueLong)
        && displayNameValueShort.equals(another.displayNameValueShort)
        && displayNameValueAbbr.equals(another.displayNameValueAbbr)
        && displayNameTypeLong.equals(another.displayNameTypeLong)
        && displayNameTypeShort.equals(another.displayNameTypeShort)
        && displayNameTypeAbbr.equals(another.displayNameTypeAbbr);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code valueId}, {@code typeId}, {@code deviceId}, {@code displayNameValueLong}, {@code displayNameValueShort}, {@code displayNameValueAbbr}, {@code displayNameTypeLong}, {@code displayNameTypeShort}, {@code displayNameTypeAbbr}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + displayNameValueLong.hashCode();
    h += (h << 5) + displayNameValueShort.hashCode();
    h += (h << 5) + displayNameValueAbbr.hashCode();
    h += (h << 5) + displayNameTypeLong.hashCode();
    h += (h << 5) + displayNameTypeShort.hashCode();
    h += (h << 5) + displayNameTypeAbbr.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MeasurementValueDescription} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MeasurementValueDescription{"
        + "id=" + id
        + ", valueId=" + valueId
        + ", typeId=" + typeId
        + ", deviceId=" + deviceId
        + ", displayNameValueLong=" + displayNameValueLong
        + ", displayNameValueShort=" + displayNameValueShort
        + ", displayNameValueAbbr=" + displayNameValueAbbr
        + ", displayNameTypeLong=" + displayNameTypeLong
        + ", displayNameTypeShort=" + displayNameTypeShort
        + ", displayNameTypeAbbr=" + displayNameTypeAbbr
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IMeasurementValueDescription} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MeasurementValueDescription instance
   */
  public static MeasurementValueDescription copyOf(IMeasurementValueDescription instance) {
    if (instance instanceof MeasurementValueDescription) {
      return (MeasurementValueDescription) instance;
    }
    return MeasurementValueDescription.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MeasurementValueDescription MeasurementValueDescription}.
   * @return A new MeasurementValueDescription builder
   */
  public static MeasurementValueDescription.Builder builder() {
    return new MeasurementValueDescription.Builder();
  }

  /**
   * Builds instances of type {@link MeasurementValueDescription MeasurementValueDescription}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMeasurementValueDescription", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_VALUE_ID = 0x2L;
    private static final long INIT_BIT_TYPE_ID = 0x4L;
    private static final long INIT_BIT_DEVICE_ID = 0x8L;
    private static final long INIT_BIT_DISPLAY_NAME_VALUE_LONG = 0x10L;
    private static final long INIT_BIT_DISPLAY_NAME_VALUE_SHORT = 0x20L;
    private static final long INIT_BIT_DISPLAY_NAME_VALUE_ABBR = 0x40L;
    private static final long INIT_BIT_DISPLAY_NAME_TYPE_LONG = 0x80L;
    private static final long INIT_BIT_DISPLAY_NAME_TYPE_SHORT = 0x100L;
    private static final long INIT_BIT_DISPLAY_NAME_TYPE_ABBR = 0x200L;
    private long initBits = 0x3ffL;

    private @Nullable @GraphQLID String id;
    private @Nullable String valueId;
    private @Nullable String typeId;
    private @Nullable String deviceId;
    private @Nullable String displayNameValueLong;
    private @Nullable String displayNameValueShort;
    private @Nullable String displayNameValueAbbr;
    private @Nullable String displayNameTypeLong;
    private @Nullable String displayNameTypeShort;
    private @Nullable String displayNameTypeAbbr;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMeasurementValueDescription} instance.
     * <p><em>If instance is of type {@link MeasurementValueDescription MeasurementValueDescription}, all its attributes are collected. 
     * Regardless of the actual implementation type, only the {@link IMeasurementValueDescription IMeasurementValueDescription}'s 
     * attributes are read to form the builder state. 
     * It is safe to start building from {@link IMeasurementValueDescription IMeasurementValueDescription} instance 
     * implementation type built by this builder implementation.</em>
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMeasurementValueDescription instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      valueId(instance.valueId());
      typeId(instance.typeId());
      deviceId(instance.deviceId());
      displayNameValueLong(instance.displayNameValueLong());
      displayNameValueShort(instance.displayNameValueShort());
      displayNameValueAbbr(instance.displayNameValueAbbr());
      displayNameTypeLong(instance.displayNameTypeLong());
      displayNameTypeShort(instance.displayNameTypeShort());
      displayNameTypeAbbr(instance.displayNameTypeAbbr());
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueDescription#id() id} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#valueId() valueId} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#typeId() typeId} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(String deviceId) {
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IMeasurementValueDescription#displayNameValueLong() displayNameValueLong} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#displayNameValueShort() displayNameValueShort} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#displayNameValueAbbr() displayNameValueAbbr} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#displayNameTypeLong() displayNameTypeLong} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#displayNameTypeShort() displayNameTypeShort} attribute.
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
     * Initializes the value for the {@link IMeasurementValueDescription#displayNameTypeAbbr() displayNameTypeAbbr} attribute.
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
     * Builds a new {@link MeasurementValueDescription MeasurementValueDescription}.
     * @return An immutable instance of MeasurementValueDescription
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MeasurementValueDescription build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MeasurementValueDescription(
          id,
          valueId,
          typeId,
          deviceId,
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
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_DISPLAY_NAME_VALUE_LONG) != 0) attributes.add("displayNameValueLong");
      if ((initBits & INIT_BIT_DISPLAY_NAME_VALUE_SHORT) != 0) attributes.add("displayNameValueShort");
      if ((initBits & INIT_BIT_DISPLAY_NAME_VALUE_ABBR) != 0) attributes.add("displayNameValueAbbr");
      if ((initBits & INIT_BIT_DISPLAY_NAME_TYPE_LONG) != 0) attributes.add("displayNameTypeLong");
      if ((initBits & INIT_BIT_DISPLAY_NAME_TYPE_SHORT) != 0) attributes.add("displayNameTypeShort");
      if ((initBits & INIT_BIT_DISPLAY_NAME_TYPE_ABBR) != 0) attributes.add("displayNameTypeAbbr");
      return "Cannot build MeasurementValueDescription, some of required attributes are not set " + attributes;
    }
  }
}
