package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Both argument groups are Optional, and nothing here ties their presence to type().
 */
@Generated(from = "IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class MigrateableDevliV1Column
    implements IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column {
  private final EDeviceListColumnType type;
  private final @Nullable String name;
  private final @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs primitiveArgs;
  private final @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs meausrementArgs;

  private MigrateableDevliV1Column(
      EDeviceListColumnType type,
      @Nullable String name,
      @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs primitiveArgs,
      @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs meausrementArgs) {
    this.type = type;
    this.name = name;
    this.primitiveArgs = primitiveArgs;
    this.meausrementArgs = meausrementArgs;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public EDeviceListColumnType type() {
    return type;
  }

  /**
   * @return The value of the {@code name} attribute
   */
  @Override
  public Optional<String> name() {
    return Optional.ofNullable(name);
  }

  /**
   * @return The value of the {@code primitiveArgs} attribute
   */
  @Override
  public Optional<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs> primitiveArgs() {
    return Optional.ofNullable(primitiveArgs);
  }

  /**
   * The generated builder method takes this exact accessor name, so renaming it changes the
   * builder API too.
   */
  @Override
  public Optional<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs> meausrementArgs() {
    return Optional.ofNullable(meausrementArgs);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#type() type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy or the {@code this} object
   */
  public final MigrateableDevliV1Column withType(EDeviceListColumnType value) {
    EDeviceListColumnType newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new MigrateableDevliV1Column(newValue, this.name, this.primitiveArgs, this.meausrementArgs);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#name() name} attribute.
   * @param value The value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1Column withName(String value) {
    String newValue = Objects.requireNonNull(value, "name");
    if (Objects.equals(this.name, newValue)) return this;
    return new MigrateableDevliV1Column(this.type, newValue, this.primitiveArgs, this.meausrementArgs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#name() name} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for name
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1Column withName(Optional<String> optional) {
    @Nullable String value = optional.orElse(null);
    if (Objects.equals(this.name, value)) return this;
    return new MigrateableDevliV1Column(this.type, value, this.primitiveArgs, this.meausrementArgs);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#primitiveArgs() primitiveArgs} attribute.
   * @param value The value for primitiveArgs
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1Column withPrimitiveArgs(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs value) {
    IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs newValue = Objects.requireNonNull(value, "primitiveArgs");
    if (this.primitiveArgs == newValue) return this;
    return new MigrateableDevliV1Column(this.type, this.name, newValue, this.meausrementArgs);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#primitiveArgs() primitiveArgs} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for primitiveArgs
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final MigrateableDevliV1Column withPrimitiveArgs(Optional<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs> optional) {
    @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs value = optional.orElse(null);
    if (this.primitiveArgs == value) return this;
    return new MigrateableDevliV1Column(this.type, this.name, value, this.meausrementArgs);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#meausrementArgs() meausrementArgs} attribute.
   * @param value The value for meausrementArgs
   * @return A modified copy or {@code this} if not changed
   */
  public final MigrateableDevliV1Column withMeausrementArgs(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs value) {
    IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs newValue = Objects.requireNonNull(value, "meausrementArgs");
    if (this.meausrementArgs == newValue) return this;
    return new MigrateableDevliV1Column(this.type, this.name, this.primitiveArgs, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#meausrementArgs() meausrementArgs} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for meausrementArgs
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final MigrateableDevliV1Column withMeausrementArgs(Optional<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs> optional) {
    @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs value = optional.orElse(null);
    if (this.meausrementArgs == value) return this;
    return new MigrateableDevliV1Column(this.type, this.name, this.primitiveArgs, value);
  }

  /**
   * This instance is equal to all instances of {@code MigrateableDevliV1Column} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MigrateableDevliV1Column
        && equalsByValue((MigrateableDevliV1Column) another);
  }

  private boolean equalsByValue(MigrateableDevliV1Column another) {
    return type.equals(another.type)
        && Objects.equals(name, another.name)
        && Objects.equals(primitiveArgs, another.primitiveArgs)
        && Objects.equals(meausrementArgs, another.meausrementArgs);
  }

  /**
   * Computes a hash code from attributes: {@code type}, {@code name}, {@code primitiveArgs}, {@code meausrementArgs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + type.hashCode();
    h += (h << 5) + Objects.hashCode(name);
    h += (h << 5) + Objects.hashCode(primitiveArgs);
    h += (h << 5) + Objects.hashCode(meausrementArgs);
    return h;
  }

  /**
   * Prints the immutable value {@code MigrateableDevliV1Column} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MigrateableDevliV1Column")
        .omitNullValues()
        .add("type", type)
        .add("name", name)
        .add("primitiveArgs", primitiveArgs)
        .add("meausrementArgs", meausrementArgs)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MigrateableDevliV1Column instance
   */
  public static MigrateableDevliV1Column copyOf(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column instance) {
    if (instance instanceof MigrateableDevliV1Column) {
      return (MigrateableDevliV1Column) instance;
    }
    return MigrateableDevliV1Column.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MigrateableDevliV1Column MigrateableDevliV1Column}.
   * <pre>
   * MigrateableDevliV1Column.builder()
   *    .type(de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.EDeviceListColumnType) // required {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#type() type}
   *    .name(Optional&lt;String&gt;) // optional {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#name() name}
   *    .primitiveArgs(Optional&lt;de.telranix.pasw.graphql.service.deviceList.migration.devli1.IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs&gt;) // optional {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#primitiveArgs() primitiveArgs}
   *    .meausrementArgs(Optional&lt;de.telranix.pasw.graphql.service.deviceList.migration.devli1.IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs&gt;) // optional {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#meausrementArgs() meausrementArgs}
   *    .build();
   * </pre>
   * @return A new MigrateableDevliV1Column builder
   */
  public static MigrateableDevliV1Column.Builder builder() {
    return new MigrateableDevliV1Column.Builder();
  }

  /**
   * Builds instances of type {@link MigrateableDevliV1Column MigrateableDevliV1Column}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable EDeviceListColumnType type;
    private @Nullable String name;
    private @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs primitiveArgs;
    private @Nullable IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs meausrementArgs;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMigrateableDevliV1Column} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column instance) {
      Objects.requireNonNull(instance, "instance");
      this.type(instance.type());
      Optional<String> nameOptional = instance.name();
      if (nameOptional.isPresent()) {
        name(nameOptional);
      }
      Optional<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs> primitiveArgsOptional = instance.primitiveArgs();
      if (primitiveArgsOptional.isPresent()) {
        primitiveArgs(primitiveArgsOptional);
      }
      Optional<IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs> meausrementArgsOptional = instance.meausrementArgs();
      if (meausrementArgsOptional.isPresent()) {
        meausrementArgs(meausrementArgsOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(EDeviceListColumnType type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(String name) {
      this.name = Objects.requireNonNull(name, "name");
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#name() name} to name.
     * @param name The value for name
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder name(Optional<String> name) {
      this.name = name.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#primitiveArgs() primitiveArgs} to primitiveArgs.
     * @param primitiveArgs The value for primitiveArgs
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder primitiveArgs(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs primitiveArgs) {
      this.primitiveArgs = Objects.requireNonNull(primitiveArgs, "primitiveArgs");
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#primitiveArgs() primitiveArgs} to primitiveArgs.
     * @param primitiveArgs The value for primitiveArgs
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder primitiveArgs(Optional<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs> primitiveArgs) {
      this.primitiveArgs = primitiveArgs.orElse(null);
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#meausrementArgs() meausrementArgs} to meausrementArgs.
     * @param meausrementArgs The value for meausrementArgs
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder meausrementArgs(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs meausrementArgs) {
      this.meausrementArgs = Objects.requireNonNull(meausrementArgs, "meausrementArgs");
      return this;
    }

    /**
     * Initializes the optional value {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column#meausrementArgs() meausrementArgs} to meausrementArgs.
     * @param meausrementArgs The value for meausrementArgs
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder meausrementArgs(Optional<? extends IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1MeasurementColumnArgs> meausrementArgs) {
      this.meausrementArgs = meausrementArgs.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link MigrateableDevliV1Column MigrateableDevliV1Column}.
     * @return An immutable instance of MigrateableDevliV1Column
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MigrateableDevliV1Column build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MigrateableDevliV1Column(type, name, primitiveArgs, meausrementArgs);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build MigrateableDevliV1Column, some of required attributes are not set " + attributes;
    }
  }
}
