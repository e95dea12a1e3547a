package de.telranix.pasw.device.umg103plusbase.timezone;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.Month;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Immutable implementation of {@link ITimeOffsetTransitionRule}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code TimeOffsetTransitionRule.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@CheckReturnValue
@Immutable
public final class TimeOffsetTransitionRule implements ITimeOffsetTransitionRule {
  private final boolean hasFixedDate;
  private final Month month;
  @Nullable
  private final DayOfWeek dayOfWeek;
  private final int dayOfMonthIndicator;
  private final LocalTime localTimeBeforeTransition;

  private TimeOffsetTransitionRule(
      boolean hasFixedDate,
      Month month,
      @Nullable DayOfWeek dayOfWeek,
      int dayOfMonthIndicator,
      LocalTime localTimeBeforeTransition) {
    this.hasFixedDate = hasFixedDate;
    this.month = month;
    this.dayOfWeek = dayOfWeek;
    this.dayOfMonthIndicator = dayOfMonthIndicator;
    this.localTimeBeforeTransition = localTimeBeforeTransition;
  }

  /**
   * @return {@code true} if this time zone change is defined by a fixed date
   */
  @Override
  public boolean hasFixedDate() {
    return hasFixedDate;
  }

  /**
   * Transition months of a year. Common abbreviated form does not provide enough information.
   * @return must be returned because it is required to set Month, DayOfMonthInicator and LocalTimeBeforeTransition
   */
  @Override
  public Month getMonth() {
    return month;
  }

  /**
   * Which transition day of the week belongs to the month? Common the abbreviated form does not provide enough information
   * @return Optional.empty if a fixed date is defined
   */
  @Override
  public Optional<DayOfWeek> getDayOfWeek() {
    return Optional.ofNullable(dayOfWeek);
  }

  /**
   * In which week (1-5) does the transition take place? In ABBR the bits b3 and b4  
   * @return 5 for last of the month, otherwise its from 1 to 4
   */
  @Override
  public int getDayOfMonthIndicator() {
    return dayOfMonthIndicator;
  }

  /**
   * Sets the switchover time based on the time zone before the switchover.<br>
   * Depending on the location it may be around 00:00 am or 00:00 pm.
   * @return the LocalTime in the time zone before the switchover
   */
  @Override
  public LocalTime getLocalTimeBeforeTransition() {
    return localTimeBeforeTransition;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeOffsetTransitionRule#hasFixedDate() hasFixedDate} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for hasFixedDate
   * @return A modified copy of the {@code this} object
   */
  public final TimeOffsetTransitionRule withHasFixedDate(boolean value) {
    if (this.hasFixedDate == value) return this;
    return new TimeOffsetTransitionRule(value, this.month, this.dayOfWeek, this.dayOfMonthIndicator, this.localTimeBeforeTransition);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeOffsetTransitionRule#getMonth() month} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for month
   * @return A modified copy of the {@code this} object
   */
  public final TimeOffsetTransitionRule withMonth(Month value) {
    if (this.month == value) return this;
    Month newValue = Objects.requireNonNull(value, "month");
    return new TimeOffsetTransitionRule(this.hasFixedDate, newValue, this.dayOfWeek, this.dayOfMonthIndicator, this.localTimeBeforeTransition);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ITimeOffsetTransitionRule#getDayOfWeek() dayOfWeek} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for dayOfWeek
   * @return A modified copy of {@code this} object
   */
  public final TimeOffsetTransitionRule withDayOfWeek(DayOfWeek value) {
    DayOfWeek newValue = Objects.requireNonNull(value, "dayOfWeek");
    if (Objects.equals(this.dayOfWeek, newValue)) return this;
    return new TimeOffsetTransitionRule(this.hasFixedDate, this.month, newValue, this.dayOfMonthIndicator, this.localTimeBeforeTransition);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link ITimeOffsetTransitionRule#getDayOfWeek() dayOfWeek} attribute.
   * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for dayOfWeek
   * @return A modified copy of {@code this} object
   */
  public final TimeOffsetTransitionRule withDayOfWeek(Optional<? extends DayOfWeek> optional) {
    DayOfWeek value = optional.orElse(null);
    if (Objects.equals(this.dayOfWeek, value)) return this;
    return new TimeOffsetTransitionRule(this.hasFixedDate, this.month, value, this.dayOfMonthIndicator, this.localTimeBeforeTransition);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeOffsetTransitionRule#getDayOfMonthIndicator() dayOfMonthIndicator} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for dayOfMonthIndicator
   * @return A modified copy of the {@code this} object
   */
  public final TimeOffsetTransitionRule withDayOfMonthIndicator(int value) {
    if (this.dayOfMonthIndicator == value) return this;
    return new TimeOffsetTransitionRule(this.hasFixedDate, this.month, this.dayOfWeek, value, this.localTimeBeforeTransition);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeOffsetTransitionRule#getLocalTimeBeforeTransition() localTimeBeforeTransition} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for localTimeBeforeTransition
   * @return A modified copy of the {@code this} object
   */
  public final TimeOffsetTransitionRule withLocalTimeBeforeTransition(LocalTime value) {
    if (this.localTimeBeforeTransition == value) return this;
    LocalTime newValue = Objects.requireNonNull(value, "localTimeBeforeTransition");
    return new TimeOffsetTransitionRule(this.hasFixedDate, this.month, this.dayOfWeek, this.dayOfMonthIndicator, newValue);
  }

  /**
   * This instance is equal to all instances of {@code TimeOffsetTransitionRule} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TimeOffsetTransitionRule
        && equalTo((TimeOffsetTransitionRule) another);
  }

  private boolean equalTo(TimeOffsetTransitionRule another) {
    return hasFixedDate == another.hasFixedDate
        && month.equals(another.month)
        && Objects.equals(dayOfWeek, another.dayOfWeek)
        && dayOfMonthIndicator == another.dayOfMonthIndicator
        && localTimeBeforeTransition.equals(another.localTimeBeforeTransition);
  }

  /**
   * Computes a hash code from attributes: {@code hasFixedDate}, {@code month}, {@code dayOfWeek}, {@code dayOfMonthIndicator}, {@code localTimeBeforeTransition}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + Boolean.hashCode(hasFixedDate);
    h += (h << 5) + month.hashCode();
    h += (h << 5) + Objects.hashCode(dayOfWeek);
    h += (h << 5) + dayOfMonthIndicator;
    h += (h << 5) + localTimeBeforeTransition.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TimeOffsetTransitionRule} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TimeOffsetTransitionRule{");
    builder.append("hasFixedDate=").append(hasFixedDate);
    builder.append(", ");
    builder.append("month=").append(month);
    if (dayOfWeek != null) {
      builder.append(", ");
      builder.append("dayOfWeek=").append(dayOfWeek);
    }
    builder.append(", ");
    builder.append("dayOfMonthIndicator=").append(dayOfMonthIndicator);
    builder.append(", ");
    builder.append("localTimeBeforeTransition=").append(localTimeBeforeTransition);
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link ITimeOffsetTransitionRule} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimeOffsetTransitionRule instance
   */
  public static TimeOffsetTransitionRule copyOf(ITimeOffsetTransitionRule instance) {
    if (instance instanceof TimeOffsetTransitionRule) {
      return (TimeOffsetTransitionRule) instance;
    }
    return TimeOffsetTransitionRule.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TimeOffsetTransitionRule TimeOffsetTransitionRule}.
   * <pre>
   * TimeOffsetTransitionRule.builder()
   *    .hasFixedDate(boolean) // required {@link ITimeOffsetTransitionRule#hasFixedDate() hasFixedDate}
   *    .month(java.time.Month) // required {@link ITimeOffsetTransitionRule#getMonth() month}
   *    .dayOfWeek(java.time.DayOfWeek) // optional {@link ITimeOffsetTransitionRule#getDayOfWeek() dayOfWeek}
   *    .dayOfMonthIndicator(int) // required {@link ITimeOffsetTransitionRule#getDayOfMonthIndicator() dayOfMonthIndicator}
   *    .localTimeBeforeTransition(java.time.LocalTime) // required {@link ITimeOffsetTransitionRule#getLocalTimeBeforeTransition() localTimeBeforeTransition}
   *    .build();
   * </pre>
   * @return A new TimeOffsetTransitionRule builder
   */
  public static TimeOffsetTransitionRule.Builder builder() {
    return new TimeOffsetTransitionRule.Builder();
  }

  /**
   * Builds instances of type {@link TimeOffsetTransitionRule TimeOffsetTransitionRule}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_HAS_FIXED_DATE = 0x1L;
    private static final long INIT_BIT_MONTH = 0x2L;
    private static final long INIT_BIT_DAY_OF_MONTH_INDICATOR = 0x4L;
    private static final long INIT_BIT_LOCAL_TIME_BEFORE_TRANSITION = 0x8L;
    private long initBits = 0xfL;

    private boolean hasFixedDate;
    @Nullable
    private Month month;
    @Nullable
    private DayOfWeek dayOfWeek;
    private int dayOfMonthIndicator;
    @Nullable
    private LocalTime localTimeBeforeTransition;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ITimeOffsetTransitionRule} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeOffsetTransitionRule instance) {
      Objects.requireNonNull(instance, "instance");
      hasFixedDate(instance.hasFixedDate());
      month(instance.getMonth());
      Optional<DayOfWeek> dayOfWeekOptional = instance.getDayOfWeek();
      if (dayOfWeekOptional.isPresent()) {
        dayOfWeek(dayOfWeekOptional);
      }
      dayOfMonthIndicator(instance.getDayOfMonthIndicator());
      localTimeBeforeTransition(instance.getLocalTimeBeforeTransition());
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeOffsetTransitionRule#hasFixedDate() hasFixedDate} attribute.
     * @param hasFixedDate The value for hasFixedDate 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder hasFixedDate(boolean hasFixedDate) {
      this.hasFixedDate = hasFixedDate;
      initBits &= ~INIT_BIT_HAS_FIXED_DATE;
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeOffsetTransitionRule#getMonth() month} attribute.
     * @param month The value for month 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder month(Month month) {
      this.month = Objects.requireNonNull(month, "month");
      initBits &= ~INIT_BIT_MONTH;
      return this;
    }

    /**
     * Initializes the {@link ITimeOffsetTransitionRule#getDayOfWeek() dayOfWeek} to dayOfWeek.
     * @param dayOfWeek The value for dayOfWeek
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dayOfWeek(DayOfWeek dayOfWeek) {
      this.dayOfWeek = Objects.requireNonNull(dayOfWeek, "dayOfWeek");
      return this;
    }

    /**
     * Sets or clears the value for {@link ITimeOffsetTransitionRule#getDayOfWeek() dayOfWeek} to optional {@code Optional}.
     * @param optional The value for optional dayOfWeek
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dayOfWeek(Optional<? extends DayOfWeek> optional) {
      this.dayOfWeek = optional.orElse(null);
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeOffsetTransitionRule#getDayOfMonthIndicator() dayOfMonthIndicator} attribute.
     * @param dayOfMonthIndicator The value for dayOfMonthIndicator 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder dayOfMonthIndicator(int dayOfMonthIndicator) {
      this.dayOfMonthIndicator = dayOfMonthIndicator;
      initBits &= ~INIT_BIT_DAY_OF_MONTH_INDICATOR;
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeOffsetTransitionRule#getLocalTimeBeforeTransition() localTimeBeforeTransition} attribute.
     * @param localTimeBeforeTransition The value for localTimeBeforeTransition 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder localTimeBeforeTransition(LocalTime localTimeBeforeTransition) {
      this.localTimeBeforeTransition = Objects.requireNonNull(localTimeBeforeTransition, "localTimeBeforeTransition");
      initBits &= ~INIT_BIT_LOCAL_TIME_BEFORE_TRANSITION;
      return this;
    }

    /**
     * Builds a new {@link TimeOffsetTransitionRule TimeOffsetTransitionRule}.
     * @return An immutable instance of TimeOffsetTransitionRule
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TimeOffsetTransitionRule build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TimeOffsetTransitionRule(
          hasFixedDate,
          month,
          dayOfWeek,
          dayOfMonthIndicator,
          localTimeBeforeTransition);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_HAS_FIXED_DATE) != 0) attributes.add("hasFixedDate");
      if ((initBits & INIT_BIT_MONTH) != 0) attributes.add("month");
      if ((initBits & INIT_BIT_DAY_OF_MONTH_INDICATOR) != 0) attributes.add("dayOfMonthIndicator");
      if ((initBits & INIT_BIT_LOCAL_TIME_BEFORE_TRANSITION) != 0) attributes.add("localTimeBeforeTransition");
      return "Cannot build TimeOffsetTransitionRule, some of required attributes are not set " + attributes;
    }
  }
}
