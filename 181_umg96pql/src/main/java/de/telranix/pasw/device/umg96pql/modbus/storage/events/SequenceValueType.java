package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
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
 * object which represents a coded RecordingType from event capture system
 */
@Generated(from = "ISequenceValueType", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class SequenceValueType
    implements ISequenceValueType {
  private final int indexInDataPoint;
  private final IVTypeWrapper vType;
  private final @Nullable IVTypeWrapper vTypeULL;

  private SequenceValueType(
      int indexInDataPoint,
      IVTypeWrapper vType,
      @Nullable IVTypeWrapper vTypeULL) {
    this.indexInDataPoint = indexInDataPoint;
    this.vType = vType;
    this.vTypeULL = vTypeULL;
  }

  /**
   * at which index in a data point this value can be found
   * 
   * @return index of value
   */
  @Override
  public int getIndexInDataPoint() {
    return indexInDataPoint;
  }

  /**
   * get the current {@link IVTypeWrapper} for this value vType
   * 
   * @return IVTypeWrapper
   */
  @Override
  public IVTypeWrapper getVType() {
    return vType;
  }

  /**
   * get the current {@link IVTypeWrapper} for this value vTypeULL
   * 
   * @return IVTypeWrapper
   */
  @Override
  public Optional<IVTypeWrapper> getVTypeULL() {
    return Optional.ofNullable(vTypeULL);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceValueType#getIndexInDataPoint() indexInDataPoint} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for indexInDataPoint
   * @return A modified copy or the {@code this} object
   */
  public final SequenceValueType withIndexInDataPoint(int value) {
    if (this.indexInDataPoint == value) return this;
    return new SequenceValueType(value, this.vType, this.vTypeULL);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceValueType#getVType() vType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for vType
   * @return A modified copy or the {@code this} object
   */
  public final SequenceValueType withVType(IVTypeWrapper value) {
    if (this.vType == value) return this;
    IVTypeWrapper newValue = Objects.requireNonNull(value, "vType");
    return new SequenceValueType(this.indexInDataPoint, newValue, this.vTypeULL);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ISequenceValueType#getVTypeULL() vTypeULL} attribute.
   * @param value The value for vTypeULL
   * @return A modified copy or {@code this} if not changed
   */
  public final SequenceValueType withVTypeULL(IVTypeWrapper value) {
    IVTypeWrapper newValue = Objects.requireNonNull(value, "vTypeULL");
    if (this.vTypeULL == newValue) return this;
    return new SequenceValueType(this.indexInDataPoint, this.vType, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISequenceValueType#getVTypeULL() vTypeULL} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for vTypeULL
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final SequenceValueType withVTypeULL(Optional<? extends IVTypeWrapper> optional) {
    @Nullable IVTypeWrapper value = optional.orElse(null);
    if (this.vTypeULL == value) return this;
    return new SequenceValueType(this.indexInDataPoint, this.vType, value);
  }

  /**
   * This instance is equal to all instances of {@code SequenceValueType} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SequenceValueType
        && equalsByValue((SequenceValueType) another);
  }

  private boolean equalsByValue(SequenceValueType another) {
    return indexInDataPoint == another.indexInDataPoint
        && vType.equals(another.vType)
        && Objects.equals(vTypeULL, another.vTypeULL);
  }

  /**
   * Computes a hash code from attributes: {@code indexInDataPoint}, {@code vType}, {@code vTypeULL}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + indexInDataPoint;
    h += (h << 5) + vType.hashCode();
    h += (h << 5) + Objects.hashCode(vTypeULL);
    return h;
  }

  /**
   * Prints the immutable value {@code SequenceValueType} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SequenceValueType")
        .omitNullValues()
        .add("indexInDataPoint", indexInDataPoint)
        .add("vType", vType)
        .add("vTypeULL", vTypeULL)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ISequenceValueType} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SequenceValueType instance
   */
  public static SequenceValueType copyOf(ISequenceValueType instance) {
    if (instance instanceof SequenceValueType) {
      return (SequenceValueType) instance;
    }
    return SequenceValueType.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SequenceValueType SequenceValueType}.
   * <pre>
   * SequenceValueType.builder()
   *    .indexInDataPoint(int) // required {@link ISequenceValueType#getIndexInDataPoint() indexInDataPoint}
   *    .vType(de.telranix.pasw.device.umg96pql.modbus.storage.events.IVTypeWrapper) // required {@link ISequenceValueType#getVType() vType}
   *    .vTypeULL(Optional&lt;de.telranix.pasw.device.umg96pql.modbus.storage.events.IVTypeWrapper&gt;) // optional {@link ISequenceValueType#getVTypeULL() vTypeULL}
   *    .build();
   * </pre>
   * @return A new SequenceValueType builder
   */
  public static SequenceValueType.Builder builder() {
    return new SequenceValueType.Builder();
  }

  /**
   * Builds instances of type {@link SequenceValueType SequenceValueType}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ISequenceValueType", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INDEX_IN_DATA_POINT = 0x1L;
    private static final long INIT_BIT_V_TYPE = 0x2L;
    private long initBits = 0x3L;

    private int indexInDataPoint;
    private @Nullable IVTypeWrapper vType;
    private @Nullable IVTypeWrapper vTypeULL;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISequenceValueType} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISequenceValueType instance) {
      Objects.requireNonNull(instance, "instance");
      this.indexInDataPoint(instance.getIndexInDataPoint());
      this.vType(instance.getVType());
      Optional<IVTypeWrapper> vTypeULLOptional = instance.getVTypeULL();
      if (vTypeULLOptional.isPresent()) {
        vTypeULL(vTypeULLOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceValueType#getIndexInDataPoint() indexInDataPoint} attribute.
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
     * Initializes the value for the {@link ISequenceValueType#getVType() vType} attribute.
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
     * Initializes the optional value {@link ISequenceValueType#getVTypeULL() vTypeULL} to vTypeULL.
     * @param vTypeULL The value for vTypeULL
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder vTypeULL(IVTypeWrapper vTypeULL) {
      this.vTypeULL = Objects.requireNonNull(vTypeULL, "vTypeULL");
      return this;
    }

    /**
     * Initializes the optional value {@link ISequenceValueType#getVTypeULL() vTypeULL} to vTypeULL.
     * @param vTypeULL The value for vTypeULL
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder vTypeULL(Optional<? extends IVTypeWrapper> vTypeULL) {
      this.vTypeULL = vTypeULL.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link SequenceValueType SequenceValueType}.
     * @return An immutable instance of SequenceValueType
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SequenceValueType build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SequenceValueType(indexInDataPoint, vType, vTypeULL);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INDEX_IN_DATA_POINT) != 0) attributes.add("indexInDataPoint");
      if ((initBits & INIT_BIT_V_TYPE) != 0) attributes.add("vType");
      return "Cannot build SequenceValueType, some of required attributes are not set " + attributes;
    }
  }
}
