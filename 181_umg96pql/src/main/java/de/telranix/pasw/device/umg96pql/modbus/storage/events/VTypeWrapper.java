package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.Var;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import org.immutables.value.Generated;

/**
 * wrapper to handle vType translation
 */
@Generated(from = "IVTypeWrapper", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class VTypeWrapper
    implements IVTypeWrapper {
  private final IValue iValue;
  private final ValueType valueType;

  private VTypeWrapper(
      IValue iValue,
      ValueType valueType) {
    this.iValue = iValue;
    this.valueType = valueType;
  }

  /**
   * internal IValue for the selected Value
   * 
   * @return IValue
   */
  @Override
  public IValue getIValue() {
    return iValue;
  }

  /**
   * monitor vType
   * 
   * @return matching Value type
   */
  @Override
  public ValueType getValueType() {
    return valueType;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVTypeWrapper#getIValue() iValue} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for iValue
   * @return A modified copy or the {@code this} object
   */
  public final VTypeWrapper withIValue(IValue value) {
    if (this.iValue == value) return this;
    IValue newValue = Objects.requireNonNull(value, "iValue");
    return new VTypeWrapper(newValue, this.valueType);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IVTypeWrapper#getValueType() valueType} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for valueType
   * @return A modified copy or the {@code this} object
   */
  public final VTypeWrapper withValueType(ValueType value) {
    if (this.valueType == value) return this;
    ValueType newValue = Objects.requireNonNull(value, "valueType");
    return new VTypeWrapper(this.iValue, newValue);
  }

  /**
   * This instance is equal to all instances of {@code VTypeWrapper} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof VTypeWrapper
        && equalsByValue((VTypeWrapper) another);
  }

  private boolean equalsByValue(VTypeWrapper another) {
    return iValue.equals(another.iValue)
        && valueType.equals(another.valueType);
  }

  /**
   * Computes a hash code from attributes: {@code iValue}, {@code valueType}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + iValue.hashCode();
    h += (h << 5) + valueType.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VTypeWrapper} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VTypeWrapper")
        .omitNullValues()
        .add("iValue", iValue)
        .add("valueType", valueType)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IVTypeWrapper} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VTypeWrapper instance
   */
  public static VTypeWrapper copyOf(IVTypeWrapper instance) {
    if (instance instanceof VTypeWrapper) {
      return (VTypeWrapper) instance;
    }
    return VTypeWrapper.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link VTypeWrapper VTypeWrapper}.
   * <pre>
   * VTypeWrapper.builder()
   *    .iValue(de.telranix.pasw.value.core.api.IValue) // required {@link IVTypeWrapper#getIValue() iValue}
   *    .valueType(de.telranix.pasw.value.core.legacy.api.ValueType) // required {@link IVTypeWrapper#getValueType() valueType}
   *    .build();
   * </pre>
   * @return A new VTypeWrapper builder
   */
  public static VTypeWrapper.Builder builder() {
    return new VTypeWrapper.Builder();
  }

  /**
   * Builds instances of type {@link VTypeWrapper VTypeWrapper}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IVTypeWrapper", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_I_VALUE = 0x1L;
    private static final long INIT_BIT_VALUE_TYPE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable IValue iValue;
    private @Nullable ValueType valueType;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IVTypeWrapper} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IVTypeWrapper instance) {
      Objects.requireNonNull(instance, "instance");
      this.iValue(instance.getIValue());
      this.valueType(instance.getValueType());
      return this;
    }

    /**
     * Initializes the value for the {@link IVTypeWrapper#getIValue() iValue} attribute.
     * @param iValue The value for iValue 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder iValue(IValue iValue) {
      this.iValue = Objects.requireNonNull(iValue, "iValue");
      initBits &= ~INIT_BIT_I_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IVTypeWrapper#getValueType() valueType} attribute.
     * @param valueType The value for valueType 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder valueType(ValueType valueType) {
      this.valueType = Objects.requireNonNull(valueType, "valueType");
      initBits &= ~INIT_BIT_VALUE_TYPE;
      return this;
    }

    /**
     * Builds a new {@link VTypeWrapper VTypeWrapper}.
     * @return An immutable instance of VTypeWrapper
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public VTypeWrapper build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new VTypeWrapper(iValue, valueType);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_I_VALUE) != 0) attributes.add("iValue");
      if ((initBits & INIT_BIT_VALUE_TYPE) != 0) attributes.add("valueType");
      return "Cannot build VTypeWrapper, some of required attributes are not set " + attributes;
    }
  }
}
