package de.telranix.pasw.project.historcial.provider.hist.parameter;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.primitives.Longs;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable query in which device and value are never null, and a null timeBaseTag means absent.
 * Instances come only from the builder or the with* copies. Start and end are stored as given,
 * with no ordering check between them.
 */
@CheckReturnValue
@Immutable
@ParametersAreNonnullByDefault
@SuppressWarnings({"all"})
public final class QueryParameter implements IQueryParameter {
  private final DeviceInformation device;
  private final IValue value;
  private final long start;
  private final long end;
  // Null stands for an absent tag, and callers see it only as an Optional through getTimeBaseTag.
  private final @Nullable ITimeBaseTag timeBaseTag;

  private QueryParameter(
      DeviceInformation device,
      IValue value,
      long start,
      long end,
      @Nullable ITimeBaseTag timeBaseTag) {
    this.device = device;
    this.value = value;
    this.start = start;
    this.end = end;
    this.timeBaseTag = timeBaseTag;
  }

  /**
   * @return The value of the {@code device} attribute
   */
  @Override
  public DeviceInformation getDevice() {
    return device;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public IValue getValue() {
    return value;
  }

  /**
   * @return The value of the {@code start} attribute
   */
  @Override
  public long getStart() {
    return start;
  }

  /**
   * @return The value of the {@code end} attribute
   */
  @Override
  public long getEnd() {
    return end;
  }

  /**
   * Retrieves the value of the {@code timeBaseTag} attribute, wrapped as an {@link java.util.Optional Optional}.
   * @return {@code Optional} with value, or {@code Optional.empty()} if is not present or {@code null}.
   */
  @Override
  public Optional<ITimeBaseTag> getTimeBaseTag() {
    return Optional.ofNullable(timeBaseTag);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IQueryParameter#getDevice() device} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for device
   * @return A modified copy of the {@code this} object
   */
  public final QueryParameter withDevice(DeviceInformation value) {
    // The identity test runs before the null check. Since device is never null, a null argument
    // still reaches checkNotNull and throws NullPointerException.
    if (this.device == value) return this;
    DeviceInformation newValue = Preconditions.checkNotNull(value, "device");
    return new QueryParameter(newValue, this.value, this.start, this.end, this.timeBaseTag);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IQueryParameter#getValue() value} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final QueryParameter withValue(IValue value) {
    if (this.value == value) return this;
    IValue newValue = Preconditions.checkNotNull(value, "value");
    return new QueryParameter(this.device, newValue, this.start, this.end, this.timeBaseTag);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IQueryParameter#getStart() start} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for start
   * @return A modified copy of the {@code this} object
   */
  public final QueryParameter withStart(long value) {
    // Longs compare by value, so setting the same start returns this instead of a copy.
    if (this.start == value) return this;
    return new QueryParameter(this.device, this.value, value, this.end, this.timeBaseTag);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IQueryParameter#getEnd() end} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for end
   * @return A modified copy of the {@code this} object
   */
  public final QueryParameter withEnd(long value) {
    if (this.end == value) return this;
    return new QueryParameter(this.device, this.value, this.start, value, this.timeBaseTag);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link IQueryParameter#getTimeBaseTag() timeBaseTag} attribute.
   * A shallow reference equality check is used on unboxed value to prevent copying of the same value by returning {@code this}.
   * @param value The value for timeBaseTag
   * @return A modified copy of {@code this} object
   */
  public final QueryParameter withTimeBaseTag(ITimeBaseTag value) {
    // Null is rejected here, unlike in the Optional overload. Pass Optional.empty() to that
    // overload to clear the tag.
    ITimeBaseTag newValue = Preconditions.checkNotNull(value, "timeBaseTag");
    if (this.timeBaseTag == newValue) return this;
    return new QueryParameter(this.device, this.value, this.start, this.end, newValue);
  }

  /**
   * Copy the current immutable object by setting an optional value for the {@link IQueryParameter#getTimeBaseTag() timeBaseTag} attribute.
   * A shallow reference equality check is used on unboxed optional value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for timeBaseTag
   * @return A modified copy of {@code this} object
   */
  @SuppressWarnings("unchecked")
  public final QueryParameter withTimeBaseTag(Optional<? extends ITimeBaseTag> optional) {
    // An empty Optional clears the tag. If the tag is already absent, this is returned unchanged.
    ITimeBaseTag value = optional.orElse(null);
    if (this.timeBaseTag == value) return this;
    return new QueryParameter(this.device, this.value, this.start, this.end, value);
  }

  /**
   * This instance is equal to all instances of {@code QueryParameter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof QueryParameter
        && equalTo((QueryParameter) another);
  }

  private boolean equalTo(QueryParameter another) {
    // Device and value use equals directly because they are never null, while timeBaseTag needs
    // the null-safe Objects.equal. Any attribute added here must also be added to hashCode.
    return device.equals(another.device)
        && value.equals(another.value)
        && start == another.start
        && end == another.end
        && Objects.equal(timeBaseTag, another.timeBaseTag);
  }

  /**
   * Computes a hash code from attributes: {@code device}, {@code value}, {@code start}, {@code end}, {@code timeBaseTag}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Each step computes h = 33 * h + x, because h + (h << 5) equals 33h. For example, the first
    // step gives 5381 * 33 + device hash = 177573 + device hash. Overflow wraps silently, which
    // does not matter for a hash.
    int h = 5381;
    h += (h << 5) + device.hashCode();
    h += (h << 5) + value.hashCode();
    h += (h << 5) + Longs.hashCode(start);
    h += (h << 5) + Longs.hashCode(end);
    h += (h << 5) + Objects.hashCode(timeBaseTag);
    return h;
  }

  /**
   * Prints the immutable value {@code QueryParameter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    // omitNullValues leaves timeBaseTag out of the text when it is absent. The other fields are
    // never null.
    return MoreObjects.toStringHelper("QueryParameter")
        .omitNullValues()
        .add("device", device)
        .add("value", value)
        .add("start", start)
        .add("end", end)
        .add("timeBaseTag", timeBaseTag)
        .toString();
  }

  /**
   * Creates an immutable copy of a {@link IQueryParameter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable QueryParameter instance
   */
  public static QueryParameter copyOf(IQueryParameter instance) {
    // Other implementations are copied through their accessors. A null device or value makes
    // from() throw NullPointerException, and an absent tag stays absent.
    if (instance instanceof QueryParameter) {
      return (QueryParameter) instance;
    }
    return QueryParameter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link QueryParameter QueryParameter}.
   * @return A new QueryParameter builder
   */
  public static QueryParameter.Builder builder() {
    return new QueryParameter.Builder();
  }

  /**
   * Builds instances of type {@link QueryParameter QueryParameter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Each required attribute has one bit. timeBaseTag is optional and has none.
     */
    private static final long INIT_BIT_DEVICE = 0x1L;
    private static final long INIT_BIT_VALUE = 0x2L;
    private static final long INIT_BIT_START = 0x4L;
    private static final long INIT_BIT_END = 0x8L;
    /**
     * Starts as 0xf = 1 | 2 | 4 | 8, meaning all four required attributes are still unset. Each
     * setter clears its own bit.
     */
    private long initBits = 0xfL;

    private @Nullable DeviceInformation device;
    private @Nullable IValue value;
    private long start;
    private long end;
    private @Nullable ITimeBaseTag timeBaseTag;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IQueryParameter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IQueryParameter instance) {
      Preconditions.checkNotNull(instance, "instance");
      device(instance.getDevice());
      value(instance.getValue());
      start(instance.getStart());
      end(instance.getEnd());
      Optional<ITimeBaseTag> timeBaseTagOptional = instance.getTimeBaseTag();
      // An absent tag leaves any tag already set on this builder in place instead of clearing it.
      if (timeBaseTagOptional.isPresent()) {
        timeBaseTag(timeBaseTagOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link IQueryParameter#getDevice() device} attribute.
     * @param device The value for device 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder device(DeviceInformation device) {
      this.device = Preconditions.checkNotNull(device, "device");
      initBits &= ~INIT_BIT_DEVICE;
      return this;
    }

    /**
     * Initializes the value for the {@link IQueryParameter#getValue() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(IValue value) {
      this.value = Preconditions.checkNotNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Initializes the value for the {@link IQueryParameter#getStart() start} attribute.
     * @param start The value for start 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder start(long start) {
      this.start = start;
      // Zero is a valid start, so the bit, not the field value, records that start was set.
      initBits &= ~INIT_BIT_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IQueryParameter#getEnd() end} attribute.
     * @param end The value for end 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder end(long end) {
      this.end = end;
      initBits &= ~INIT_BIT_END;
      return this;
    }

    /**
     * Initializes the optional value {@link IQueryParameter#getTimeBaseTag() timeBaseTag} to timeBaseTag.
     * @param timeBaseTag The value for timeBaseTag
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timeBaseTag(ITimeBaseTag timeBaseTag) {
      // Calling this again overwrites the previous tag. No init bit is involved because the tag is
      // optional.
      this.timeBaseTag = Preconditions.checkNotNull(timeBaseTag, "timeBaseTag");
      return this;
    }

    /**
     * Initializes the optional value {@link IQueryParameter#getTimeBaseTag() timeBaseTag} to timeBaseTag.
     * An empty {@link Optional} clears the value.
     *
     * @param timeBaseTag The value for timeBaseTag
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    @SuppressWarnings("unchecked")
    public final Builder timeBaseTag(Optional<? extends ITimeBaseTag> timeBaseTag) {
      // An empty Optional clears any previously set tag, unlike from(), which skips absent tags.
      this.timeBaseTag = timeBaseTag.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link QueryParameter QueryParameter}.
     * @return An immutable instance of QueryParameter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public QueryParameter build() {
      // Any remaining bit means a required attribute was never set. For example, after setting
      // only device and value, initBits is 0xc and the message lists start and end.
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new QueryParameter(device, value, start, end, timeBaseTag);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = Lists.newArrayList();
      if ((initBits & INIT_BIT_DEVICE) != 0) attributes.add("device");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      if ((initBits & INIT_BIT_START) != 0) attributes.add("start");
      if ((initBits & INIT_BIT_END) != 0) attributes.add("end");
      return "Cannot build QueryParameter, some of required attributes are not set " + attributes;
    }
  }
}
