package de.telranix.pasw.database.sql;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "IValueToStore", generator = "Immutables")
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ValueToStore implements IValueToStore {
  private final long start;
  private final long end;
  private final int timebase;
  private final boolean online;
  private final ValueDouble value;

  private ValueToStore(
      long start,
      long end,
      int timebase,
      boolean online,
      ValueDouble value) {
    this.start = start;
    this.end = end;
    this.timebase = timebase;
    this.online = online;
    this.value = Objects.requireNonNull(value, "value");
  }

  private ValueToStore(ValueToStore original, long start, long end, int timebase, boolean online, ValueDouble value) {
    this.start = start;
    this.end = end;
    this.timebase = timebase;
    this.online = online;
    this.value = value;
  }

  /**
   * @return The value of the {@code start} attribute
   */
  @Override
  public long start() {
    return start;
  }

  /**
   * @return The value of the {@code end} attribute
   */
  @Override
  public long end() {
    return end;
  }

  /**
   * @return The value of the {@code timebase} attribute
   */
  @Override
  public int timebase() {
    return timebase;
  }

  /**
   * @return The value of the {@code online} attribute
   */
  @Override
  public boolean online() {
    return online;
  }

  /**
   * @return The value of the {@code value} attribute
   */
  @Override
  public ValueDouble value() {
    return value;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueToStore#start() start} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for start
   * @return A modified copy of the {@code this} object
   */
  public final ValueToStore withStart(long value) {
    if (this.start == value) return this;
    return new ValueToStore(this, value, this.end, this.timebase, this.online, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueToStore#end() end} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for end
   * @return A modified copy of the {@code this} object
   */
  public final ValueToStore withEnd(long value) {
    if (this.end == value) return this;
    return new ValueToStore(this, this.start, value, this.timebase, this.online, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueToStore#timebase() timebase} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timebase
   * @return A modified copy of the {@code this} object
   */
  public final ValueToStore withTimebase(int value) {
    if (this.timebase == value) return this;
    return new ValueToStore(this, this.start, this.end, value, this.online, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueToStore#online() online} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for online
   * @return A modified copy of the {@code this} object
   */
  public final ValueToStore withOnline(boolean value) {
    if (this.online == value) return this;
    return new ValueToStore(this, this.start, this.end, this.timebase, value, this.value);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link IValueToStore#value() value} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for value
   * @return A modified copy of the {@code this} object
   */
  public final ValueToStore withValue(ValueDouble value) {
    if (this.value == value) return this;
    ValueDouble newValue = Objects.requireNonNull(value, "value");
    return new ValueToStore(this, this.start, this.end, this.timebase, this.online, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ValueToStore} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ValueToStore
        && equalTo((ValueToStore) another);
  }

  private boolean equalTo(ValueToStore another) {
    return start == another.start
        && end == another.end
        && timebase == another.timebase
        && online == another.online
        && value.equals(another.value);
  }

  /**
   * Computes a hash code from attributes: {@code start}, {@code end}, {@code timebase}, {@code online}, {@code value}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Long.hashCode(start);
    h += (h << 5) + Long.hashCode(end);
    h += (h << 5) + timebase;
    h += (h << 5) + Boolean.hashCode(online);
    h += (h << 5) + value.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ValueToStore} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ValueToStore{"
        + "start=" + start
        + ", end=" + end
        + ", timebase=" + timebase
        + ", online=" + online
        + ", value=" + value
        + "}";
  }

  /**
   * Construct a new immutable {@code ValueToStore} instance.
   * @param start The value for the {@code start} attribute
   * @param end The value for the {@code end} attribute
   * @param timebase The value for the {@code timebase} attribute
   * @param online The value for the {@code online} attribute
   * @param value The value for the {@code value} attribute
   * @return An immutable ValueToStore instance
   */
  public static ValueToStore of(long start, long end, int timebase, boolean online, ValueDouble value) {
    return new ValueToStore(start, end, timebase, online, value);
  }

  /**
   * Creates an immutable copy of a {@link IValueToStore} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ValueToStore instance
   */
  public static ValueToStore copyOf(IValueToStore instance) {
    if (instance instanceof ValueToStore) {
      return (ValueToStore) instance;
    }
    return ValueToStore.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ValueToStore ValueToStore}.
   * <pre>
   * ValueToStore.builder()
   *    .start(long) // required {@link IValueToStore#start() start}
   *    .end(long) // required {@link IValueToStore#end() end}
   *    .timebase(int) // required {@link IValueToStore#timebase() timebase}
   *    .online(boolean) // required {@link IValueToStore#online() online}
   *    .value(de.telranix.pasw.value.core.measure.api.ValueDouble) // required {@link IValueToStore#value() value}
   *    .build();
   * </pre>
   * @return A new ValueToStore builder
   */
  public static ValueToStore.Builder builder() {
    return new ValueToStore.Builder();
  }

  /**
   * Builds instances of type {@link ValueToStore ValueToStore}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "IValueToStore", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_START = 0x1L;
    private static final long INIT_BIT_END = 0x2L;
    private static final long INIT_BIT_TIMEBASE = 0x4L;
    private static final long INIT_BIT_ONLINE = 0x8L;
    private static final long INIT_BIT_VALUE = 0x10L;
    private long initBits = 0x1f;

    private long start;
    private long end;
    private int timebase;
    private boolean online;
    private @Nullable ValueDouble value;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code IValueToStore} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(IValueToStore instance) {
      Objects.requireNonNull(instance, "instance");
      start(instance.start());
      end(instance.end());
      timebase(instance.timebase());
      online(instance.online());
      value(instance.value());
      return this;
    }

    /**
     * Initializes the value for the {@link IValueToStore#start() start} attribute.
     * @param start The value for start 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder start(long start) {
      this.start = start;
      initBits &= ~INIT_BIT_START;
      return this;
    }

    /**
     * Initializes the value for the {@link IValueToStore#end() end} attribute.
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
     * Initializes the value for the {@link IValueToStore#timebase() timebase} attribute.
     * @param timebase The value for timebase 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timebase(int timebase) {
      this.timebase = timebase;
      initBits &= ~INIT_BIT_TIMEBASE;
      return this;
    }

    /**
     * Initializes the value for the {@link IValueToStore#online() online} attribute.
     * @param online The value for online 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder online(boolean online) {
      this.online = online;
      initBits &= ~INIT_BIT_ONLINE;
      return this;
    }

    /**
     * Initializes the value for the {@link IValueToStore#value() value} attribute.
     * @param value The value for value 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder value(ValueDouble value) {
      this.value = Objects.requireNonNull(value, "value");
      initBits &= ~INIT_BIT_VALUE;
      return this;
    }

    /**
     * Builds a new {@link ValueToStore ValueToStore}.
     * @return An immutable instance of ValueToStore
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ValueToStore build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ValueToStore(null,
          start,
          end,
          timebase,
          online,
          value);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_START) != 0) attributes.add("start");
      if ((initBits & INIT_BIT_END) != 0) attributes.add("end");
      if ((initBits & INIT_BIT_TIMEBASE) != 0) attributes.add("timebase");
      if ((initBits & INIT_BIT_ONLINE) != 0) attributes.add("online");
      if ((initBits & INIT_BIT_VALUE) != 0) attributes.add("value");
      return "Cannot build ValueToStore, some of required attributes are not set " + attributes;
    }
  }
}
