package de.telranix.pasw.device.common.ui;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.value.core.common.CalcModeEnum;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * A user-defined value of a device: its uuid, name, unit and calculation mode. The immutable
 * implementation is {@link UserDefinedValue}.
 */
@Generated(from = "IUserDefinedValue", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class UserDefinedValue implements IUserDefinedValue {
  private final String uuid;
  private final String name;
  private final String unit;
  private final CalcModeEnum calcMode;

  private UserDefinedValue(UserDefinedValue.Builder builder) {
    this.name = builder.name;
    this.unit = builder.unit;
    this.calcMode = builder.calcMode;
    this.uuid = builder.uuid != null
        ? builder.uuid
        : Objects.requireNonNull(IUserDefinedValue.super.uuid(), "uuid");
  }

  private UserDefinedValue(
      String uuid,
      String name,
      String unit,
      CalcModeEnum calcMode) {
    this.uuid = uuid;
    this.name = name;
    this.unit = unit;
    this.calcMode = calcMode;
  }

  /**
   * A new value gets a random uuid unless one is given.
   */
  @Override
  public String uuid() {
    return uuid;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public String name() {
    return name;
  }

  /**
   * @return The value of the {@code unit} attribute
   */
  @Override
  public String unit() {
    return unit;
  }

  /**
   * @return The value of the {@code calcMode} attribute
   */
  @Override
  public CalcModeEnum calcMode() {
    return calcMode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUserDefinedValue#uuid() uuid} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for uuid
   * @return A modified copy or the {@code this} object
   */
  public final UserDefinedValue withUuid(String value) {
    String newValue = Objects.requireNonNull(value, "uuid");
    if (this.uuid.equals(newValue)) return this;
    return new UserDefinedValue(newValue, this.name, this.unit, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUserDefinedValue#name() name} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for name
   * @return A modified copy or the {@code this} object
   */
  public final UserDefinedValue withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (this.name.equals(newValue)) return this;
    return new UserDefinedValue(this.uuid, newValue, this.unit, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUserDefinedValue#unit() unit} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unit
   * @return A modified copy or the {@code this} object
   */
  public final UserDefinedValue withUnit(String value) {
    String newValue = Objects.requireNonNull(value, "unit");
    if (this.unit.equals(newValue)) return this;
    return new UserDefinedValue(this.uuid, this.name, newValue, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IUserDefinedValue#calcMode() calcMode} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for calcMode
   * @return A modified copy or the {@code this} object
   */
  public final UserDefinedValue withCalcMode(CalcModeEnum value) {
    CalcModeEnum newValue = Objects.requireNonNull(value, "calcMode");
    if (this.calcMode == newValue) return this;
    return new UserDefinedValue(this.uuid, this.name, this.unit, newValue);
  }

  /**
   * This instance is equal to all instances of {@code UserDefinedValue} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UserDefinedValue
        && equalsByValue((UserDefinedValue) another);
  }

  private boolean equalsByValue(UserDefinedValue another) {
    return uuid.equals(another.uuid)
        && name.equals(another.name)
        && unit.equals(another.unit)
        && calcMode.equals(another.calcMode);
  }

  /**
   * Computes a hash code from attributes: {@code uuid}, {@code name}, {@code unit}, {@code calcMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + uuid.hashCode();
    h += (h << 5) + name.hashCode();
    h += (h << 5) + unit.hashCode();
    h += (h << 5) + calcMode.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UserDefinedValue} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("UserDefinedValue")
        .omitNullValues()
        .add("uuid", uuid)
        .add("name", name)
        .add("unit", unit)
        .add("calcMode", calcMode)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IUserDefinedValue} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable UserDefinedValue instance
   */
  public static UserDefinedValue copyOf(IUserDefinedValue instance) {
    if (instance instanceof UserDefinedValue) {
      return (UserDefinedValue) instance;
    }
    return UserDefinedValue.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link UserDefinedValue UserDefinedValue}.
   * <pre>
   * UserDefinedValue.builder()
   *    .uuid(String) // optional {@link IUserDefinedValue#uuid() uuid}
   *    .name(String) // required {@link IUserDefinedValue#name() name}
   *    .unit(String) // required {@link IUserDefinedValue#unit() unit}
   *    .calcMode(de.telranix.pasw.value.core.common.CalcModeEnum) // required {@link IUserDefinedValue#calcMode() calcMode}
   *    .build();
   * </pre>
   * @return A new UserDefinedValue builder
   */
  public static UserDefinedValue.Builder builder() {
    return new UserDefinedValue.Builder();
  }

  /**
   * Builds instances of type {@link UserDefinedValue UserDefinedValue}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IUserDefinedValue", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_NAME = 0x1L;
    private static final long INIT_BIT_UNIT = 0x2L;
    private static final long INIT_BIT_CALC_MODE = 0x4L;
    private long initBits = 0x7L;

    private @Nullable String uuid;
    private @Nullable String name;
    private @Nullable String unit;
    private @Nullable CalcModeEnum calcMode;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IUserDefinedValue} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IUserDefinedValue instance) {
      Objects.requireNonNull(instance, "instance");
      this.uuid(instance.uuid());
      this.name(instance.name());
      this.unit(instance.unit());
      this.calcMode(instance.calcMode());
      return this;
    }

    /**
     * Initializes the value for the {@link IUserDefinedValue#uuid() uuid} attribute.
     * <p><em>If not set, this attribute will have a default value as returned by the initializer of {@link IUserDefinedValue#uuid() uuid}.</em>
     * @param uuid The value for uuid 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder uuid(String uuid) {
      this.uuid = Objects.requireNonNull(uuid, "uuid");
      return this;
    }

    /**
     * Initializes the value for the {@link IUserDefinedValue#name() name} attribute.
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
     * Initializes the value for the {@link IUserDefinedValue#unit() unit} attribute.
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
     * Initializes the value for the {@link IUserDefinedValue#calcMode() calcMode} attribute.
     * @param calcMode The value for calcMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder calcMode(CalcModeEnum calcMode) {
      this.calcMode = Objects.requireNonNull(calcMode, "calcMode");
      initBits &= ~INIT_BIT_CALC_MODE;
      return this;
    }

    /**
     * Builds a new {@link UserDefinedValue UserDefinedValue}.
     * @return An immutable instance of UserDefinedValue
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public UserDefinedValue build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new UserDefinedValue(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_NAME) != 0) attributes.add("name");
      if ((initBits & INIT_BIT_UNIT) != 0) attributes.add("unit");
      if ((initBits & INIT_BIT_CALC_MODE) != 0) attributes.add("calcMode");
      return "Cannot build UserDefinedValue, some of required attributes are not set " + attributes;
    }
  }
}
