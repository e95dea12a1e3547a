package de.telranix.pasw.device.impl.base.impl.cache.modules;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.api.IModuleInformation;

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
 * Immutable implementation of {@link IModuleInformationJson}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ModuleInformationJson.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ModuleInformationJson.copyOf()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "IModuleInformationJson", generator = "Immutables")
@Immutable
public final class ModuleInformationJson implements IModuleInformationJson {
  private final int moduleId;
  private final String moduleType;
  private final boolean configured;
  private final int lastPosition;
  private final int position;
  private final String path;
  private final long serialNumber;

  private ModuleInformationJson(Builder builder) {
    this.moduleId = builder.moduleId;
    this.moduleType = builder.moduleType;
    this.configured = builder.configured;
    this.lastPosition = builder.lastPosition;
    this.position = builder.position;
    this.path = builder.path;
    this.serialNumber = builder.serialNumberIsSet()
        ? builder.serialNumber
        : IModuleInformationJson.super.serialNumber();
  }

  private ModuleInformationJson(
      int moduleId,
      String moduleType,
      boolean configured,
      int lastPosition,
      int position,
      String path,
      long serialNumber) {
    this.moduleId = moduleId;
    this.moduleType = moduleType;
    this.configured = configured;
    this.lastPosition = lastPosition;
    this.position = position;
    this.path = path;
    this.serialNumber = serialNumber;
  }

  /**
   * @return The value of the {@code moduleId} attribute
   */
  @JsonProperty("moduleId")
  @Override
  public int moduleId() {
    return moduleId;
  }

  /**
   * @return The value of the {@code moduleType} attribute
   */
  @JsonProperty("moduleType")
  @Override
  public String moduleType() {
    return moduleType;
  }

  /**
   * @return The value of the {@code configured} attribute
   */
  @JsonProperty("configured")
  @Override
  public boolean configured() {
    return configured;
  }

  /**
   * @return The value of the {@code lastPosition} attribute
   */
  @JsonProperty("lastPosition")
  @Override
  public int lastPosition() {
    return lastPosition;
  }

  /**
   * @return The value of the {@code position} attribute
   */
  @JsonProperty("position")
  @Override
  public int position() {
    return position;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @JsonProperty("path")
  @Override
  public String path() {
    return path;
  }

  /**
   * @return The value of the {@code serialNumber} attribute
   */
  @JsonProperty("serialNumber")
  @Override
  public long serialNumber() {
    return serialNumber;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#moduleId() moduleId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for moduleId
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withModuleId(int value) {
    if (this.moduleId == value) return this;
    return new ModuleInformationJson(value, this.moduleType, this.configured, this.lastPosition, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#moduleType() moduleType} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for moduleType
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withModuleType(String value) {
    String newValue = Objects.requireNonNull(value, "moduleType");
    if (this.moduleType.equals(newValue)) return this;
    return new ModuleInformationJson(this.moduleId, newValue, this.configured, this.lastPosition, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#configured() configured} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configured
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withConfigured(boolean value) {
    if (this.configured == value) return this;
    return new ModuleInformationJson(this.moduleId, this.moduleType, value, this.lastPosition, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#lastPosition() lastPosition} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastPosition
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withLastPosition(int value) {
    if (this.lastPosition == value) return this;
    return new ModuleInformationJson(this.moduleId, this.moduleType, this.configured, value, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#position() position} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withPosition(int value) {
    if (this.position == value) return this;
    return new ModuleInformationJson(this.moduleId, this.moduleType, this.configured, this.lastPosition, value, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#path() path} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return new ModuleInformationJson(this.moduleId, this.moduleType, this.configured, this.lastPosition, this.position, newValue, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformationJson#serialNumber() serialNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialNumber
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformationJson withSerialNumber(long value) {
    if (this.serialNumber == value) return this;
    return new ModuleInformationJson(this.moduleId, this.moduleType, this.configured, this.lastPosition, this.position, this.path, value);
  }

  /**
   * This instance is equal to all instances of {@code ModuleInformationJson} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ModuleInformationJson
        && equalTo((ModuleInformationJson) another);
  }

  private boolean equalTo(ModuleInformationJson another) {
    return moduleId == another.moduleId
        && moduleType.equals(another.moduleType)
        && configured == another.configured
        && lastPosition == another.lastPosition
        && position == another.position
        && path.equals(another.path)
        && serialNumber == another.serialNumber;
  }

  /**
   * Computes a hash code from attributes: {@code moduleId}, {@code moduleType}, {@code configured}, {@code lastPosition}, {@code position}, {@code path}, {@code serialNumber}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + moduleId;
    h += (h << 5) + moduleType.hashCode();
    h += (h << 5) + Boolean.hashCode(configured);
    h += (h << 5) + lastPosition;
    h += (h << 5) + position;
    h += (h << 5) + path.hashCode();
    h += (h << 5) + Long.hashCode(serialNumber);
    return h;
  }

  /**
   * Prints the immutable value {@code ModuleInformationJson} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ModuleInformationJson{"
        + "moduleId=" + moduleId
        + ", moduleType=" + moduleType
        + ", configured=" + configured
        + ", lastPosition=" + lastPosition
        + ", position=" + position
        + ", path=" + path
        + ", serialNumber=" + serialNumber
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Deprecated
  @Generated(from = "IModuleInformationJson", generator = "Immutables")
  static final class Json implements IModuleInformationJson {
    boolean moduleIdIsSet;
    int moduleId;
    @Nullable String moduleType;
    boolean configuredIsSet;
    boolean configured;
    boolean lastPositionIsSet;
    int lastPosition;
    boolean positionIsSet;
    int position;
    @Nullable String path;
    boolean serialNumberIsSet;
    long serialNumber;
    @JsonProperty("moduleId")
    public void setModuleId(int moduleId) {
      this.moduleId = moduleId;
      this.moduleIdIsSet = true;
    }
    @JsonProperty("moduleType")
    public void setModuleType(String moduleType) {
      this.moduleType = moduleType;
    }
    @JsonProperty("configured")
    public void setConfigured(boolean configured) {
      this.configured = configured;
      this.configuredIsSet = true;
    }
    @JsonProperty("lastPosition")
    public void setLastPosition(int lastPosition) {
      this.lastPosition = lastPosition;
      this.lastPositionIsSet = true;
    }
    @JsonProperty("position")
    public void setPosition(int position) {
      this.position = position;
      this.positionIsSet = true;
    }
    @JsonProperty("path")
    public void setPath(String path) {
      this.path = path;
    }
    @JsonProperty("serialNumber")
    public void setSerialNumber(long serialNumber) {
      this.serialNumber = serialNumber;
      this.serialNumberIsSet = true;
    }
    @Override
    public int moduleId() { throw new UnsupportedOperationException(); }
    @Override
    public String moduleType() { throw new UnsupportedOperationException(); }
    @Override
    public boolean configured() { throw new UnsupportedOperationException(); }
    @Override
    public int lastPosition() { throw new UnsupportedOperationException(); }
    @Override
    public int position() { throw new UnsupportedOperationException(); }
    @Override
    public String path() { throw new UnsupportedOperationException(); }
    @Override
    public long serialNumber() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ModuleInformationJson fromJson(Json json) {
    Builder builder = ModuleInformationJson.builder();
    if (json.moduleIdIsSet) {
      builder.moduleId(json.moduleId);
    }
    if (json.moduleType != null) {
      builder.moduleType(json.moduleType);
    }
    if (json.configuredIsSet) {
      builder.configured(json.configured);
    }
    if (json.lastPositionIsSet) {
      builder.lastPosition(json.lastPosition);
    }
    if (json.positionIsSet) {
      builder.position(json.position);
    }
    if (json.path != null) {
      builder.path(json.path);
    }
    if (json.serialNumberIsSet) {
      builder.serialNumber(json.serialNumber);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link IModuleInformationJson} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ModuleInformationJson instance
   */
  public static ModuleInformationJson copyOf(IModuleInformationJson instance) {
    if (instance instanceof ModuleInformationJson) {
      return (ModuleInformationJson) instance;
    }
    return ModuleInformationJson.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ModuleInformationJson ModuleInformationJson}.
   * <pre>
   * ModuleInformationJson.builder()
   *    .moduleId(int) // required {@link IModuleInformationJson#moduleId() moduleId}
   *    .moduleType(String) // required {@link IModuleInformationJson#moduleType() moduleType}
   *    .configured(boolean) // required {@link IModuleInformationJson#configured() configured}
   *    .lastPosition(int) // required {@link IModuleInformationJson#lastPosition() lastPosition}
   *    .position(int) // required {@link IModuleInformationJson#position() position}
   *    .path(String) // required {@link IModuleInformationJson#path() path}
   *    .serialNumber(long) // optional {@link IModuleInformationJson#serialNumber() serialNumber}
   *    .build();
   * </pre>
   * @return A new ModuleInformationJson builder
   */
  public static ModuleInformationJson.Builder builder() {
    return new ModuleInformationJson.Builder();
  }

  /**
   * Builds instances of type {@link ModuleInformationJson ModuleInformationJson}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IModuleInformationJson", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_MODULE_ID = 0x1L;
    private static final long INIT_BIT_MODULE_TYPE = 0x2L;
    private static final long INIT_BIT_CONFIGURED = 0x4L;
    private static final long INIT_BIT_LAST_POSITION = 0x8L;
    private static final long INIT_BIT_POSITION = 0x10L;
    private static final long INIT_BIT_PATH = 0x20L;
    private static final long OPT_BIT_SERIAL_NUMBER = 0x1L;
    private long initBits = 0x3fL;
    private long optBits;

    private int moduleId;
    private @Nullable String moduleType;
    private boolean configured;
    private int lastPosition;
    private int position;
    private @Nullable String path;
    private long serialNumber;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IModuleInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IModuleInformation instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code IModuleInformationJson} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IModuleInformationJson instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof IModuleInformation) {
        IModuleInformation instance = (IModuleInformation) object;
        configured(instance.configured());
        path(instance.path());
        serialNumber(instance.serialNumber());
        moduleType(instance.moduleType());
        lastPosition(instance.lastPosition());
        position(instance.position());
        moduleId(instance.moduleId());
      }
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#moduleId() moduleId} attribute.
     * @param moduleId The value for moduleId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder moduleId(int moduleId) {
      this.moduleId = moduleId;
      initBits &= ~INIT_BIT_MODULE_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#moduleType() moduleType} attribute.
     * @param moduleType The value for moduleType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder moduleType(String moduleType) {
      this.moduleType = Objects.requireNonNull(moduleType, "moduleType");
      initBits &= ~INIT_BIT_MODULE_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#configured() configured} attribute.
     * @param configured The value for configured 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder configured(boolean configured) {
      this.configured = configured;
      initBits &= ~INIT_BIT_CONFIGURED;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#lastPosition() lastPosition} attribute.
     * @param lastPosition The value for lastPosition 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder lastPosition(int lastPosition) {
      this.lastPosition = lastPosition;
      initBits &= ~INIT_BIT_LAST_POSITION;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#position() position} attribute.
     * @param position The value for position 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder position(int position) {
      this.position = position;
      initBits &= ~INIT_BIT_POSITION;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#path() path} attribute.
     * @param path The value for path 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder path(String path) {
      this.path = Objects.requireNonNull(path, "path");
      initBits &= ~INIT_BIT_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformationJson#serialNumber() serialNumber} attribute.
     * @param serialNumber The value for serialNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder serialNumber(long serialNumber) {
      this.serialNumber = serialNumber;
      optBits |= OPT_BIT_SERIAL_NUMBER;
      return this;
    }

    /**
     * Builds a new {@link ModuleInformationJson ModuleInformationJson}.
     * @return An immutable instance of ModuleInformationJson
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ModuleInformationJson build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ModuleInformationJson(this);
    }

    private boolean serialNumberIsSet() {
      return (optBits & OPT_BIT_SERIAL_NUMBER) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MODULE_ID) != 0) attributes.add("moduleId");
      if ((initBits & INIT_BIT_MODULE_TYPE) != 0) attributes.add("moduleType");
      if ((initBits & INIT_BIT_CONFIGURED) != 0) attributes.add("configured");
      if ((initBits & INIT_BIT_LAST_POSITION) != 0) attributes.add("lastPosition");
      if ((initBits & INIT_BIT_POSITION) != 0) attributes.add("position");
      if ((initBits & INIT_BIT_PATH) != 0) attributes.add("path");
      return "Cannot build ModuleInformationJson, some of required attributes are not set " + attributes;
    }
  }
}
