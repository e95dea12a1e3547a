package de.telranix.pasw.virtual.measuringpoint.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.Arrays;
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
@Generated(from = "IVirtualMeasuringPoint", generator = "Immutables")
@Immutable
public final class VirtualMeasuringPoint implements IVirtualMeasuringPoint {
  private final String deviceId;
  private final String name;
  private final String description;
  private final INamedSubDeviceDTO[] subDevices;

  private VirtualMeasuringPoint(
      String deviceId,
      String name,
      String description,
      INamedSubDeviceDTO[] subDevices) {
    this.deviceId = deviceId;
    this.name = name;
    this.description = description;
    this.subDevices = subDevices;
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

  @JsonProperty("subDevices")
  @Override
  public INamedSubDeviceDTO[] subDevices() {
    return subDevices.clone();
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPoint#deviceId() deviceId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for deviceId
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPoint withDeviceId(String value) {
    String newValue = Objects.requireNonNull(value, "deviceId");
    if (this.deviceId.equals(newValue)) return this;
    return new VirtualMeasuringPoint(newValue, this.name, this.description, this.subDevices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPoint#name() name} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPoint withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new VirtualMeasuringPoint(this.deviceId, newValue, this.description, this.subDevices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVirtualMeasuringPoint#description() description} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for description
   * @return A modified copy of the {@code this} object
   */
  public final VirtualMeasuringPoint withDescription(String value) {
    String newValue = Objects.requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new VirtualMeasuringPoint(this.deviceId, this.name, newValue, this.subDevices);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link IVirtualMeasuringPoint#subDevices() subDevices}.
   * The array is cloned before being saved as attribute values.
   * @param elements The non-null elements for subDevices
   * @return A modified copy of {@code this} object
   */
  public final VirtualMeasuringPoint withSubDevices(INamedSubDeviceDTO... elements) {
    INamedSubDeviceDTO[] newValue = elements.clone();
    return new VirtualMeasuringPoint(this.deviceId, this.name, this.description, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VirtualMeasuringPoint
        && equalTo(0, (VirtualMeasuringPoint) another);
  }

  private boolean equalTo(int synthetic, VirtualMeasuringPoint another) {
    return deviceId.equals(another.deviceId)
        && name.equals(another.name)
        && description.equals(another.description)
        && Arrays.equals(subDevices, another.subDevices);
  }

  /**
   * Computes a hash code from attributes: {@code deviceId}, {@code name}, {@code description}, {@code subDevices}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + deviceId.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + description.hashCode();
    h += (h << 5) + Arrays.hashCode(subDevices);
    return h;
  }

  /**
   * Prints the immutable value {@code VirtualMeasuringPoint} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VirtualMeasuringPoint{"
        + "deviceId=" + deviceId
        + ", name=" + name
        + ", description=" + description
        + ", subDevices=" + java.util.Arrays.toString(subDevices)
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "IVirtualMeasuringPoint", generator = "Immutables")
  static final class Json implements IVirtualMeasuringPoint {
    @Nullable String deviceId;
    @Nullable String name;
    @Nullable String description;
    @Nullable INamedSubDeviceDTO[] subDevices;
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
    @JsonProperty("subDevices")
    public void setSubDevices(INamedSubDeviceDTO[] subDevices) {
      this.subDevices = subDevices;
    }
    @Override
    public String deviceId() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public INamedSubDeviceDTO[] subDevices() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static VirtualMeasuringPoint fromJson(Json json) {
    VirtualMeasuringPoint.Builder builder = VirtualMeasuringPoint.builder();
    if (json.deviceId != null) {
      builder.deviceId(json.deviceId);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.subDevices != null) {
      builder.subDevices(json.subDevices);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IVirtualMeasuringPoint} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VirtualMeasuringPoint instance
   */
  public static VirtualMeasuringPoint copyOf(IVirtualMeasuringPoint instance) {
    if (instance instanceof VirtualMeasuringPoint) {
      return (VirtualMeasuringPoint) instance;
    }
    return VirtualMeasuringPoint.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VirtualMeasuringPoint VirtualMeasuringPoint}.
   * <pre>
   * VirtualMeasuringPoint.builder()
   *    .deviceId(String) // required {@link IVirtualMeasuringPoint#deviceId() deviceId}
   *    .name(String) // required {@link IVirtualMeasuringPoint#name() name}
   *    .description(String) // required {@link IVirtualMeasuringPoint#description() description}
   *    .subDevices(INamedSubDeviceDTO...) // required {@link IVirtualMeasuringPoint#subDevices() subDevices}
   *    .build();
   * </pre>
   * @return A new VirtualMeasuringPoint builder
   */
  public static VirtualMeasuringPoint.Builder builder() {
    return new VirtualMeasuringPoint.Builder();
  }

  /**
   * Builds instances of type {@link VirtualMeasuringPoint VirtualMeasuringPoint}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVirtualMeasuringPoint", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_DEVICE_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_DESCRIPTION = 0x4L;
    private static final long INIT_BIT_SUB_DEVICES = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String deviceId;
    private @Nullable String name;
    private @Nullable String description;
    private @Nullable INamedSubDeviceDTO[] subDevices;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVirtualMeasuringPoint} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPoint.Builder from(IVirtualMeasuringPoint instance) {
      Objects.requireNonNull(instance, "instance");
      deviceId(instance.deviceId());
      name(instance.name());
      description(instance.description());
      subDevices(instance.subDevices());
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPoint#deviceId() deviceId} attribute.
     * @param deviceId The value for deviceId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("deviceId")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPoint.Builder deviceId(String deviceId) {
      this.deviceId = Objects.requireNonNull(deviceId, "deviceId");
      initBits &= ~INIT_BIT_DEVICE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPoint#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("name")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPoint.Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link IVirtualMeasuringPoint#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPoint.Builder description(String description) {
      this.description = Objects.requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Sets the elements of the {@link IVirtualMeasuringPoint#subDevices() subDevices} array, replacing any previous ones.
     * @param elements The variadic array of elements for subDevices
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subDevices")
    @CanIgnoreReturnValue 
    public final VirtualMeasuringPoint.Builder subDevices(INamedSubDeviceDTO... elements) {
      this.subDevices = elements.clone();
      initBits &= ~INIT_BIT_SUB_DEVICES;
      return this;
    }

    /**
     * Builds a new {@link VirtualMeasuringPoint VirtualMeasuringPoint}.
     * @return An immutable instance of VirtualMeasuringPoint
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VirtualMeasuringPoint build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VirtualMeasuringPoint(deviceId, name, description, subDevices);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DEVICE_ID) != 0) attributes.add("deviceId");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_SUB_DEVICES) != 0) attributes.add("subDevices");
      return "Cannot build VirtualMeasuringPoint, some of required attributes are not set " + attributes;
    }
  }
}
