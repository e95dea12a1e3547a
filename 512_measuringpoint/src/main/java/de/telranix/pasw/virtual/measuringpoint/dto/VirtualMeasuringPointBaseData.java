package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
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
@Generated(from = "IVirtualMeasuringPointBaseData", generator = "Immutables")
@Immutable
public final class VirtualMeasuringPointBaseData implements IVirtualMeasuringPointBaseData {
  private final String deviceId;
  private final String name;
  private final String description;

  private VirtualMeasuringPointBaseData(String deviceId, String name, String description) {
    this.deviceId = deviceId;
    this.name = name;
    this.description = description;
  }

  @JsonProperty("deviceId")
  @Override
  public String deviceId() {
    return deviceId;
  }

  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  @JsonProperty("description")
  @Override
  public String description() {
    return description;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointBaseData#deviceId() deviceId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPointBaseData withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new VirtualMeasuringPointBaseData(newValue, this.name, this.description);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointBaseData#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPointBaseData withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new VirtualMeasuringPointBaseData(this.deviceId, newValue, this.description);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPointBaseData#description() description} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPointBaseData withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new VirtualMeasuringPointBaseData(this.deviceId, this.name, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VirtualMeasuringPointBaseData
        && equalTo(0, (VirtualMeasuringPointBaseData) another);
  }

  private boolean equalTo(int synthetic, VirtualMeasuringPointBaseData another) {
    return deviceId.equals(another.deviceId)
        && name.equals(another.name)
        && description.equals(another.description);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code name}, {@code description}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + description.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VirtualMeasuringPointBaseData} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VirtualMeasuringPointBaseData{"
        + "deviceId=" + deviceId
        + ", name=" + name
        + ", description=" + description
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IVirtualMeasuringPointBaseData", generator = "Immutables")
  static final class Json implements IVirtualMeasuringPointBaseData {
    @Nullable String deviceId;
    @Nullable String name;
    @Nullable String description;
    @JsonProperty("deviceId")
    public void setDeviceId(String deviceId) {
      this.deviceId = deviceId;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @Override
    public String deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VirtualMeasuringPointBaseData fromJson(Json json) {
    VirtualMeasuringPointBaseData.Builder builder = VirtualMeasuringPointBaseData.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVirtualMeasuringPointBaseData} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtualMeasuringPointBaseData instance
   */
  public static VirtualMeasuringPointBaseData copyOf(IVirtualMeasuringPointBaseData instance) {
    if (instance instanceof VirtualMeasuringPointBaseData) {
      return (VirtualMeasuringPointBaseData) instance;
    }
    return VirtualMeasuringPointBaseData.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VirtualMeasuringPointBaseData VirtualMeasuringPointBaseData}.
   * <pre>
   * VirtualMeasuringPointBaseData.builder()
   *    .deviceId(String) // required {@link IVirtualMeasuringPointBaseData#deviceId() deviceId}
   *    .name(String) // required {@link IVirtualMeasuringPointBaseData#name() name}
   *    .description(String) // required {@link IVirtualMeasuringPointBaseData#description() description}
   *    .build();
   * </pre>
   * @return A new VirtualMeasuringPointBaseData builder
   */
  public static VirtualMeasuringPointBaseData.Builder builder() {
    return new VirtualMeasuringPointBaseData.Builder();
  }

  /**
   * Builds instances of type {@link VirtualMeasuringPointBaseData VirtualMeasuringPointBaseData}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVirtualMeasuringPointBaseData", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_DESCRIPTION = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String deviceId;
    private @Nullable String name;
    private @Nullable String description;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVirtualMeasuringPointBaseData} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPointBaseData.Builder from(IVirtualMeasuringPointBaseData instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      name(instance.name());
      description(instance.description());
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointBaseData#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceId")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPointBaseData.Builder deviceId(String deviceId) {
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointBaseData#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPointBaseData.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPointBaseData#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPointBaseData.Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Builds a new {@link VirtualMeasuringPointBaseData VirtualMeasuringPointBaseData}.
     * @return An immutable instance of VirtualMeasuringPointBaseData
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VirtualMeasuringPointBaseData build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VirtualMeasuringPointBaseData(deviceId, name, description);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      return "Cannot build VirtualMeasuringPointBaseData, some of required attributes are not set " + attributes;
    }
  }
}
