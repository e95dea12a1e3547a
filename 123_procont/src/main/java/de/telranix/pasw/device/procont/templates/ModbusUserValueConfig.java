package de.telranix.pasw.device.procont.templates;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.device.core.modbus.api.ModbusValueFormat;
import de.telranix.pasw.value.core.common.CalcModeEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link IModbusUserValueConfig}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ModbusUserValueConfig.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "IModbusUserValueConfig", generator = "Immutables")
@Immutable
@CheckReturnValue
public final class ModbusUserValueConfig implements IModbusUserValueConfig {
  private final int startRegister;
  private final ModbusValueFormat modbusvalueFormat;
  private final String scaling;
  private final String userValueNamePrefix;
  private final String unit;
  private final int startNumber;
  private final int endNumber;
  private final @Nullable Integer digits;
  private final CalcModeEnum calcMode;

  private ModbusUserValueConfig(
      int startRegister,
      ModbusValueFormat modbusvalueFormat,
      String scaling,
      String userValueNamePrefix,
      String unit,
      int startNumber,
      int endNumber,
      @Nullable Integer digits,
      CalcModeEnum calcMode) {
    this.startRegister = startRegister;
    this.modbusvalueFormat = modbusvalueFormat;
    this.scaling = scaling;
    this.userValueNamePrefix = userValueNamePrefix;
    this.unit = unit;
    this.startNumber = startNumber;
    this.endNumber = endNumber;
    this.digits = digits;
    this.calcMode = calcMode;
  }

  /**
   * @return The value of the {@code startRegister} attribute
   */
  @Override
  public int startRegister() {
    return startRegister;
  }

  /**
   * @return The value of the {@code modbusvalueFormat} attribute
   */
  @Override
  public ModbusValueFormat modbusvalueFormat() {
    return modbusvalueFormat;
  }

  /**
   * @return The value of the {@code scaling} attribute
   */
  @Override
  public String scaling() {
    return scaling;
  }

  /**
   * @return The value of the {@code userValueNamePrefix} attribute
   */
  @Override
  public String userValueNamePrefix() {
    return userValueNamePrefix;
  }

  /**
   * @return The value of the {@code unit} attribute
   */
  @Override
  public String unit() {
    return unit;
  }

  /**
   * @return The value of the {@code startNumber} attribute
   */
  @Override
  public int startNumber() {
    return startNumber;
  }

  /**
   * @return The value of the {@code endNumber} attribute
   */
  @Override
  public int endNumber() {
    return endNumber;
  }

  /**
   * @return The value of the {@code digits} attribute
   */
  @Override
  public Optional<Integer> digits() {
    return Optional.ofNullable(digits);
  }

  /**
   * @return The value of the {@code calcMode} attribute
   */
  @Override
  public CalcModeEnum calcMode() {
    return calcMode;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#startRegister() startRegister} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startRegister
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withStartRegister(int value) {
    if (this.startRegister == value) return this;
    return new ModbusUserValueConfig(value, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, this.unit, this.startNumber, this.endNumber, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#modbusvalueFormat() modbusvalueFormat} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for modbusvalueFormat
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withModbusvalueFormat(ModbusValueFormat value) {
    ModbusValueFormat newValue = Objects.requireNonNull(value, "modbusvalueFormat");
    if (this.modbusvalueFormat == newValue) return this;
    return new ModbusUserValueConfig(this.startRegister, newValue, this.scaling, this.userValueNamePrefix, this.unit, this.startNumber, this.endNumber, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#scaling() scaling} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scaling
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withScaling(String value) {
    String newValue = Objects.requireNonNull(value, "scaling");
    if (this.scaling.equals(newValue)) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, newValue, this.userValueNamePrefix, this.unit, this.startNumber, this.endNumber, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#userValueNamePrefix() userValueNamePrefix} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for userValueNamePrefix
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withUserValueNamePrefix(String value) {
    String newValue = Objects.requireNonNull(value, "userValueNamePrefix");
    if (this.userValueNamePrefix.equals(newValue)) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, newValue, this.unit, this.startNumber, this.endNumber, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#unit() unit} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for unit
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withUnit(String value) {
    String newValue = Objects.requireNonNull(value, "unit");
    if (this.unit.equals(newValue)) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, newValue, this.startNumber, this.endNumber, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#startNumber() startNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for startNumber
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withStartNumber(int value) {
    if (this.startNumber == value) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, this.unit, value, this.endNumber, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#endNumber() endNumber} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for endNumber
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withEndNumber(int value) {
    if (this.endNumber == value) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, this.unit, this.startNumber, value, this.digits, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IModbusUserValueConfig#digits() digits} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for digits
   * @return A modified copy of {@code this} object
   */
  public final ModbusUserValueConfig withDigits(int value) {
    @Nullable Integer newValue = value;
    if (Objects.equals(this.digits, newValue)) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, this.unit, this.startNumber, this.endNumber, newValue, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IModbusUserValueConfig#digits() digits} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for digits
   * @return A modified copy of {@code this} object
   */
  public final ModbusUserValueConfig withDigits(Optional<Integer> optional) {
    @Nullable Integer value = optional.orElse(null);
    if (Objects.equals(this.digits, value)) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, this.unit, this.startNumber, this.endNumber, value, this.calcMode);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModbusUserValueConfig#calcMode() calcMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for calcMode
   * @return A modified copy of the {@code this} object
   */
  public final ModbusUserValueConfig withCalcMode(CalcModeEnum value) {
    CalcModeEnum newValue = Objects.requireNonNull(value, "calcMode");
    if (this.calcMode == newValue) return this;
    return new ModbusUserValueConfig(this.startRegister, this.modbusvalueFormat, this.scaling, this.userValueNamePrefix, this.unit, this.startNumber, this.endNumber, this.digits, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ModbusUserValueConfig} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ModbusUserValueConfig
        && equalTo(0, (ModbusUserValueConfig) another);
  }

  private boolean equalTo(int synthetic, ModbusUserValueConfig another) {
    return startRegister == another.startRegister
        && modbusvalueFormat.equals(another.modbusvalueFormat)
        && scaling.equals(another.scaling)
        && userValueNamePrefix.equals(another.userValueNamePrefix)
        && unit.equals(another.unit)
        && startNumber == another.startNumber
        && endNumber == another.endNumber
        && Objects.equals(digits, another.digits)
        && calcMode.equals(another.calcMode);
  }

  /**
   * Computes a hash code from attributes: {@code startRegister}, {@code modbusvalueFormat}, {@code scaling}, {@code userValueNamePrefix}, {@code unit}, {@code startNumber}, {@code endNumber}, {@code digits}, {@code calcMode}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + startRegister;
    h += (h << 5) + modbusvalueFormat.hashCode();
    h += (h << 5) + scaling.hashCode();
    h += (h << 5) + userValueNamePrefix.hashCode();
    h += (h << 5) + unit.hashCode();
    h += (h << 5) + startNumber;
    h += (h << 5) + endNumber;
    h += (h << 5) + Objects.hashCode(digits);
    h += (h << 5) + calcMode.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ModbusUserValueConfig} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("ModbusUserValueConfig{");
    builder.append("startRegister=").append(startRegister);
    builder.append(", ");
    builder.append("modbusvalueFormat=").append(modbusvalueFormat);
    builder.append(", ");
    builder.append("scaling=").append(scaling);
    builder.append(", ");
    builder.append("userValueNamePrefix=").append(userValueNamePrefix);
    builder.append(", ");
    builder.append("unit=").append(unit);
    builder.append(", ");
    builder.append("startNumber=").append(startNumber);
    builder.append(", ");
    builder.append("endNumber=").append(endNumber);
    if (digits != null) {
      builder.append(", ");
      builder.append("digits=").append(digits);
    }
    builder.append(", ");
    builder.append("calcMode=").append(calcMode);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link IModbusUserValueConfig} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ModbusUserValueConfig instance
   */
  public static ModbusUserValueConfig copyOf(IModbusUserValueConfig instance) {
    if (instance instanceof ModbusUserValueConfig) {
      return (ModbusUserValueConfig) instance;
    }
    return ModbusUserValueConfig.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ModbusUserValueConfig ModbusUserValueConfig}.
   * <pre>
   * ModbusUserValueConfig.builder()
   *    .startRegister(int) // required {@link IModbusUserValueConfig#startRegister() startRegister}
   *    .modbusvalueFormat(de.telranix.pasw.device.core.modbus.api.ModbusValueFormat) // required {@link IModbusUserValueConfig#modbusvalueFormat() modbusvalueFormat}
   *    .scaling(String) // required {@link IModbusUserValueConfig#scaling() scaling}
   *    .userValueNamePrefix(String) // required {@link IModbusUserValueConfig#userValueNamePrefix() userValueNamePrefix}
   *    .unit(String) // required {@link IModbusUserValueConfig#unit() unit}
   *    .startNumber(int) // required {@link IModbusUserValueConfig#startNumber() startNumber}
   *    .endNumber(int) // required {@link IModbusUserValueConfig#endNumber() endNumber}
   *    .digits(int) // optional {@link IModbusUserValueConfig#digits() digits}
   *    .calcMode(de.telranix.pasw.value.core.common.CalcModeEnum) // required {@link IModbusUserValueConfig#calcMode() calcMode}
   *    .build();
   * </pre>
   * @return A new ModbusUserValueConfig builder
   */
  public static ModbusUserValueConfig.Builder builder() {
    return new ModbusUserValueConfig.Builder();
  }

  /**
   * Builds instances of type {@link ModbusUserValueConfig ModbusUserValueConfig}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IModbusUserValueConfig", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_START_REGISTER = 0x1L;
    private static final long INIT_BIT_MODBUSVALUE_FORMAT = 0x2L;
    private static final long INIT_BIT_SCALING = 0x4L;
    private static final long INIT_BIT_USER_VALUE_NAME_PREFIX = 0x8L;
    private static final long INIT_BIT_UNIT = 0x10L;
    private static final long INIT_BIT_START_NUMBER = 0x20L;
    private static final long INIT_BIT_END_NUMBER = 0x40L;
    private static final long INIT_BIT_CALC_MODE = 0x80L;
    private long initBits = 0xffL;

    private int startRegister;
    private @Nullable ModbusValueFormat modbusvalueFormat;
    private @Nullable String scaling;
    private @Nullable String userValueNamePrefix;
    private @Nullable String unit;
    private int startNumber;
    private int endNumber;
    private @Nullable Integer digits;
    private @Nullable CalcModeEnum calcMode;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IModbusUserValueConfig} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IModbusUserValueConfig instance) {
      Objects.requireNonNull(instance, "instance");
      startRegister(instance.startRegister());
      modbusvalueFormat(instance.modbusvalueFormat());
      scaling(instance.scaling());
      userValueNamePrefix(instance.userValueNamePrefix());
      unit(instance.unit());
      startNumber(instance.startNumber());
      endNumber(instance.endNumber());
      Optional<Integer> digitsOptional = instance.digits();
      if (digitsOptional.isPresent()) {
        digits(digitsOptional);
      }
      calcMode(instance.calcMode());
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#startRegister() startRegister} attribute.
     * @param startRegister The value for startRegister 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startRegister(int startRegister) {
      this.startRegister = startRegister;
      initBits &= ~INIT_BIT_START_REGISTER;
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#modbusvalueFormat() modbusvalueFormat} attribute.
     * @param modbusvalueFormat The value for modbusvalueFormat 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modbusvalueFormat(ModbusValueFormat modbusvalueFormat) {
      this.modbusvalueFormat = Objects.requireNonNull(modbusvalueFormat, "modbusvalueFormat");
      initBits &= ~INIT_BIT_MODBUSVALUE_FORMAT;
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#scaling() scaling} attribute.
     * @param scaling The value for scaling 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scaling(String scaling) {
      this.scaling = Objects.requireNonNull(scaling, "scaling");
      initBits &= ~INIT_BIT_SCALING;
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#userValueNamePrefix() userValueNamePrefix} attribute.
     * @param userValueNamePrefix The value for userValueNamePrefix 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder userValueNamePrefix(String userValueNamePrefix) {
      this.userValueNamePrefix = Objects.requireNonNull(userValueNamePrefix, "userValueNamePrefix");
      initBits &= ~INIT_BIT_USER_VALUE_NAME_PREFIX;
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#unit() unit} attribute.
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
     * Initializes the value for the {@link IModbusUserValueConfig#startNumber() startNumber} attribute.
     * @param startNumber The value for startNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startNumber(int startNumber) {
      this.startNumber = startNumber;
      initBits &= ~INIT_BIT_START_NUMBER;
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#endNumber() endNumber} attribute.
     * @param endNumber The value for endNumber 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endNumber(int endNumber) {
      this.endNumber = endNumber;
      initBits &= ~INIT_BIT_END_NUMBER;
      return this;
    }

    /**
     * Initializes the optional value {@link IModbusUserValueConfig#digits() digits} to digits.
     * @param digits The value for digits
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder digits(int digits) {
      this.digits = digits;
      return this;
    }

    /**
     * Initializes the optional value {@link IModbusUserValueConfig#digits() digits} to digits.
     * @param digits The value for digits
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder digits(Optional<Integer> digits) {
      this.digits = digits.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link IModbusUserValueConfig#calcMode() calcMode} attribute.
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
     * Builds a new {@link ModbusUserValueConfig ModbusUserValueConfig}.
     * @return An immutable instance of ModbusUserValueConfig
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ModbusUserValueConfig build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ModbusUserValueConfig(startRegister, modbusvalueFormat, scaling, userValueNamePrefix, unit, startNumber, endNumber, digits, calcMode);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START_REGISTER) != 0) attributes.add("startRegister");
      if ((initBits & INIT_BIT_MODBUSVALUE_FORMAT) != 0) attributes.add("modbusvalueFormat");
      if ((initBits & INIT_BIT_SCALING) != 0) attributes.add("scaling");
      if ((initBits & INIT_BIT_USER_VALUE_NAME_PREFIX) != 0) attributes.add("userValueNamePrefix");
      if ((initBits & INIT_BIT_UNIT) != 0) attributes.add("unit");
      if ((initBits & INIT_BIT_START_NUMBER) != 0) attributes.add("startNumber");
      if ((initBits & INIT_BIT_END_NUMBER) != 0) attributes.add("endNumber");
      if ((initBits & INIT_BIT_CALC_MODE) != 0) attributes.add("calcMode");
      return "Cannot build ModbusUserValueConfig, some of required attributes are not set " + attributes;
    }
  }
}
