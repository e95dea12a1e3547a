package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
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
 * additional header data object for {@link HeaderVersion#VERSION_2}
 */
@Generated(from = "ISequenceHeaderAdditionVersion2", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class SequenceHeaderAdditionVersion2
    implements ISequenceHeaderAdditionVersion2 {
  private final ImmutableList<Float> scaleFactors;
  private final int flashAddr;
  private final boolean isThreewire;
  private final boolean hasModule;

  private SequenceHeaderAdditionVersion2(
      ImmutableList<Float> scaleFactors,
      int flashAddr,
      boolean isThreewire,
      boolean hasModule) {
    this.scaleFactors = scaleFactors;
    this.flashAddr = flashAddr;
    this.isThreewire = isThreewire;
    this.hasModule = hasModule;
  }

  /**
   * get the scale factors which are stored in the event block
   * 
   * @return stored scale factors
   */
  @Override
  public ImmutableList<Float> scaleFactors() {
    return scaleFactors;
  }

  /**
   * get the flash address
   * 
   * @return flash address
   */
  @Override
  public int flashAddr() {
    return flashAddr;
  }

  /**
   * defines three wire
   * 
   * @return {@code true} if it is three wire
   */
  @Override
  public boolean isThreewire() {
    return isThreewire;
  }

  /**
   * defines module state
   * 
   * @return {@code true} if Module is included
   */
  @Override
  public boolean hasModule() {
    return hasModule;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SequenceHeaderAdditionVersion2 withScaleFactors(float... elements) {
    ImmutableList<Float> newValue = ImmutableList.copyOf(Floats.asList(elements));
    return new SequenceHeaderAdditionVersion2(newValue, this.flashAddr, this.isThreewire, this.hasModule);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of scaleFactors elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final SequenceHeaderAdditionVersion2 withScaleFactors(Iterable<Float> elements) {
    if (this.scaleFactors == elements) return this;
    ImmutableList<Float> newValue = ImmutableList.copyOf(elements);
    return new SequenceHeaderAdditionVersion2(newValue, this.flashAddr, this.isThreewire, this.hasModule);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeaderAdditionVersion2#flashAddr() flashAddr} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for flashAddr
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeaderAdditionVersion2 withFlashAddr(int value) {
    if (this.flashAddr == value) return this;
    return new SequenceHeaderAdditionVersion2(this.scaleFactors, value, this.isThreewire, this.hasModule);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeaderAdditionVersion2#isThreewire() isThreewire} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isThreewire
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeaderAdditionVersion2 withIsThreewire(boolean value) {
    if (this.isThreewire == value) return this;
    return new SequenceHeaderAdditionVersion2(this.scaleFactors, this.flashAddr, value, this.hasModule);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeaderAdditionVersion2#hasModule() hasModule} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hasModule
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeaderAdditionVersion2 withHasModule(boolean value) {
    if (this.hasModule == value) return this;
    return new SequenceHeaderAdditionVersion2(this.scaleFactors, this.flashAddr, this.isThreewire, value);
  }

  /**
   * This instance is equal to all instances of {@code SequenceHeaderAdditionVersion2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SequenceHeaderAdditionVersion2
        && equalsByValue((SequenceHeaderAdditionVersion2) another);
  }

  private boolean equalsByValue(SequenceHeaderAdditionVersion2 another) {
    return scaleFactors.equals(another.scaleFactors)
        && flashAddr == another.flashAddr
        && isThreewire == another.isThreewire
        && hasModule == another.hasModule;
  }

  /**
   * Computes a hash code from attributes: {@code scaleFactors}, {@code flashAddr}, {@code isThreewire}, {@code hasModule}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + scaleFactors.hashCode();
    h += (h << 5) + flashAddr;
    h += (h << 5) + Booleans.hashCode(isThreewire);
    h += (h << 5) + Booleans.hashCode(hasModule);
    return h;
  }

  /**
   * Prints the immutable value {@code SequenceHeaderAdditionVersion2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SequenceHeaderAdditionVersion2")
        .omitNullValues()
        .add("scaleFactors", scaleFactors)
        .add("flashAddr", flashAddr)
        .add("isThreewire", isThreewire)
        .add("hasModule", hasModule)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ISequenceHeaderAdditionVersion2} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SequenceHeaderAdditionVersion2 instance
   */
  public static SequenceHeaderAdditionVersion2 copyOf(ISequenceHeaderAdditionVersion2 instance) {
    if (instance instanceof SequenceHeaderAdditionVersion2) {
      return (SequenceHeaderAdditionVersion2) instance;
    }
    return SequenceHeaderAdditionVersion2.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SequenceHeaderAdditionVersion2 SequenceHeaderAdditionVersion2}.
   * <pre>
   * SequenceHeaderAdditionVersion2.builder()
   *    .addScaleFactors|addAllScaleFactors(float) // {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors} elements
   *    .flashAddr(int) // required {@link ISequenceHeaderAdditionVersion2#flashAddr() flashAddr}
   *    .isThreewire(boolean) // required {@link ISequenceHeaderAdditionVersion2#isThreewire() isThreewire}
   *    .hasModule(boolean) // required {@link ISequenceHeaderAdditionVersion2#hasModule() hasModule}
   *    .build();
   * </pre>
   * @return A new SequenceHeaderAdditionVersion2 builder
   */
  public static SequenceHeaderAdditionVersion2.Builder builder() {
    return new SequenceHeaderAdditionVersion2.Builder();
  }

  /**
   * Builds instances of type {@link SequenceHeaderAdditionVersion2 SequenceHeaderAdditionVersion2}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ISequenceHeaderAdditionVersion2", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_FLASH_ADDR = 0x1L;
    private static final long INIT_BIT_IS_THREEWIRE = 0x2L;
    private static final long INIT_BIT_HAS_MODULE = 0x4L;
    private long initBits = 0x7L;

    private ImmutableList.Builder<Float> scaleFactors = ImmutableList.builder();
    private int flashAddr;
    private boolean isThreewire;
    private boolean hasModule;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISequenceHeaderAdditionVersion2} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISequenceHeaderAdditionVersion2 instance) {
      Objects.requireNonNull(instance, "instance");
      addAllScaleFactors(instance.scaleFactors());
      this.flashAddr(instance.flashAddr());
      this.isThreewire(instance.isThreewire());
      this.hasModule(instance.hasModule());
      return this;
    }

    /**
     * Adds one element to {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors} list.
     * @param element A scaleFactors element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addScaleFactors(float element) {
      this.scaleFactors.add(element);
      return this;
    }

    /**
     * Adds elements to {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors} list.
     * @param elements An array of scaleFactors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addScaleFactors(float... elements) {
      this.scaleFactors.addAll(Floats.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors} list.
     * @param elements An iterable of scaleFactors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scaleFactors(Iterable<Float> elements) {
      this.scaleFactors = ImmutableList.builder();
      return addAllScaleFactors(elements);
    }

    /**
     * Adds elements to {@link ISequenceHeaderAdditionVersion2#scaleFactors() scaleFactors} list.
     * @param elements An iterable of scaleFactors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllScaleFactors(Iterable<Float> elements) {
      this.scaleFactors.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeaderAdditionVersion2#flashAddr() flashAddr} attribute.
     * @param flashAddr The value for flashAddr 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder flashAddr(int flashAddr) {
      this.flashAddr = flashAddr;
      initBits &= ~INIT_BIT_FLASH_ADDR;
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeaderAdditionVersion2#isThreewire() isThreewire} attribute.
     * @param isThreewire The value for isThreewire 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder isThreewire(boolean isThreewire) {
      this.isThreewire = isThreewire;
      initBits &= ~INIT_BIT_IS_THREEWIRE;
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeaderAdditionVersion2#hasModule() hasModule} attribute.
     * @param hasModule The value for hasModule 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hasModule(boolean hasModule) {
      this.hasModule = hasModule;
      initBits &= ~INIT_BIT_HAS_MODULE;
      return this;
    }

    /**
     * Builds a new {@link SequenceHeaderAdditionVersion2 SequenceHeaderAdditionVersion2}.
     * @return An immutable instance of SequenceHeaderAdditionVersion2
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SequenceHeaderAdditionVersion2 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SequenceHeaderAdditionVersion2(scaleFactors.build(), flashAddr, isThreewire, hasModule);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_FLASH_ADDR) != 0) attributes.add("flashAddr");
      if ((initBits & INIT_BIT_IS_THREEWIRE) != 0) attributes.add("isThreewire");
      if ((initBits & INIT_BIT_HAS_MODULE) != 0) attributes.add("hasModule");
      return "Cannot build SequenceHeaderAdditionVersion2, some of required attributes are not set " + attributes;
    }
  }
}
