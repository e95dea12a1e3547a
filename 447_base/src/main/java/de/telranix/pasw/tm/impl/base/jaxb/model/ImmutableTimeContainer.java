package de.telranix.pasw.tm.impl.base.jaxb.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.ITimeContainer;

import java.time.DayOfWeek;
import java.time.Month;
import java.util.ArrayList;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link TimeContainer}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTimeContainer.builder()}.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Immutable
public final class ImmutableTimeContainer extends TimeContainer {
  /**
   * Once construction finishes, all six fields are non-null. Builder setters and the with-methods
   * reject null, and unset attributes pass through requireNonNull. equals, hashCode and the
   * with-methods dereference these fields directly and rely on that.
   */
  private final Month month;
  private final Integer hour;
  private final int minute;
  private final Integer monthday;
  private final DayOfWeek weekday;
  private final Long timestamp;
  /**
   * Per-attribute states in InitShim. A value of -1 means the default is still being computed, so
   * reaching that attribute again before it finishes means the defaults depend on each other in a
   * cycle.
   */
  private static final int STAGE_INITIALIZING = -1;
  private static final int STAGE_UNINITIALIZED = 0;
  private static final int STAGE_INITIALIZED = 1;

  /**
   * Values set on the builder are placed into the shim first. The getters below then compute
   * defaults only for the attributes that were not set.
   */
  private ImmutableTimeContainer(Builder builder) {
    if (builder.month != null) {
      initShim.month(builder.month);
    }
    if (builder.hour != null) {
      initShim.hour(builder.hour);
    }
    // minute is a primitive, so "not set" cannot be shown by null. The builder's option bit tells
    // an explicit 0 apart from an absent value.
    if (builder.minuteIsSet()) {
      initShim.minute(builder.minute);
    }
    if (builder.monthday != null) {
      initShim.monthday(builder.monthday);
    }
    if (builder.weekday != null) {
      initShim.weekday(builder.weekday);
    }
    if (builder.timestamp != null) {
      initShim.timestamp(builder.timestamp);
    }
    // Reading through the shim triggers any default computation. A default from TimeContainer may
    // call other overridden getters, which also go through the shim while it is non-null, so the
    // order of these reads does not matter.
    this.month = initShim.getMonth();
    this.hour = initShim.getHour();
    this.minute = initShim.getMinute();
    this.monthday = initShim.getMonthday();
    this.weekday = initShim.getWeekday();
    this.timestamp = initShim.getTimestamp();
    // After this point every getter reads the final fields. A default computed later could not see
    // the builder values any more.
    this.initShim = null;
  }

  /**
   * Used only by the with-methods. All values come from an already built instance or a
   * null-checked argument, so no defaults are looked up and no shim is needed.
   */
  private ImmutableTimeContainer(
      Month month,
      Integer hour,
      int minute,
      Integer monthday,
      DayOfWeek weekday,
      Long timestamp) {
    this.month = month;
    this.hour = hour;
    this.minute = minute;
    this.monthday = monthday;
    this.weekday = weekday;
    this.timestamp = timestamp;
    this.initShim = null;
  }

  /**
   * Volatile so that clearing it at the end of construction is seen by any thread that later calls
   * a getter. Transient so the shim never takes part in serialization.
   */
  private transient volatile InitShim initShim = new InitShim();

  /**
   * Holds attribute values while the object is being built, and resolves each default from
   * TimeContainer at most once.
   */
  private final class InitShim {
    private Month month;
    private int monthBuildStage;

    Month getMonth() {
      if (monthBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (monthBuildStage == ImmutableTimeContainer.STAGE_UNINITIALIZED) {
        monthBuildStage = ImmutableTimeContainer.STAGE_INITIALIZING;
        // A default that returns null fails the build with a NullPointerException naming the
        // attribute.
        this.month = Objects.requireNonNull(ImmutableTimeContainer.super.getMonth(), "month");
        monthBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
      }
      return this.month;
    }

    /**
     * Marking the attribute initialized here means the TimeContainer default for it is never
     * consulted.
     */
    void month(Month month) {
      this.month = month;
      monthBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
    }

    private Integer hour;
    private int hourBuildStage;

    Integer getHour() {
      if (hourBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (hourBuildStage == ImmutableTimeContainer.STAGE_UNINITIALIZED) {
        hourBuildStage = ImmutableTimeContainer.STAGE_INITIALIZING;
        this.hour = Objects.requireNonNull(ImmutableTimeContainer.super.getHour(), "hour");
        hourBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
      }
      return this.hour;
    }

    void hour(Integer hour) {
      this.hour = hour;
      hourBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
    }

    private int minute;
    private int minuteBuildStage;

    int getMinute() {
      if (minuteBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (minuteBuildStage == ImmutableTimeContainer.STAGE_UNINITIALIZED) {
        minuteBuildStage = ImmutableTimeContainer.STAGE_INITIALIZING;
        // No null check is needed because the value is a primitive int.
        this.minute = ImmutableTimeContainer.super.getMinute();
        minuteBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
      }
      return this.minute;
    }

    void minute(int minute) {
      this.minute = minute;
      minuteBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
    }

    private Integer monthday;
    private int monthdayBuildStage;

    Integer getMonthday() {
      if (monthdayBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (monthdayBuildStage == ImmutableTimeContainer.STAGE_UNINITIALIZED) {
        monthdayBuildStage = ImmutableTimeContainer.STAGE_INITIALIZING;
        this.monthday = Objects.requireNonNull(ImmutableTimeContainer.super.getMonthday(), "monthday");
        monthdayBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
      }
      return this.monthday;
    }

    void monthday(Integer monthday) {
      this.monthday = monthday;
      monthdayBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
    }

    private DayOfWeek weekday;
    private int weekdayBuildStage;

    DayOfWeek getWeekday() {
      if (weekdayBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (weekdayBuildStage == ImmutableTimeContainer.STAGE_UNINITIALIZED) {
        weekdayBuildStage = ImmutableTimeContainer.STAGE_INITIALIZING;
        this.weekday = Objects.requireNonNull(ImmutableTimeContainer.super.getWeekday(), "weekday");
        weekdayBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
      }
      return this.weekday;
    }

    void weekday(DayOfWeek weekday) {
      this.weekday = weekday;
      weekdayBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
    }

    private Long timestamp;
    private int timestampBuildStage;

    Long getTimestamp() {
      if (timestampBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        throw new IllegalStateException(formatInitCycleMessage());
      }
      if (timestampBuildStage == ImmutableTimeContainer.STAGE_UNINITIALIZED) {
        timestampBuildStage = ImmutableTimeContainer.STAGE_INITIALIZING;
        this.timestamp = Objects.requireNonNull(ImmutableTimeContainer.super.getTimestamp(), "timestamp");
        timestampBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
      }
      return this.timestamp;
    }

    void timestamp(Long timestamp) {
      this.timestamp = timestamp;
      timestampBuildStage = ImmutableTimeContainer.STAGE_INITIALIZED;
    }

    /**
     * Lists every attribute whose default is still in progress, which is the chain of defaults
     * that formed the cycle.
     */
    private String formatInitCycleMessage() {
      ArrayList<String> attributes = new ArrayList<>();
      if (monthBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        attributes.add("month");
      }
      if (hourBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        attributes.add("hour");
      }
      if (minuteBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        attributes.add("minute");
      }
      if (monthdayBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        attributes.add("monthday");
      }
      if (weekdayBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        attributes.add("weekday");
      }
      if (timestampBuildStage == ImmutableTimeContainer.STAGE_INITIALIZING) {
        attributes.add("timestamp");
      }
      return "Cannot build TimeContainer, attribute initializers form cycle" + attributes;
    }
  }

  /**
   * @return The value of the {@code month} attribute
   */
  @JsonProperty("month")
  @Override
  public Month getMonth() {
    // Reads the volatile field once, so the null check and the call use the same reference.
    InitShim shim = this.initShim;
    return shim != null ? shim.getMonth() : this.month;
  }

  /**
   * @return The value of the {@code hour} attribute
   */
  @JsonProperty("hour")
  @Override
  public Integer getHour() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getHour() : this.hour;
  }

  /**
   * @return The value of the {@code minute} attribute
   */
  @JsonProperty("minute")
  @Override
  public int getMinute() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getMinute() : this.minute;
  }

  /**
   * @return The value of the {@code monthday} attribute
   */
  @JsonProperty("monthday")
  @Override
  public Integer getMonthday() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getMonthday() : this.monthday;
  }

  /**
   * @return The value of the {@code weekday} attribute
   */
  @JsonProperty("weekday")
  @Override
  public DayOfWeek getWeekday() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getWeekday() : this.weekday;
  }

  /**
   * @return The value of the {@code timestamp} attribute
   */
  @JsonProperty("timestamp")
  @Override
  public Long getTimestamp() {
    InitShim shim = this.initShim;
    return shim != null ? shim.getTimestamp() : this.timestamp;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeContainer#getMonth() month} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for month
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeContainer withMonth(Month value) {
    // Month is an enum, so identity equals value equality. The fields are never null, so a null
    // argument never matches and is rejected by requireNonNull.
    if (this.month == value) {
      return this;
    }
    Month newValue = Objects.requireNonNull(value, "month");
    return new ImmutableTimeContainer(newValue, this.hour, this.minute, this.monthday, this.weekday, this.timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeContainer#getHour() hour} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hour
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeContainer withHour(Integer value) {
    // Integer.equals returns false for null, so a null argument falls through to requireNonNull
    // and throws.
    if (this.hour.equals(value)) {
      return this;
    }
    Integer newValue = Objects.requireNonNull(value, "hour");
    return new ImmutableTimeContainer(this.month, newValue, this.minute, this.monthday, this.weekday, this.timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeContainer#getMinute() minute} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for minute
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeContainer withMinute(int value) {
    if (this.minute == value) {
      return this;
    }
    return new ImmutableTimeContainer(this.month, this.hour, value, this.monthday, this.weekday, this.timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeContainer#getMonthday() monthday} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for monthday
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeContainer withMonthday(Integer value) {
    if (this.monthday.equals(value)) {
      return this;
    }
    Integer newValue = Objects.requireNonNull(value, "monthday");
    return new ImmutableTimeContainer(this.month, this.hour, this.minute, newValue, this.weekday, this.timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeContainer#getWeekday() weekday} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for weekday
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeContainer withWeekday(DayOfWeek value) {
    if (this.weekday == value) {
      return this;
    }
    DayOfWeek newValue = Objects.requireNonNull(value, "weekday");
    return new ImmutableTimeContainer(this.month, this.hour, this.minute, this.monthday, newValue, this.timestamp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TimeContainer#getTimestamp() timestamp} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for timestamp
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTimeContainer withTimestamp(Long value) {
    if (this.timestamp.equals(value)) {
      return this;
    }
    Long newValue = Objects.requireNonNull(value, "timestamp");
    return new ImmutableTimeContainer(this.month, this.hour, this.minute, this.monthday, this.weekday, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTimeContainer} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) {
      return true;
    }
    return another instanceof ImmutableTimeContainer
        && equalTo((ImmutableTimeContainer) another);
  }

  /**
   * Compares fields directly, which is valid only after construction. All fields are non-null by
   * then.
   */
  private boolean equalTo(ImmutableTimeContainer another) {
    return this.month.equals(another.month)
        && this.hour.equals(another.hour)
        && this.minute == another.minute
        && this.monthday.equals(another.monthday)
        && this.weekday.equals(another.weekday)
        && this.timestamp.equals(another.timestamp);
  }

  /**
   * Computes a hash code from attributes: {@code month}, {@code hour}, {@code minute}, {@code monthday}, {@code weekday}, {@code timestamp}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    // Computes h = h * 33 + value for each attribute, starting at 5381. For example, after month
    // the value is 177573 + month.hashCode(). Enum hash codes are identity-based, so the result
    // differs between JVM runs and must not be persisted.
    int h = 5381;
    h += (h << 5) + this.month.hashCode();
    h += (h << 5) + this.hour.hashCode();
    h += (h << 5) + this.minute;
    h += (h << 5) + this.monthday.hashCode();
    h += (h << 5) + this.weekday.hashCode();
    h += (h << 5) + this.timestamp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TimeContainer} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TimeContainer{"
        + "month=" + month
        + ", hour=" + hour
        + ", minute=" + minute
        + ", monthday=" + monthday
        + ", weekday=" + weekday
        + ", timestamp=" + timestamp
        + "}";
  }

  /**
   * JSON-bindable data structure used to read an immutable {@code TimeContainer} from JSON.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  static final class Json extends TimeContainer {
    /**
     * Mutable carrier that Jackson fills through the setters. Nullable fields and minuteIsSet
     * record which properties were present in the input.
     */
    @Nullable Month month;
    @Nullable Integer hour;
    int minute;
    /**
     * Needed because a primitive minute of 0 cannot tell an explicit 0 from a missing property.
     */
    boolean minuteIsSet;
    @Nullable Integer monthday;
    @Nullable DayOfWeek weekday;
    @Nullable Long timestamp;
    @JsonProperty("month")
    public void setMonth(Month month) {
      this.month = month;
    }
    @JsonProperty("hour")
    public void setHour(Integer hour) {
      this.hour = hour;
    }
    @JsonProperty("minute")
    public void setMinute(int minute) {
      this.minute = minute;
      this.minuteIsSet = true;
    }
    @JsonProperty("monthday")
    public void setMonthday(Integer monthday) {
      this.monthday = monthday;
    }
    @JsonProperty("weekday")
    public void setWeekday(DayOfWeek weekday) {
      this.weekday = weekday;
    }
    @JsonProperty("timestamp")
    public void setTimestamp(Long timestamp) {
      this.timestamp = timestamp;
    }
    /**
     * The carrier is never used as a TimeContainer value. Only fromJson reads its fields, so the
     * getters throw.
     */
    @Override
    public Month getMonth() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getHour() { throw new UnsupportedOperationException(); }
    @Override
    public int getMinute() { throw new UnsupportedOperationException(); }
    @Override
    public Integer getMonthday() { throw new UnsupportedOperationException(); }
    @Override
    public DayOfWeek getWeekday() { throw new UnsupportedOperationException(); }
    @Override
    public Long getTimestamp() { throw new UnsupportedOperationException(); }
  }
  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTimeContainer fromJson(Json json) {
    // Only properties present in the JSON are passed on. Absent ones take the TimeContainer
    // defaults in build, and a null default fails there.
    Builder builder = ImmutableTimeContainer.builder();
    if (json.month != null) {
      builder.month(json.month);
    }
    if (json.hour != null) {
      builder.hour(json.hour);
    }
    if (json.minuteIsSet) {
      builder.minute(json.minute);
    }
    if (json.monthday != null) {
      builder.monthday(json.monthday);
    }
    if (json.weekday != null) {
      builder.weekday(json.weekday);
    }
    if (json.timestamp != null) {
      builder.timestamp(json.timestamp);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TimeContainer} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimeContainer instance
   */
  public static ImmutableTimeContainer copyOf(TimeContainer instance) {
    // Instances are immutable, so sharing the same object is equivalent to copying it.
    if (instance instanceof ImmutableTimeContainer) {
      return (ImmutableTimeContainer) instance;
    }
    return ImmutableTimeContainer.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTimeContainer ImmutableTimeContainer}.
   * <pre>
   * ImmutableTimeContainer.builder()
   *    .month(java.time.Month) // optional {@link TimeContainer#getMonth() month}
   *    .hour(Integer) // optional {@link TimeContainer#getHour() hour}
   *    .minute(int) // optional {@link TimeContainer#getMinute() minute}
   *    .monthday(Integer) // optional {@link TimeContainer#getMonthday() monthday}
   *    .weekday(java.time.DayOfWeek) // optional {@link TimeContainer#getWeekday() weekday}
   *    .timestamp(Long) // optional {@link TimeContainer#getTimestamp() timestamp}
   *    .build();
   * </pre>
   * @return A new ImmutableTimeContainer builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTimeContainer ImmutableTimeContainer}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    /**
     * Tracks only minute. The other optional attributes use null in their boxed or reference
     * fields to mean "not set".
     */
    private static final long OPT_BIT_MINUTE = 0x1L;
    private long optBits;

    @Nullable
    private Month month;
    @Nullable
    private Integer hour;
    private int minute;
    @Nullable
    private Integer monthday;
    @Nullable
    private DayOfWeek weekday;
    @Nullable
    private Long timestamp;

    private Builder() {
    }

    /**
     * Copy the value of {@code TimeContainer} instance
     * @param instance The instance to copy the value from
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(TimeContainer instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Copy the value of {@code ITimeContainer} instance
     * @param instance The instance to copy the value from
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeContainer instance) {
      Objects.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * The bits are local to this call. They ensure an attribute is copied once, from the first
     * matching type, when the object is both a TimeContainer and an ITimeContainer.
     */
    private void from(Object object) {
      long bits = 0;
      if (object instanceof TimeContainer) {
        TimeContainer instance = (TimeContainer) object;
        // Every getter result goes through a setter that rejects null, so a source returning null
        // for any attribute throws a NullPointerException here.
        if ((bits & 0x1L) == 0) {
          monthday(instance.getMonthday());
          bits |= 0x1L;
        }
        if ((bits & 0x8L) == 0) {
          weekday(instance.getWeekday());
          bits |= 0x8L;
        }
        if ((bits & 0x2L) == 0) {
          month(instance.getMonth());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          hour(instance.getHour());
          bits |= 0x4L;
        }
        if ((bits & 0x10L) == 0) {
          minute(instance.getMinute());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          timestamp(instance.getTimestamp());
          bits |= 0x20L;
        }
      }
      // Runs for objects that are only an ITimeContainer. For objects that are also a
      // TimeContainer, every bit is already set, so nothing is copied twice.
      if (object instanceof ITimeContainer) {
        ITimeContainer instance = (ITimeContainer) object;
        if ((bits & 0x1L) == 0) {
          monthday(instance.getMonthday());
          bits |= 0x1L;
        }
        if ((bits & 0x8L) == 0) {
          weekday(instance.getWeekday());
          bits |= 0x8L;
        }
        if ((bits & 0x2L) == 0) {
          month(instance.getMonth());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          hour(instance.getHour());
          bits |= 0x4L;
        }
        if ((bits & 0x10L) == 0) {
          minute(instance.getMinute());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          timestamp(instance.getTimestamp());
          bits |= 0x20L;
        }
      }
    }

    /**
     * Initializes the value for the {@link TimeContainer#getMonth() month} attribute.
     * @param month The value for month 
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder month(Month month) {
      this.month = Objects.requireNonNull(month, "month");
      return this;
    }

    /**
     * Initializes the value for the {@link TimeContainer#getHour() hour} attribute.
     * @param hour The value for hour 
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hour(Integer hour) {
      this.hour = Objects.requireNonNull(hour, "hour");
      return this;
    }

    /**
     * Initializes the value for the {@link TimeContainer#getMinute() minute} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link TimeContainer#getMinute() minute}.
     * @param minute The value for minute 
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder minute(int minute) {
      this.minute = minute;
      // Records that minute was set explicitly, so the TimeContainer default is skipped even when
      // the value is 0.
      optBits |= OPT_BIT_MINUTE;
      return this;
    }

    /**
     * Initializes the value for the {@link TimeContainer#getMonthday() monthday} attribute.
     * @param monthday The value for monthday 
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder monthday(Integer monthday) {
      this.monthday = Objects.requireNonNull(monthday, "monthday");
      return this;
    }

    /**
     * Initializes the value for the {@link TimeContainer#getWeekday() weekday} attribute.
     * @param weekday The value for weekday 
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder weekday(DayOfWeek weekday) {
      this.weekday = Objects.requireNonNull(weekday, "weekday");
      return this;
    }

    /**
     * Initializes the value for the {@link TimeContainer#getTimestamp() timestamp} attribute.
     * @param timestamp The value for timestamp 
     * @return {@code this} ImmutableTimeContainer builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder timestamp(Long timestamp) {
      this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
      return this;
    }

    /**
     * Builds a new {@link ImmutableTimeContainer ImmutableTimeContainer}.
     * @return An immutable instance of TimeContainer
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableTimeContainer build() {
      // No attribute is required. Build fails only with a NullPointerException when a default
      // returns null, or with an IllegalStateException when defaults form a cycle.
      return new ImmutableTimeContainer(this);
    }

    private boolean minuteIsSet() {
      return (optBits & OPT_BIT_MINUTE) != 0;
    }
  }
}
