package de.telranix.pasw.extdevice.excelinputdevice;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
@Generated(
  from = "ValueFetcherFactorDecorator.IValueTypeDeviceId",
  generator = "Immutables"
)
@Immutable
final class ValueTypeDeviceId
  implements ValueFetcherFactorDecorator.IValueTypeDeviceId
{
  private final int deviceId;
  private final String valueId;
  private final String typeId;

  private ValueTypeDeviceId(int deviceId, String valueId, String typeId)
  {
    this.deviceId = deviceId;
    this.valueId = valueId;
    this.typeId = typeId;
  }

  /**
   * @return The value of the {@code deviceId} attribute
   */
  @Override
  public int deviceId()
  {
    return deviceId;
  }

  /**
   * @return The value of the {@code valueId} attribute
   */
  @Override
  public String valueId()
  {
    return valueId;
  }

  /**
   * @return The value of the {@code typeId} attribute
   */
  @Override
  public String typeId()
  {
    return typeId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueTypeDeviceId#deviceId() deviceId} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final ValueTypeDeviceId withDeviceId(int value)
  {
    if (this.deviceId == value)
      return this;
    return new ValueTypeDeviceId(value, this.valueId, this.typeId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueTypeDeviceId#valueId() valueId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueId
   * @return A modified copy of the {@code this} object
   */
  public final ValueTypeDeviceId withValueId(String value)
  {
    String newValue = Objects.requireNonNull(value, "valueId");
    if (this.valueId.equals(newValue))
      return this;
    return new ValueTypeDeviceId(this.deviceId, newValue, this.typeId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueTypeDeviceId#typeId() typeId} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for typeId
   * @return A modified copy of the {@code this} object
   */
  public final ValueTypeDeviceId withTypeId(String value)
  {
    String newValue = Objects.requireNonNull(value, "typeId");
    if (this.typeId.equals(newValue))
      return this;
    return new ValueTypeDeviceId(this.deviceId, this.valueId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ValueTypeDeviceId} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another)
  {
    if (this == another)
      return true;
    return another instanceof ValueTypeDeviceId
        && equalTo(0, (ValueTypeDeviceId) another);
  }

  private boolean equalTo(int synthetic, ValueTypeDeviceId another)
  {
    return deviceId == another.deviceId
        && valueId.equals(another.valueId)
        && typeId.equals(another.typeId);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code valueId}, {@code typeId}.
   * @return hashCode value
   */
  @Override
  public int hashCode()
  {
    int h = 5381;
    h += (h << 5) + deviceId;
    h += (h << 5) + valueId.hashCode();
    h += (h << 5) + typeId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ValueTypeDeviceId} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString()
  {
    return "ValueTypeDeviceId{"
        + "deviceId=" + deviceId
        + ", valueId=" + valueId
        + ", typeId=" + typeId
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link IValueTypeDeviceId} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable IValueTypeDeviceId instance
   */
  public static ValueTypeDeviceId copyOf(
    ValueFetcherFactorDecorator.IValueTypeDeviceId instance)
  {
    if (instance instanceof ValueTypeDeviceId)
      return (ValueTypeDeviceId) instance;
    return ValueTypeDeviceId.builder().from(instance).build();
  }

  /**
   * Creates a builder for {@link ValueTypeDeviceId ValueTypeDeviceId}.
   * <pre>
   * ValueTypeDeviceId.builder()
   *    .deviceId(int) // required {@link IValueTypeDeviceId#deviceId() deviceId}
   *    .valueId(String) // required {@link IValueTypeDeviceId#valueId() valueId}
   *    .typeId(String) // required {@link IValueTypeDeviceId#typeId() typeId}
   *    .build();
   * </pre>
   * @return A new ValueTypeDeviceId builder
   */
  public static ValueTypeDeviceId.Builder builder()
  {
    return new ValueTypeDeviceId.Builder();
  }

  /**
   * Builds instances of {@link ValueTypeDeviceId ValueTypeDeviceId}.
   * Prefer to use {@link ValueTypeDeviceId#builder() ValueTypeDeviceId.builder()} to create a builder.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(
    from = "ValueFetcherFactorDecorator.IValueTypeDeviceId",
    generator = "Immutables"
  )
  @NotThreadSafe
  public static final class Builder
  {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_VALUE_ID = 0x2L;
    private static final long INIT_BIT_TYPE_ID = 0x4L;
    private long initBits = 0x7L;

    private int deviceId;
    private @Nullable String valueId;
    private @Nullable String typeId;

    private Builder()
    {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IValueTypeDeviceId} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(
      ValueFetcherFactorDecorator.IValueTypeDeviceId instance)
    {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      valueId(instance.valueId());
      typeId(instance.typeId());
      return this;
    }

    /**
     * Initializes the value for the {@link IValueTypeDeviceId#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceId(int deviceId)
    {
      this.deviceId = deviceId;
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IValueTypeDeviceId#valueId() valueId} attribute.
     * @param valueId The value for valueId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueId(String valueId)
    {
      this.valueId = Objects.requireNonNull(valueId, "valueId");
      initBits &= ~INIT_BIT_VALUE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IValueTypeDeviceId#typeId() typeId} attribute.
     * @param typeId The value for typeId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder typeId(String typeId)
    {
      this.typeId = Objects.requireNonNull(typeId, "typeId");
      initBits &= ~INIT_BIT_TYPE_ID;
      return this;
    }

    /**
     * Builds a new {@link ValueTypeDeviceId ValueTypeDeviceId}.
     * @return An immutable instance of IValueTypeDeviceId
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ValueTypeDeviceId build()
    {
      if (initBits != 0)
        throw new IllegalStateException(formatRequiredAttributesMessage());
      return new ValueTypeDeviceId(deviceId, valueId, typeId);
    }

    private String formatRequiredAttributesMessage()
    {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_VALUE_ID) != 0) attributes.add("valueId");
      if ((initBits & INIT_BIT_TYPE_ID) != 0) attributes.add("typeId");
      return "Cannot build ValueTypeDeviceId, some of required attributes are not set " + attributes;
    }
  }
}
