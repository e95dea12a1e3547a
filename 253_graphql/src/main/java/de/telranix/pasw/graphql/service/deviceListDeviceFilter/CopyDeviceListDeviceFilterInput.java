package de.telranix.pasw.graphql.service.deviceListDeviceFilter;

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

/**
 * Immutable implementation of {@link ICopyDeviceListDeviceFilterInput}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code CopyDeviceListDeviceFilterInput.builder()}.
 */
@Generated(from = "ICopyDeviceListDeviceFilterInput", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class CopyDeviceListDeviceFilterInput implements ICopyDeviceListDeviceFilterInput {
  private final String id;
  private final String deviceListId;

  private CopyDeviceListDeviceFilterInput(String id, String deviceListId) {
    this.id = id;
    this.deviceListId = deviceListId;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @Override
  public String id() {
    return id;
  }

  /**
   * @return The value of the {@code deviceListId} attribute
   */
  @Override
  public String deviceListId() {
    return deviceListId;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICopyDeviceListDeviceFilterInput#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final CopyDeviceListDeviceFilterInput withId(String value) {
    String newValue = Objects.requireNonNull(value, "id");
    if (this.id.equals(newValue)) return this;
    return new CopyDeviceListDeviceFilterInput(newValue, this.deviceListId);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ICopyDeviceListDeviceFilterInput#deviceListId() deviceListId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceListId
   * @return A modified copy of the {@code this} object
   */
  public final CopyDeviceListDeviceFilterInput withDeviceListId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceListId");
    if (this.deviceListId.equals(newValue)) return this;
    return new CopyDeviceListDeviceFilterInput(this.id, newValue);
  }

  /**
   * This instance is equal to all instances of {@code CopyDeviceListDeviceFilterInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof CopyDeviceListDeviceFilterInput
        && equalTo(0, (CopyDeviceListDeviceFilterInput) another);
  }

  private boolean equalTo(int synthetic, CopyDeviceListDeviceFilterInput another) {
    return id.equals(another.id)
        && deviceListId.equals(another.deviceListId);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code deviceListId}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + deviceListId.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code CopyDeviceListDeviceFilterInput} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "CopyDeviceListDeviceFilterInput"
        + "{id=" + id
        + ", deviceListId=" + deviceListId
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ICopyDeviceListDeviceFilterInput} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable CopyDeviceListDeviceFilterInput instance
   */
  public static CopyDeviceListDeviceFilterInput copyOf(ICopyDeviceListDeviceFilterInput instance) {
    if (instance instanceof CopyDeviceListDeviceFilterInput) {
      return (CopyDeviceListDeviceFilterInput) instance;
    }
    return CopyDeviceListDeviceFilterInput.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link CopyDeviceListDeviceFilterInput CopyDeviceListDeviceFilterInput}.
   * <pre>
   * CopyDeviceListDeviceFilterInput.builder()
   *    .id(String) // required {@link ICopyDeviceListDeviceFilterInput#id() id}
   *    .deviceListId(String) // required {@link ICopyDeviceListDeviceFilterInput#deviceListId() deviceListId}
   *    .build();
   * </pre>
   * @return A new CopyDeviceListDeviceFilterInput builder
   */
  public static CopyDeviceListDeviceFilterInput.Builder builder() {
    return new CopyDeviceListDeviceFilterInput.Builder();
  }

  /**
   * Builds instances of type {@link CopyDeviceListDeviceFilterInput CopyDeviceListDeviceFilterInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ICopyDeviceListDeviceFilterInput", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_DEVICE_LIST_ID = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String id;
    private @Nullable String deviceListId;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ICopyDeviceListDeviceFilterInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ICopyDeviceListDeviceFilterInput instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      deviceListId(instance.deviceListId());
      return this;
    }

    /**
     * Initializes the value for the {@link ICopyDeviceListDeviceFilterInput#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ICopyDeviceListDeviceFilterInput#deviceListId() deviceListId} attribute.
     * @param deviceListId The value for deviceListId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder deviceListId(String deviceListId) {
      this.deviceListId = Objects.requireNonNull(deviceListId, "deviceListId");
      initBits &= ~INIT_BIT_DEVICE_LIST_ID;
      return this;
    }

    /**
     * Builds a new {@link CopyDeviceListDeviceFilterInput CopyDeviceListDeviceFilterInput}.
     * @return An immutable instance of CopyDeviceListDeviceFilterInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public CopyDeviceListDeviceFilterInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new CopyDeviceListDeviceFilterInput(id, deviceListId);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_DEVICE_LIST_ID) != 0) attributes.add("deviceListId");
      return "Cannot build CopyDeviceListDeviceFilterInput, some of required attributes are not set " + attributes;
    }
  }
}
