package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.base.MoreObjects;
import com.google.common.primitives.Floats;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link AbstractSingleSequenceReader.ISequenceSpecifications}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code SequenceSpecifications.builder()}.
 */
@Generated(from = "AbstractSingleSequenceReader.ISequenceSpecifications", generator = "Immutables")
@SuppressWarnings({"PMD.ShortMethodName", "PMD.AccessorClassGeneration", "all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
final class SequenceSpecifications
    implements AbstractSingleSequenceReader.ISequenceSpecifications {
  private final int indexInDataPoint;
  private final IVTypeWrapper vType;
  private final float scaleFactor;

  private SequenceSpecifications(
      int indexInDataPoint,
      IVTypeWrapper vType,
      float scaleFactor) {
    this.indexInDataPoint = indexInDataPoint;
    this.vType = vType;
    this.scaleFactor = scaleFactor;
  }

  /**
   * @return The value of the {@code indexInDataPoint} attribute
   */
  @Override
  public int getIndexInDataPoint() {
    return indexInDataPoint;
  }

  /**
   * @return The value of the {@code vType} attribute
   */
  @Override
  public IVTypeWrapper getVType() {
    return vType;
  }

  /**
   * @return The value of the {@code scaleFactor} attribute
   */
  @Override
  public float getScaleFactor() {
    return scaleFactor;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSingleSequenceReader.ISequenceSpecifications#getIndexInDataPoint() indexInDataPoint} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for indexInDataPoint
   * @return A modified copy or the {@code this} object
   */
  public final SequenceSpecifications withIndexInDataPoint(int value) {
    if (this.indexInDataPoint == value) return this;
    return new SequenceSpecifications(value, this.vType, this.scaleFactor);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSingleSequenceReader.ISequenceSpecifications#getVType() vType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for vType
   * @return A modified copy or the {@code this} object
   */
  public final SequenceSpecifications withVType(IVTypeWrapper value) {
    if (this.vType == value) return this;
    IVTypeWrapper newValue = Objects.requireNonNull(value, "vType");
    return new SequenceSpecifications(this.indexInDataPoint, newValue, this.scaleFactor);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link AbstractSingleSequenceReader.ISequenceSpecifications#getScaleFactor() scaleFactor} attribute.
   * A value strict bits equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for scaleFactor
   * @return A modified copy or the {@code this} object
   */
  public final SequenceSpecifications withScaleFactor(float value) {
    if (Float.floatToIntBits(this.scaleFactor) == Float.floatToIntBits(value)) return this;
    return new SequenceSpecifications(this.indexInDataPoint, this.vType, value);
  }

  /**
   * This instance is equal to all instances of {@code SequenceSpecifications} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SequenceSpecifications
        && equalsByValue((SequenceSpecifications) another);
  }

  private boolean equalsByValue(SequenceSpecifications another) {
    return indexInDataPoint == another.indexInDataPoint
        && vType.equals(another.vType)
        && Float.floatToIntBits(scaleFactor) == Float.floatToIntBits(another.scaleFactor);
  }

  /**
   * Computes a hash code from attributes: {@code indexInDataPoint}, {@code vType}, {@code scaleFactor}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + indexInDataPoint;
    h += (h << 5) + vType.hashCode();
    h += (h << 5) + Floats.hashCode(scaleFactor);
    return h;
  }

  /**
   * Prints the immutable value {@code SequenceSpecifications} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SequenceSpecifications")
        .omitNullValues()
        .add("indexInDataPoint", indexInDataPoint)
        .add("vType", vType)
        .add("scaleFactor", scaleFactor)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link AbstractSingleSequenceReader.ISequenceSpecifications} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SequenceSpecifications instance
   */
  public static SequenceSpecifications copyOf(AbstractSingleSequenceReader.ISequenceSpecifications instance) {
    if (instance instanceof SequenceSpecifications) {
      return (SequenceSpecifications) instance;
    }
    return SequenceSpecifications.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SequenceSpecifications SequenceSpecifications}.
   * <pre>
   * SequenceSpecifications.builder()
   *    .indexInDataPoint(int) // required {@link AbstractSingleSequenceReader.ISequenceSpecifications#getIndexInDataPoint() indexInDataPoint}
   *    .vType(de.telranix.pasw.device.umg96pql.modbus.storage.events.IVTypeWrapper) // required {@link AbstractSingleSequenceReader.ISequenceSpecifications#getVType() vType}
   *    .scaleFactor(float) // required {@link AbstractSingleSequenceReader.ISequenceSpecifications#getScaleFactor() scaleFactor}
   *    .build();
   * </pre>
   * @return A new SequenceSpecifications builder
   */
  public static SequenceSpecifications.Builder builder() {
    return new SequenceSpecifications.Builder();
  }

  /**
   * Builds instances of type {@link SequenceSpecifications SequenceSpecifications}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "AbstractSingleSequenceReader.ISequenceSpecifications", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INDEX_IN_DATA_POINT = 0x1L;
    private static final long INIT_BIT_V_TYPE = 0x2L;
    private static final long INIT_BIT_SCALE_FACTOR = 0x4L;
    private long initBits = 0x7L;

    private int indexInDataPoint;
    private @Nullable IVTypeWrapper vType;
    private float scaleFactor;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISequenceSpecifications} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(AbstractSingleSequenceReader.ISequenceSpecifications instance) {
      Objects.requireNonNull(instance, "instance");
      this.indexInDataPoint(instance.getIndexInDataPoint());
      this.vType(instance.getVType());
      this.scaleFactor(instance.getScaleFactor());
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractSingleSequenceReader.ISequenceSpecifications#getIndexInDataPoint() indexInDataPoint} attribute.
     * @param indexInDataPoint The value for indexInDataPoint 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder indexInDataPoint(int indexInDataPoint) {
      this.indexInDataPoint = indexInDataPoint;
      initBits &= ~INIT_BIT_INDEX_IN_DATA_POINT;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractSingleSequenceReader.ISequenceSpecifications#getVType() vType} attribute.
     * @param vType The value for vType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder vType(IVTypeWrapper vType) {
      this.vType = Objects.requireNonNull(vType, "vType");
      initBits &= ~INIT_BIT_V_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link AbstractSingleSequenceReader.ISequenceSpecifications#getScaleFactor() scaleFactor} attribute.
     * @param scaleFactor The value for scaleFactor 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scaleFactor(float scaleFactor) {
      this.scaleFactor = scaleFactor;
      initBits &= ~INIT_BIT_SCALE_FACTOR;
      return this;
    }

    /**
     * Builds a new {@link SequenceSpecifications SequenceSpecifications}.
     * @return An immutable instance of SequenceSpecifications
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SequenceSpecifications build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SequenceSpecifications(indexInDataPoint, vType, scaleFactor);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INDEX_IN_DATA_POINT) != 0) attributes.add("indexInDataPoint");
      if ((initBits & INIT_BIT_V_TYPE) != 0) attributes.add("vType");
      if ((initBits & INIT_BIT_SCALE_FACTOR) != 0) attributes.add("scaleFactor");
      return "Cannot build SequenceSpecifications, some of required attributes are not set " + attributes;
    }
  }
}
