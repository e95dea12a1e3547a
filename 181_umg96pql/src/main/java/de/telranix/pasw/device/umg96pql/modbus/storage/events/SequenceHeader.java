package de.telranix.pasw.device.umg96pql.modbus.storage.events;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Floats;
import com.google.common.primitives.Longs;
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
 * representation of the header for a read sequence
 */
@Generated(from = "ISequenceHeader", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@Immutable
@CheckReturnValue
public final class SequenceHeader
    implements ISequenceHeader {
  private final int version;
  private final long triggerTimeInNanoSec;
  private final double sampleRate;
  private final int precount;
  private final int postcount;
  private final ImmutableList<Float> scaleFactors;
  private final int flashAddr;
  private final @Nullable ISequenceHeaderAdditionVersion2 additionalInfoForVersion2;

  private SequenceHeader(
      int version,
      long triggerTimeInNanoSec,
      double sampleRate,
      int precount,
      int postcount,
      ImmutableList<Float> scaleFactors,
      int flashAddr,
      @Nullable ISequenceHeaderAdditionVersion2 additionalInfoForVersion2) {
    this.version = version;
    this.triggerTimeInNanoSec = triggerTimeInNanoSec;
    this.sampleRate = sampleRate;
    this.precount = precount;
    this.postcount = postcount;
    this.scaleFactors = scaleFactors;
    this.flashAddr = flashAddr;
    this.additionalInfoForVersion2 = additionalInfoForVersion2;
  }

  /**
   * a header is readable by different methods and version. see
   * {@link de.telranix.pasw.device.umg96pql.modbus.storage.events.SequenceHeaderProcessor.HeaderVersion#getVersionNumber()}
   * 
   * @return version of the current header (implementation)
   */
  @Override
  public int version() {
    return version;
  }

  /**
   * time of the trigger point in nanoseconds
   * 
   * @return time of trigger point
   */
  @Override
  public long triggerTimeInNanoSec() {
    return triggerTimeInNanoSec;
  }

  /**
   * Samples per second
   * 
   * @return sample rate
   */
  @Override
  public double sampleRate() {
    return sampleRate;
  }

  /**
   * samples before the trigger point
   * 
   * @return amount of samples
   */
  @Override
  public int precount() {
    return precount;
  }

  /**
   * samples after the trigger point
   * 
   * @return amount of samples
   */
  @Override
  public int postcount() {
    return postcount;
  }

  /**
   * special data per scale
   * 
   * @return data
   */
  @Override
  public ImmutableList<Float> scaleFactors() {
    return scaleFactors;
  }

  /**
   * shows next data position for next event
   * 
   * @return flash address
   */
  @Override
  public int flashAddr() {
    return flashAddr;
  }

  /**
   * additional data block for version {@link HeaderVersion#VERSION_2}
   * 
   * @return possible addition data
   */
  @Override
  public Optional<ISequenceHeaderAdditionVersion2> additionalInfoForVersion2() {
    return Optional.ofNullable(additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeader#version() version} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for version
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeader withVersion(int value) {
    if (this.version == value) return this;
    return new SequenceHeader(
        value,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        this.postcount,
        this.scaleFactors,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeader#triggerTimeInNanoSec() triggerTimeInNanoSec} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for triggerTimeInNanoSec
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeader withTriggerTimeInNanoSec(long value) {
    if (this.triggerTimeInNanoSec == value) return this;
    return new SequenceHeader(
        this.version,
        value,
        this.sampleRate,
        this.precount,
        this.postcount,
        this.scaleFactors,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeader#sampleRate() sampleRate} attribute.
   * A value strict bits equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sampleRate
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeader withSampleRate(double value) {
    if (Double.doubleToLongBits(this.sampleRate) == Double.doubleToLongBits(value)) return this;
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        value,
        this.precount,
        this.postcount,
        this.scaleFactors,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeader#precount() precount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for precount
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeader withPrecount(int value) {
    if (this.precount == value) return this;
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        value,
        this.postcount,
        this.scaleFactors,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeader#postcount() postcount} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for postcount
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeader withPostcount(int value) {
    if (this.postcount == value) return this;
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        value,
        this.scaleFactors,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISequenceHeader#scaleFactors() scaleFactors}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final SequenceHeader withScaleFactors(float... elements) {
    ImmutableList<Float> newValue = ImmutableList.copyOf(Floats.asList(elements));
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        this.postcount,
        newValue,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ISequenceHeader#scaleFactors() scaleFactors}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of scaleFactors elements to set
   * @return A modified copy or {@code this} if not changed
   */
  public final SequenceHeader withScaleFactors(Iterable<Float> elements) {
    if (this.scaleFactors == elements) return this;
    ImmutableList<Float> newValue = ImmutableList.copyOf(elements);
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        this.postcount,
        newValue,
        this.flashAddr,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ISequenceHeader#flashAddr() flashAddr} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for flashAddr
   * @return A modified copy or the {@code this} object
   */
  public final SequenceHeader withFlashAddr(int value) {
    if (this.flashAddr == value) return this;
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        this.postcount,
        this.scaleFactors,
        value,
        this.additionalInfoForVersion2);
  }

  /**
   * Copy the current immutable object by setting a <em>present</em> value for the optional {@link ISequenceHeader#additionalInfoForVersion2() additionalInfoForVersion2} attribute.
   * @param value The value for additionalInfoForVersion2
   * @return A modified copy or {@code this} if not changed
   */
  public final SequenceHeader withAdditionalInfoForVersion2(ISequenceHeaderAdditionVersion2 value) {
    ISequenceHeaderAdditionVersion2 newValue = Objects.requireNonNull(value, "additionalInfoForVersion2");
    if (this.additionalInfoForVersion2 == newValue) return this;
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        this.postcount,
        this.scaleFactors,
        this.flashAddr,
        newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link ISequenceHeader#additionalInfoForVersion2() additionalInfoForVersion2} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional An optional value for additionalInfoForVersion2
   * @return A modified copy or {@code this} if not changed
   */
  @SuppressWarnings("unchecked") // safe covariant cast
  public final SequenceHeader withAdditionalInfoForVersion2(Optional<? extends ISequenceHeaderAdditionVersion2> optional) {
    @Nullable ISequenceHeaderAdditionVersion2 value = optional.orElse(null);
    if (this.additionalInfoForVersion2 == value) return this;
    return new SequenceHeader(
        this.version,
        this.triggerTimeInNanoSec,
        this.sampleRate,
        this.precount,
        this.postcount,
        this.scaleFactors,
        this.flashAddr,
        value);
  }

  /**
   * This instance is equal to all instances of {@code SequenceHeader} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SequenceHeader
        && equalsByValue((SequenceHeader) another);
  }

  private boolean equalsByValue(SequenceHeader another) {
    return version == another.version
        && triggerTimeInNanoSec == another.triggerTimeInNanoSec
        && Double.doubleToLongBits(sampleRate) == Double.doubleToLongBits(another.sampleRate)
        && precount == another.precount
        && postcount == another.postcount
        && scaleFactors.equals(another.scaleFactors)
        && flashAddr == another.flashAddr
        && Objects.equals(additionalInfoForVersion2, another.additionalInfoForVersion2);
  }

  /**
   * Computes a hash code from attributes: {@code version}, {@code triggerTimeInNanoSec}, {@code sampleRate}, {@code precount}, {@code postcount}, {@code scaleFactors}, {@code flashAddr}, {@code additionalInfoForVersion2}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    @Var int h = 5381;
    h += (h << 5) + version;
    h += (h << 5) + Longs.hashCode(triggerTimeInNanoSec);
    h += (h << 5) + Doubles.hashCode(sampleRate);
    h += (h << 5) + precount;
    h += (h << 5) + postcount;
    h += (h << 5) + scaleFactors.hashCode();
    h += (h << 5) + flashAddr;
    h += (h << 5) + Objects.hashCode(additionalInfoForVersion2);
    return h;
  }

  /**
   * Prints the immutable value {@code SequenceHeader} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return MoreObjects.toStringHelper("SequenceHeader")
        .omitNullValues()
        .add("version", version)
        .add("triggerTimeInNanoSec", triggerTimeInNanoSec)
        .add("sampleRate", sampleRate)
        .add("precount", precount)
        .add("postcount", postcount)
        .add("scaleFactors", scaleFactors)
        .add("flashAddr", flashAddr)
        .add("additionalInfoForVersion2", additionalInfoForVersion2)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link ISequenceHeader} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SequenceHeader instance
   */
  public static SequenceHeader copyOf(ISequenceHeader instance) {
    if (instance instanceof SequenceHeader) {
      return (SequenceHeader) instance;
    }
    return SequenceHeader.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link SequenceHeader SequenceHeader}.
   * <pre>
   * SequenceHeader.builder()
   *    .version(int) // required {@link ISequenceHeader#version() version}
   *    .triggerTimeInNanoSec(long) // required {@link ISequenceHeader#triggerTimeInNanoSec() triggerTimeInNanoSec}
   *    .sampleRate(double) // required {@link ISequenceHeader#sampleRate() sampleRate}
   *    .precount(int) // required {@link ISequenceHeader#precount() precount}
   *    .postcount(int) // required {@link ISequenceHeader#postcount() postcount}
   *    .addScaleFactors|addAllScaleFactors(float) // {@link ISequenceHeader#scaleFactors() scaleFactors} elements
   *    .flashAddr(int) // required {@link ISequenceHeader#flashAddr() flashAddr}
   *    .additionalInfoForVersion2(Optional&lt;de.telranix.pasw.device.umg96pql.modbus.storage.events.ISequenceHeaderAdditionVersion2&gt;) // optional {@link ISequenceHeader#additionalInfoForVersion2() additionalInfoForVersion2}
   *    .build();
   * </pre>
   * @return A new SequenceHeader builder
   */
  public static SequenceHeader.Builder builder() {
    return new SequenceHeader.Builder();
  }

  /**
   * Builds instances of type {@link SequenceHeader SequenceHeader}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ISequenceHeader", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_VERSION = 0x1L;
    private static final long INIT_BIT_TRIGGER_TIME_IN_NANO_SEC = 0x2L;
    private static final long INIT_BIT_SAMPLE_RATE = 0x4L;
    private static final long INIT_BIT_PRECOUNT = 0x8L;
    private static final long INIT_BIT_POSTCOUNT = 0x10L;
    private static final long INIT_BIT_FLASH_ADDR = 0x20L;
    private long initBits = 0x3fL;

    private int version;
    private long triggerTimeInNanoSec;
    private double sampleRate;
    private int precount;
    private int postcount;
    private ImmutableList.Builder<Float> scaleFactors = ImmutableList.builder();
    private int flashAddr;
    private @Nullable ISequenceHeaderAdditionVersion2 additionalInfoForVersion2;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ISequenceHeader} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ISequenceHeader instance) {
      Objects.requireNonNull(instance, "instance");
      this.version(instance.version());
      this.triggerTimeInNanoSec(instance.triggerTimeInNanoSec());
      this.sampleRate(instance.sampleRate());
      this.precount(instance.precount());
      this.postcount(instance.postcount());
      addAllScaleFactors(instance.scaleFactors());
      this.flashAddr(instance.flashAddr());
      Optional<ISequenceHeaderAdditionVersion2> additionalInfoForVersion2Optional = instance.additionalInfoForVersion2();
      if (additionalInfoForVersion2Optional.isPresent()) {
        additionalInfoForVersion2(additionalInfoForVersion2Optional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeader#version() version} attribute.
     * @param version The value for version 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder version(int version) {
      this.version = version;
      initBits &= ~INIT_BIT_VERSION;
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeader#triggerTimeInNanoSec() triggerTimeInNanoSec} attribute.
     * @param triggerTimeInNanoSec The value for triggerTimeInNanoSec 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder triggerTimeInNanoSec(long triggerTimeInNanoSec) {
      this.triggerTimeInNanoSec = triggerTimeInNanoSec;
      initBits &= ~INIT_BIT_TRIGGER_TIME_IN_NANO_SEC;
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeader#sampleRate() sampleRate} attribute.
     * @param sampleRate The value for sampleRate 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder sampleRate(double sampleRate) {
      this.sampleRate = sampleRate;
      initBits &= ~INIT_BIT_SAMPLE_RATE;
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeader#precount() precount} attribute.
     * @param precount The value for precount 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder precount(int precount) {
      this.precount = precount;
      initBits &= ~INIT_BIT_PRECOUNT;
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeader#postcount() postcount} attribute.
     * @param postcount The value for postcount 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder postcount(int postcount) {
      this.postcount = postcount;
      initBits &= ~INIT_BIT_POSTCOUNT;
      return this;
    }

    /**
     * Adds one element to {@link ISequenceHeader#scaleFactors() scaleFactors} list.
     * @param element A scaleFactors element
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addScaleFactors(float element) {
      this.scaleFactors.add(element);
      return this;
    }

    /**
     * Adds elements to {@link ISequenceHeader#scaleFactors() scaleFactors} list.
     * @param elements An array of scaleFactors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addScaleFactors(float... elements) {
      this.scaleFactors.addAll(Floats.asList(elements));
      return this;
    }


    /**
     * Sets or replaces all elements for {@link ISequenceHeader#scaleFactors() scaleFactors} list.
     * @param elements An iterable of scaleFactors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder scaleFactors(Iterable<Float> elements) {
      this.scaleFactors = ImmutableList.builder();
      return addAllScaleFactors(elements);
    }

    /**
     * Adds elements to {@link ISequenceHeader#scaleFactors() scaleFactors} list.
     * @param elements An iterable of scaleFactors elements
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder addAllScaleFactors(Iterable<Float> elements) {
      this.scaleFactors.addAll(elements);
      return this;
    }

    /**
     * Initializes the value for the {@link ISequenceHeader#flashAddr() flashAddr} attribute.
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
     * Initializes the optional value {@link ISequenceHeader#additionalInfoForVersion2() additionalInfoForVersion2} to additionalInfoForVersion2.
     * @param additionalInfoForVersion2 The value for additionalInfoForVersion2
     * @return {@code this} builder for chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder additionalInfoForVersion2(ISequenceHeaderAdditionVersion2 additionalInfoForVersion2) {
      this.additionalInfoForVersion2 = Objects.requireNonNull(additionalInfoForVersion2, "additionalInfoForVersion2");
      return this;
    }

    /**
     * Initializes the optional value {@link ISequenceHeader#additionalInfoForVersion2() additionalInfoForVersion2} to additionalInfoForVersion2.
     * @param additionalInfoForVersion2 The value for additionalInfoForVersion2
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder additionalInfoForVersion2(Optional<? extends ISequenceHeaderAdditionVersion2> additionalInfoForVersion2) {
      this.additionalInfoForVersion2 = additionalInfoForVersion2.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link SequenceHeader SequenceHeader}.
     * @return An immutable instance of SequenceHeader
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SequenceHeader build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SequenceHeader(
          version,
          triggerTimeInNanoSec,
          sampleRate,
          precount,
          postcount,
          scaleFactors.build(),
          flashAddr,
          additionalInfoForVersion2);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VERSION) != 0) attributes.add("version");
      if ((initBits & INIT_BIT_TRIGGER_TIME_IN_NANO_SEC) != 0) attributes.add("triggerTimeInNanoSec");
      if ((initBits & INIT_BIT_SAMPLE_RATE) != 0) attributes.add("sampleRate");
      if ((initBits & INIT_BIT_PRECOUNT) != 0) attributes.add("precount");
      if ((initBits & INIT_BIT_POSTCOUNT) != 0) attributes.add("postcount");
      if ((initBits & INIT_BIT_FLASH_ADDR) != 0) attributes.add("flashAddr");
      return "Cannot build SequenceHeader, some of required attributes are not set " + attributes;
    }
  }
}
