package de.telranix.pasw.rest.protomarker;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"all"})
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
final class DeviceMarker implements DevicesWithMarker.IDeviceMarker {
  private final long id;
  private final String name;
  private final String marker;

  private DeviceMarker(long id, String name, String marker) {
    this.id = id;
    this.name = name;
    this.marker = marker;
  }

  /**
   * @return The value of the {@code id} attribute
   */
  @JsonProperty("id")
  @Override
  public long id() {
    return id;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @JsonProperty("name")
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code marker} attribute
   */
  @JsonProperty("marker")
  @Override
  public String marker() {
    return marker;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesWithMarker.IDeviceMarker#id() id} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final DeviceMarker withId(long value) {
    if (this.id == value) return this;
    return new DeviceMarker(value, this.name, this.marker);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesWithMarker.IDeviceMarker#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy of the {@code this} object
   */
  public final DeviceMarker withName(String value) {
    if (this.name.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "name");
    return new DeviceMarker(this.id, newValue, this.marker);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DevicesWithMarker.IDeviceMarker#marker() marker} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for marker
   * @return A modified copy of the {@code this} object
   */
  public final DeviceMarker withMarker(String value) {
    if (this.marker.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "marker");
    return new DeviceMarker(this.id, this.name, newValue);
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof DeviceMarker
        && equalTo((DeviceMarker) another);
  }

  private boolean equalTo(DeviceMarker another) {
    return id == another.id
        && name.equals(another.name)
        && marker.equals(another.marker);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code name}, {@code marker}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(id);
    h += (h << 5) + name.hashCode();
    h += (h << 5) + marker.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DeviceMarker{{'{'}}id=id, name=name, marker=marker{'}'}}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DeviceMarker{"
        + "id=" + id
        + ", name=" + name
        + ", marker=" + marker
        + "}";
  }

  /**
   * Mutable holder that Jackson fills before {@link #fromJson(Json)} builds the immutable value.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json implements DevicesWithMarker.IDeviceMarker {
    long id;
    boolean idIsSet;
    String name;
    String marker;
    @JsonProperty("id")
    public void setId(long id) {
      this.id = id;
      this.idIsSet = true;
    }
    @JsonProperty("name")
    public void setName(String name) {
      this.name = name;
    }
    @JsonProperty("marker")
    public void setMarker(String marker) {
      this.marker = marker;
    }
    @Override
    public long id() { throw new UnsupportedOperationException(); }
    @Override
    public String name() { throw new UnsupportedOperationException(); }
    @Override
    public String marker() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static DeviceMarker fromJson(Json json) {
    DeviceMarker.Builder builder = DeviceMarker.builder();
    if (json.idIsSet) {
      builder.id(json.id);
    }
    if (json.name != null) {
      builder.name(json.name);
    }
    if (json.marker != null) {
      builder.marker(json.marker);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link DevicesWithMarker.IDeviceMarker} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DeviceMarker instance
   */
  public static DeviceMarker copyOf(DevicesWithMarker.IDeviceMarker instance) {
    if (instance instanceof DeviceMarker) {
      return (DeviceMarker) instance;
    }
    return DeviceMarker.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link DeviceMarker DeviceMarker}.
   * <pre>
   * DeviceMarker.builder()
   *    .id(long) // required {@link DevicesWithMarker.IDeviceMarker#id() id}
   *    .name(String) // required {@link DevicesWithMarker.IDeviceMarker#name() name}
   *    .marker(String) // required {@link DevicesWithMarker.IDeviceMarker#marker() marker}
   *    .build();
   * </pre>
   * @return A new DeviceMarker builder
   */
  public static DeviceMarker.Builder builder() {
    return new DeviceMarker.Builder();
  }

  /**
   * Builds instances of type {@link DeviceMarker DeviceMarker}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_NAME = 0x2L;
    private static final long INIT_BIT_MARKER = 0x4L;
    private long initBits = 0x7L;

    private long id;
    private String name;
    private String marker;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DevicesWithMarker.IDeviceMarker} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(DevicesWithMarker.IDeviceMarker instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.id());
      name(instance.name());
      marker(instance.marker());
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesWithMarker.IDeviceMarker#id() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(long id) {
      this.id = id;
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesWithMarker.IDeviceMarker#name() name} attribute.
     * @param name The value for name 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      initBits &= ~INIT_BIT_NAME;
      return this;
    }

    /**
     * Initializes the value for the {@link DevicesWithMarker.IDeviceMarker#marker() marker} attribute.
     * @param marker The value for marker 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder marker(String marker) {
      this.marker = Objects.requireNonNull(marker, "marker");
      initBits &= ~INIT_BIT_MARKER;
      return this;
    }

    /**
     * Builds a new {@link DeviceMarker DeviceMarker}.
     * @return An immutable instance of DeviceMarker
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public DeviceMarker build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new DeviceMarker(id, name, marker);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_MARKER) != 0) attributes.add("marker");
      return "Cannot build DeviceMarker, some of required attributes are not set " + attributes;
    }
  }
}
