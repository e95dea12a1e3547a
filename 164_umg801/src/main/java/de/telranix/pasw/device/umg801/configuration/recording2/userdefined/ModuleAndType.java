package de.telranix.pasw.device.umg801.configuration.recording2.userdefined;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.value.core.legacy.api.Types;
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
 * The module, measurement group and type that a harmonic value belongs to; RecordingHarmonicsHandling
 * groups the harmonics of a recording by it.
 */
@Generated(from = "IModuleAndType", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class ModuleAndType
    implements IModuleAndType {
  private final int modulePosition;
  private final int measureGroupId;
  private final Types type;

  private ModuleAndType(int modulePosition, int measureGroupId, Types type) {
    this.modulePosition = modulePosition;
    this.measureGroupId = measureGroupId;
    this.type = type;
  }

  /**
   * @return The value of the {@code modulePosition} attribute
   */
  @Override
  public int modulePosition() {
    return modulePosition;
  }

  /**
   * @return The value of the {@code measureGroupId} attribute
   */
  @Override
  public int measureGroupId() {
    return measureGroupId;
  }

  /**
   * @return The value of the {@code type} attribute
   */
  @Override
  public Types type() {
    return type;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleAndType#modulePosition() modulePosition} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for modulePosition
   * @return A modified copy or the {@code this} object
   */
  public final ModuleAndType withModulePosition(int value) {
    if (this.modulePosition == value) return this;
    return new ModuleAndType(value, this.measureGroupId, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleAndType#measureGroupId() measureGroupId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for measureGroupId
   * @return A modified copy or the {@code this} object
   */
  public final ModuleAndType withMeasureGroupId(int value) {
    if (this.measureGroupId == value) return this;
    return new ModuleAndType(this.modulePosition, value, this.type);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IModuleAndType#type() type} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for type
   * @return A modified copy or the {@code this} object
   */
  public final ModuleAndType withType(Types value) {
    Types newValue = Objects.requireNonNull(value, "type");
    if (this.type == newValue) return this;
    return new ModuleAndType(this.modulePosition, this.measureGroupId, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ModuleAndType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ModuleAndType
        && equalsByValue((ModuleAndType) another);
  }

  private boolean equalsByValue(ModuleAndType another) {
    return modulePosition == another.modulePosition
        && measureGroupId == another.measureGroupId
        && type.equals(another.type);
  }

  /**
   * Computes a hash code from attributes: {@code modulePosition}, {@code measureGroupId}, {@code type}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + modulePosition;
    h += (h << 5) + measureGroupId;
    h += (h << 5) + type.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ModuleAndType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("ModuleAndType")
        .omitNullValues()
        .add("modulePosition", modulePosition)
        .add("measureGroupId", measureGroupId)
        .add("type", type)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IModuleAndType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ModuleAndType instance
   */
  public static ModuleAndType copyOf(IModuleAndType instance) {
    if (instance instanceof ModuleAndType) {
      return (ModuleAndType) instance;
    }
    return ModuleAndType.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ModuleAndType ModuleAndType}.
   * <pre>
   * ModuleAndType.builder()
   *    .modulePosition(int) // required {@link IModuleAndType#modulePosition() modulePosition}
   *    .measureGroupId(int) // required {@link IModuleAndType#measureGroupId() measureGroupId}
   *    .type(de.telranix.pasw.value.core.legacy.api.Types) // required {@link IModuleAndType#type() type}
   *    .build();
   * </pre>
   * @return A new ModuleAndType builder
   */
  public static ModuleAndType.Builder builder() {
    return new ModuleAndType.Builder();
  }

  /**
   * Builds instances of type {@link ModuleAndType ModuleAndType}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IModuleAndType", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_MODULE_POSITION = 0x1L;
    private static final long INIT_BIT_MEASURE_GROUP_ID = 0x2L;
    private static final long INIT_BIT_TYPE = 0x4L;
    private long initBits = 0x7L;

    private int modulePosition;
    private int measureGroupId;
    private @Nullable Types type;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IModuleAndType} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IModuleAndType instance) {
      Objects.requireNonNull(instance, "instance");
      this.modulePosition(instance.modulePosition());
      this.measureGroupId(instance.measureGroupId());
      this.type(instance.type());
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleAndType#modulePosition() modulePosition} attribute.
     * @param modulePosition The value for modulePosition 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder modulePosition(int modulePosition) {
      this.modulePosition = modulePosition;
      initBits &= ~INIT_BIT_MODULE_POSITION;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleAndType#measureGroupId() measureGroupId} attribute.
     * @param measureGroupId The value for measureGroupId 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder measureGroupId(int measureGroupId) {
      this.measureGroupId = measureGroupId;
      initBits &= ~INIT_BIT_MEASURE_GROUP_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link IModuleAndType#type() type} attribute.
     * @param type The value for type 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder type(Types type) {
      this.type = Objects.requireNonNull(type, "type");
      initBits &= ~INIT_BIT_TYPE;
      return this;
    }

    /**
     * Builds a new {@link ModuleAndType ModuleAndType}.
     * @return An immutable instance of ModuleAndType
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ModuleAndType build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ModuleAndType(modulePosition, measureGroupId, type);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MODULE_POSITION) != 0) attributes.add("modulePosition");
      if ((initBits & INIT_BIT_MEASURE_GROUP_ID) != 0) attributes.add("measureGroupId");
      if ((initBits & INIT_BIT_TYPE) != 0) attributes.add("type");
      return "Cannot build ModuleAndType, some of required attributes are not set " + attributes;
    }
  }
}
