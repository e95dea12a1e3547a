package de.telranix.pasw.extdevice.virtualcommon.virtson;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link VirtParser.VirtsonValue}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableVirtsonValue.builder()}.
 */
@Generated(from = "VirtParser.VirtsonValue", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ImmutableVirtsonValue
    implements VirtParser.VirtsonValue {
  private final @Nullable String id;
  private final Values valueId;
  private final Types typeId;
  private final Integer deviceId;
  private final Double defaultValue;

  private ImmutableVirtsonValue(
      @Nullable String id,
      Values valueId,
      Types typeId,
      Integer deviceId,
      Double defaultValue) {
    this.id = id;
    this.valueId = valueId;
    this.typeId = typeId;
    this.deviceId = deviceId;
    this.defaultValue = defaultValue;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public @Nullable String id() {
    return id;
  }

  /**
   * @return The value of the {@code valueId} attribute
   */
  @Override
  public Values valueId() {
    return valueId;
  }

  /**
   * @return The value of the {@code typeId} attribute
   */
  @Override
  public Types typeId() {
    return typeId;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @Override
  public Integer deviceId() {
    return deviceId;
  }

  /**
   * @return The value of the {@code defaultValue} attribute
   */
  @Override
  public Double defaultValue() {
    return defaultValue;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonValue#id() id} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonValue withId(@Nullable String value) {
    if (Objects.equals(this.id, value)) return this;
    return new ImmutableVirtsonValue(value, this.valueId, this.typeId, this.deviceId, this.defaultValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonValue#valueId() valueId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonValue withValueId(Values value) {
    Values newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId == newValue) return this;
    return new ImmutableVirtsonValue(this.id, newValue, this.typeId, this.deviceId, this.defaultValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonValue#typeId() typeId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonValue withTypeId(Types value) {
    Types newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId == newValue) return this;
    return new ImmutableVirtsonValue(this.id, this.valueId, newValue, this.deviceId, this.defaultValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonValue#deviceId() deviceId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonValue withDeviceId(Integer value) {
    Integer newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new ImmutableVirtsonValue(this.id, this.valueId, this.typeId, newValue, this.defaultValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VirtParser.VirtsonValue#defaultValue() defaultValue} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for defaultValue
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableVirtsonValue withDefaultValue(Double value) {
    Double newValue = Objects.requireNonNull(value, "defaultValue");
    if (this.defaultValue.equals(newValue)) return this;
    return new ImmutableVirtsonValue(this.id, this.valueId, this.typeId, this.deviceId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVirtsonValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVirtsonValue
        && equalsByValue((ImmutableVirtsonValue) another);
  }

  private boolean equalsByValue(ImmutableVirtsonValue another) {
    return Objects.equals(id, another.id)
        && valueId.equals(another.valueId)
        && typeId.equals(another.typeId)
        && deviceId.equals(another.deviceId)
        && defaultValue.equals(another.defaultValue);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code valueId}, {@code typeId}, {@code deviceId}, {@code defaultValue}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + Objects.hashCode(id);
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + defaultValue.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VirtsonValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VirtsonValue")
        .omitNullValues()
        .add("id", id)
        .add("valueId", valueId)
        .add("typeId", typeId)
        .add("deviceId", deviceId)
        .add("defaultValue", defaultValue)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link VirtParser.VirtsonValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtsonValue instance
   */
  public static ImmutableVirtsonValue copyOf(VirtParser.VirtsonValue instance) {
    if (instance instanceof ImmutableVirtsonValue) {
      return (ImmutableVirtsonValue) instance;
    }
    return ImmutableVirtsonValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVirtsonValue ImmutableVirtsonValue}.
   * <pre>
   * ImmutableVirtsonValue.builder()
   *    .id(String | null) // nullable {@link VirtParser.VirtsonValue#id() id}
   *    .valueId(de.telranix.pasw.value.core.legacy.api.Values) // required {@link VirtParser.VirtsonValue#valueId() valueId}
   *    .typeId(de.telranix.pasw.value.core.legacy.api.Types) // required {@link VirtParser.VirtsonValue#typeId() typeId}
   *    .deviceId(Integer) // required {@link VirtParser.VirtsonValue#deviceId() deviceId}
   *    .defaultValue(Double) // required {@link VirtParser.VirtsonValue#defaultValue() defaultValue}
   *    .build();
   * </pre>
   * @return A new ImmutableVirtsonValue builder
   */
  public static ImmutableVirtsonValue.Builder builder() {
    return new ImmutableVirtsonValue.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVirtsonValue ImmutableVirtsonValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VirtParser.VirtsonValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VALUE_ID = 0x1L;
    private static final long INIT_BIT_TYPE_ID = 0x2L;
    private static final long INIT_BIT_DEVICE_ID = 0x4L;
    private static final long INIT_BIT_DEFAULT_VALUE = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String id;
    private @Nullable Values valueId;
    private @Nullable Types typeId;
    private @Nullable Integer deviceId;
    private @Nullable Double defaultValue;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonValue} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(VirtParser.VirtsonValue instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code de.telranix.pasw.extdevice.virtualcommon.virtson.VirtParser.VirtsonBase} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(VirtParser.VirtsonBase instance) {
      Objects.requireNonNull(instance, "instance");
      mergeInternal(instance);
      return this;
    }

    private void mergeInternal(Object object) {
      @Var long bits = 0;
      if (object instanceof VirtParser.VirtsonValue) {
        VirtParser.VirtsonValue instance = (VirtParser.VirtsonValue) object;
        this.valueId(instance.valueId());
        this.typeId(instance.typeId());
        if ((bits & 0x1L) == 0) {
          @Nullable String idValue = instance.id();
          if (idValue != null) {
            id(idValue);
          }
          bits |= 0x1L;
        }
        this.deviceId(instance.deviceId());
        this.defaultValue(instance.defaultValue());
      }
      if (object instanceof VirtParser.VirtsonBase) {
        VirtParser.VirtsonBase instance = (VirtParser.VirtsonBase) object;
        if ((bits & 0x1L) == 0) {
          @Nullable String idValue = instance.id();
          if (idValue != null) {
            id(idValue);
          }
          bits |= 0x1L;
        }
      }
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonValue#id() id} attribute.
     * @param id The value for id (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(@Nullable String id) {
      this.id = id;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonValue#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueId(Values valueId) {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonValue#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeId(Types typeId) {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonValue#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(Integer deviceId) {
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link VirtParser.VirtsonValue#defaultValue() defaultValue} attribute.
     * @param defaultValue The value for defaultValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder defaultValue(Double defaultValue) {
      this.defaultValue = Objects.requireNonNull(defaultValue, "defaultValue");
      initBits &= ~INIT_BIT_DEFAULT_VALUE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVirtsonValue ImmutableVirtsonValue}.
     * @return An immutable instance of VirtsonValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVirtsonValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVirtsonValue(id, valueId, typeId, deviceId, defaultValue);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_DEFAULT_VALUE) != 0) attributes.add("defaultValue");
      return "Cannot build VirtsonValue, some of required attributes are not set " + attributes;
    }
  }
}
