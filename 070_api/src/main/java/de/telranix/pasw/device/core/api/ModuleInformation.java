package de.telranix.pasw.device.core.api;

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
 * Immutable implementation of {@link IModuleInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ModuleInformation.builder()}.
 */
@Generated(from = "IModuleInformation", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
@CheckReturnValue
@Immutable
public final class ModuleInformation
    implements IModuleInformation
{
  private final int moduleId;
  private final String moduleType;
  private final boolean configured;
  private final int lastPosition;
  private final int position;
  private final String path;
  private final long serialNumber;

  private ModuleInformation(ModuleInformation.Builder builder) {
    this.moduleId = builder.moduleId;
    this.moduleType = builder.moduleType;
    this.configured = builder.configured;
    this.lastPosition = builder.lastPosition;
    this.position = builder.position;
    this.path = builder.path;
    this.serialNumber = builder.serialNumberIsSet()
        ? builder.serialNumber
        : IModuleInformation.super.serialNumber();
  }

  private ModuleInformation(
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
  @Override
  public int moduleId() {
    return moduleId;
  }

  /**
   * @return The value of the {@code moduleType} attribute
   */
  @Override
  public String moduleType() {
    return moduleType;
  }

  /**
   * @return The value of the {@code configured} attribute
   */
  @Override
  public boolean configured() {
    return configured;
  }

  /**
   * @return The value of the {@code lastPosition} attribute
   */
  @Override
  public int lastPosition() {
    return lastPosition;
  }

  /**
   * @return The value of the {@code position} attribute
   */
  @Override
  public int position() {
    return position;
  }

  /**
   * @return The value of the {@code path} attribute
   */
  @Override
  public String path() {
    return path;
  }

  /**
   * @return The value of the {@code serialNumber} attribute
   */
  @Override
  public long serialNumber() {
    return serialNumber;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#moduleId() moduleId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for moduleId
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withModuleId(int value) {
    if (this.moduleId == value) return this;
    return new ModuleInformation(value, this.moduleType, this.configured, this.lastPosition, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#moduleType() moduleType} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for moduleType
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withModuleType(String value) {
    String newValue = Objects.requireNonNull(value, "moduleType");
    if (this.moduleType.equals(newValue)) return this;
    return new ModuleInformation(this.moduleId, newValue, this.configured, this.lastPosition, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#configured() configured} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for configured
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withConfigured(boolean value) {
    if (this.configured == value) return this;
    return new ModuleInformation(this.moduleId, this.moduleType, value, this.lastPosition, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#lastPosition() lastPosition} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for lastPosition
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withLastPosition(int value) {
    if (this.lastPosition == value) return this;
    return new ModuleInformation(this.moduleId, this.moduleType, this.configured, value, this.position, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#position() position} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for position
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withPosition(int value) {
    if (this.position == value) return this;
    return new ModuleInformation(this.moduleId, this.moduleType, this.configured, this.lastPosition, value, this.path, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#path() path} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for path
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withPath(String value) {
    String newValue = Objects.requireNonNull(value, "path");
    if (this.path.equals(newValue)) return this;
    return new ModuleInformation(this.moduleId, this.moduleType, this.configured, this.lastPosition, this.position, newValue, this.serialNumber);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleInformation#serialNumber() serialNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for serialNumber
   * @return A modified copy of the {@code this} object
   */
  public final ModuleInformation withSerialNumber(long value) {
    if (this.serialNumber == value) return this;
    return new ModuleInformation(this.moduleId, this.moduleType, this.configured, this.lastPosition, this.position, this.path, value);
  }

  /**
   * This instance is equal to all instances of {@code ModuleInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ModuleInformation
        && equalTo((ModuleInformation) another);
  }

  private boolean equalTo(ModuleInformation another) {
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
   * Prints the immutable value {@code ModuleInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ModuleInformation{"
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
   * Creates an immutable copy of a {@link IModuleInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ModuleInformation instance
   */
  public static ModuleInformation copyOf(IModuleInformation instance) {
    if (instance instanceof ModuleInformation) {
      return (ModuleInformation) instance;
    }
    return ModuleInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ModuleInformation ModuleInformation}.
   * @return A new ModuleInformation builder
   */
  public static ModuleInformation.Builder builder() {
    return new ModuleInformation.Builder();
  }

  /**
   * Builds instances of type {@link ModuleInformation ModuleInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IModuleInformation", generator = "Immutables")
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
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IModuleInformation instance) {
      Objects.requireNonNull(instance, "instance");
      moduleId(instance.moduleId());
      moduleType(instance.moduleType());
      configured(instance.configured());
      lastPosition(instance.lastPosition());
      position(instance.position());
      path(instance.path());
      serialNumber(instance.serialNumber());
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleInformation#moduleId() moduleId} attribute.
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
     * Initializes the value for the {@link IModuleInformation#moduleType() moduleType} attribute.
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
     * Initializes the value for the {@link IModuleInformation#configured() configured} attribute.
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
     * Initializes the value for the {@link IModuleInformation#lastPosition() lastPosition} attribute.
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
     * Initializes the value for the {@link IModuleInformation#position() position} attribute.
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
     * Initializes the value for the {@link IModuleInformation#path() path} attribute.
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
     * Initializes the value for the {@link IModuleInformation#serialNumber() serialNumber} attribute.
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
     * Builds a new {@link ModuleInformation ModuleInformation}.
     * @return An immutable instance of ModuleInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ModuleInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ModuleInformation(this);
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
      return "Cannot build ModuleInformation, some of required attributes are not set " + attributes;
    }
  }
}
