package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty;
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
 * Immutable implementation of {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code MigrateableDevliV1PrimitiveColumnArgs.builder()}.
 */
@Generated(from = "IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class MigrateableDevliV1PrimitiveColumnArgs
    implements IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs {
  private final EPrimitiveDeviceListColumnProperty primitiveProperty;

  private MigrateableDevliV1PrimitiveColumnArgs(
      EPrimitiveDeviceListColumnProperty primitiveProperty) {
    this.primitiveProperty = primitiveProperty;
  }

  /**
   * @return The value of the {@code primitiveProperty} attribute
   */
  @Override
  public EPrimitiveDeviceListColumnProperty primitiveProperty() {
    return primitiveProperty;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs#primitiveProperty() primitiveProperty} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primitiveProperty
   * @return A modified copy or the {@code this} object
   */
  public final MigrateableDevliV1PrimitiveColumnArgs withPrimitiveProperty(EPrimitiveDeviceListColumnProperty value) {
    EPrimitiveDeviceListColumnProperty newValue = Objects.requireNonNull(value, "primitiveProperty");
    if (this.primitiveProperty == newValue) return this;
    return new MigrateableDevliV1PrimitiveColumnArgs(newValue);
  }

  /**
   * This instance is equal to all instances of {@code MigrateableDevliV1PrimitiveColumnArgs} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof MigrateableDevliV1PrimitiveColumnArgs
        && equalsByValue((MigrateableDevliV1PrimitiveColumnArgs) another);
  }

  private boolean equalsByValue(MigrateableDevliV1PrimitiveColumnArgs another) {
    return primitiveProperty.equals(another.primitiveProperty);
  }

  /**
   * Computes a hash code from attributes: {@code primitiveProperty}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + primitiveProperty.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MigrateableDevliV1PrimitiveColumnArgs} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("MigrateableDevliV1PrimitiveColumnArgs")
        .omitNullValues()
        .add("primitiveProperty", primitiveProperty)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MigrateableDevliV1PrimitiveColumnArgs instance
   */
  public static MigrateableDevliV1PrimitiveColumnArgs copyOf(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs instance) {
    if (instance instanceof MigrateableDevliV1PrimitiveColumnArgs) {
      return (MigrateableDevliV1PrimitiveColumnArgs) instance;
    }
    return MigrateableDevliV1PrimitiveColumnArgs.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link MigrateableDevliV1PrimitiveColumnArgs MigrateableDevliV1PrimitiveColumnArgs}.
   * <pre>
   * MigrateableDevliV1PrimitiveColumnArgs.builder()
   *    .primitiveProperty(de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.EPrimitiveDeviceListColumnProperty) // required {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs#primitiveProperty() primitiveProperty}
   *    .build();
   * </pre>
   * @return A new MigrateableDevliV1PrimitiveColumnArgs builder
   */
  public static MigrateableDevliV1PrimitiveColumnArgs.Builder builder() {
    return new MigrateableDevliV1PrimitiveColumnArgs.Builder();
  }

  /**
   * Builds instances of type {@link MigrateableDevliV1PrimitiveColumnArgs MigrateableDevliV1PrimitiveColumnArgs}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PRIMITIVE_PROPERTY = 0x1L;
    private long initBits = 0x1L;

    private @Nullable EPrimitiveDeviceListColumnProperty primitiveProperty;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IMigrateableDevliV1PrimitiveColumnArgs} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs instance) {
      Objects.requireNonNull(instance, "instance");
      this.primitiveProperty(instance.primitiveProperty());
      return this;
    }

    /**
     * Initializes the value for the {@link IMigrateableDevliV1DeviceList.IMigrateableDevliV1Column.IMigrateableDevliV1PrimitiveColumnArgs#primitiveProperty() primitiveProperty} attribute.
     * @param primitiveProperty The value for primitiveProperty 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder primitiveProperty(EPrimitiveDeviceListColumnProperty primitiveProperty) {
      this.primitiveProperty = Objects.requireNonNull(primitiveProperty, "primitiveProperty");
      initBits &= ~INIT_BIT_PRIMITIVE_PROPERTY;
      return this;
    }

    /**
     * Builds a new {@link MigrateableDevliV1PrimitiveColumnArgs MigrateableDevliV1PrimitiveColumnArgs}.
     * @return An immutable instance of MigrateableDevliV1PrimitiveColumnArgs
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public MigrateableDevliV1PrimitiveColumnArgs build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new MigrateableDevliV1PrimitiveColumnArgs(primitiveProperty);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMITIVE_PROPERTY) != 0) attributes.add("primitiveProperty");
      return "Cannot build MigrateableDevliV1PrimitiveColumnArgs, some of required attributes are not set " + attributes;
    }
  }
}
