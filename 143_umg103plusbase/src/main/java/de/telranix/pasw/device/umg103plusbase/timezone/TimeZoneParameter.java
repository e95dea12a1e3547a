package de.telranix.pasw.device.umg103plusbase.timezone;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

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
 * Immutable implementation of {@link ITimeZoneParameter}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code TimeZoneParameter.builder()}.
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@javax.annotation.processing.Generated("org.immutables.processor.ProxyProcessor")
@CheckReturnValue
@Immutable
public final class TimeZoneParameter implements ITimeZoneParameter {
  private final String id;
  private final int standardOffsetVersusUTC;
  private final int daylightSavingOffsetVersusUTC;
  @Nullable
  private final ITimeOffsetTransitionRule startDaylightSavingRule;
  @Nullable
  private final ITimeOffsetTransitionRule endDaylightSavingRule;

  private TimeZoneParameter(
      String id,
      int standardOffsetVersusUTC,
      int daylightSavingOffsetVersusUTC,
      @Nullable ITimeOffsetTransitionRule startDaylightSavingRule,
      @Nullable ITimeOffsetTransitionRule endDaylightSavingRule) {
    this.id = id;
    this.standardOffsetVersusUTC = standardOffsetVersusUTC;
    this.daylightSavingOffsetVersusUTC = daylightSavingOffsetVersusUTC;
    this.startDaylightSavingRule = startDaylightSavingRule;
    this.endDaylightSavingRule = endDaylightSavingRule;
  }

  /**
   * e.g. Europe/Berlin or America/Los_Angeles.
   * @return which is accepted by java.util.TimeZone
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * Value is in milliseconds against UTC.<br>
   * <br>
   * Common example:<br>
   * Time zone Berlin ("Europe/Berlin") contains value 3600000 = 1 hour<br>
   * and America/Los_Angeles contains -28800000 = -8 hours.
   * @return the milliseconds of offset for this time zone
   */
  @Override
  public int getStandardOffsetVersusUTC() {
    return standardOffsetVersusUTC;
  }

  /**
   * In ABBR there are two possibilities in the daylight saving byte:<br>
   * 01h = no daylight saving change<br>
   * 05h = daylight saving change<br>
   * @return how many milliseconds forward the time zone in daylight saving change
   */
  @Override
  public int getDaylightSavingOffsetVersusUTC() {
    return daylightSavingOffsetVersusUTC;
  }

  /**
   * Sets the start of daylight saving, if the actual time is inside start - end of daylight saving change 
   * @return Optional.empty if no daylight saving. Present if daylight saving at this point on earth.
   */
  @Override
  public Optional<ITimeOffsetTransitionRule> getStartDaylightSavingRule() {
    return Optional.ofNullable(startDaylightSavingRule);
  }

  /**
   * Sets the end of daylight saving, if the actual time is inside start - end of daylight saving change 
   * @return Optional.empty if no daylight saving. Present if daylight saving at this point on earth.
   */
  @Override
  public Optional<ITimeOffsetTransitionRule> getEndDaylightSavingRule() {
    return Optional.ofNullable(endDaylightSavingRule);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeZoneParameter#getId() id} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for id
   * @return A modified copy of the {@code this} object
   */
  public final TimeZoneParameter withId(String value) {
    if (this.id.equals(value)) return this;
    String newValue = Objects.requireNonNull(value, "id");
    return new TimeZoneParameter(newValue, this.standardOffsetVersusUTC, this.daylightSavingOffsetVersusUTC, this.startDaylightSavingRule, this.endDaylightSavingRule);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeZoneParameter#getStandardOffsetVersusUTC() standardOffsetVersusUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for standardOffsetVersusUTC
   * @return A modified copy of the {@code this} object
   */
  public final TimeZoneParameter withStandardOffsetVersusUTC(int value) {
    if (this.standardOffsetVersusUTC == value) return this;
    return new TimeZoneParameter(this.id, value, this.daylightSavingOffsetVersusUTC, this.startDaylightSavingRule, this.endDaylightSavingRule);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ITimeZoneParameter#getDaylightSavingOffsetVersusUTC() daylightSavingOffsetVersusUTC} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for daylightSavingOffsetVersusUTC
   * @return A modified copy of the {@code this} object
   */
  public final TimeZoneParameter withDaylightSavingOffsetVersusUTC(int value) {
    if (this.daylightSavingOffsetVersusUTC == value) return this;
    return new TimeZoneParameter(this.id, this.standardOffsetVersusUTC, value, this.startDaylightSavingRule, this.endDaylightSavingRule);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ITimeZoneParameter#getStartDaylightSavingRule() startDaylightSavingRule} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for startDaylightSavingRule
   * @return A modified copy of {@code this} object
   */
  public final TimeZoneParameter withStartDaylightSavingRule(ITimeOffsetTransitionRule value) {
    ITimeOffsetTransitionRule newValue = Objects.requireNonNull(value, "startDaylightSavingRule");
    if (this.startDaylightSavingRule == newValue) return this;
    return new TimeZoneParameter(this.id, this.standardOffsetVersusUTC, this.daylightSavingOffsetVersusUTC, newValue, this.endDaylightSavingRule);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link ITimeZoneParameter#getStartDaylightSavingRule() startDaylightSavingRule} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for startDaylightSavingRule
   * @return A modified copy of {@code this} object
   */
  public final TimeZoneParameter withStartDaylightSavingRule(Optional<? extends ITimeOffsetTransitionRule> optional) {
    ITimeOffsetTransitionRule value = optional.orElse(null);
    if (this.startDaylightSavingRule == value) return this;
    return new TimeZoneParameter(this.id, this.standardOffsetVersusUTC, this.daylightSavingOffsetVersusUTC, value, this.endDaylightSavingRule);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link ITimeZoneParameter#getEndDaylightSavingRule() endDaylightSavingRule} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for endDaylightSavingRule
   * @return A modified copy of {@code this} object
   */
  public final TimeZoneParameter withEndDaylightSavingRule(ITimeOffsetTransitionRule value) {
    ITimeOffsetTransitionRule newValue = Objects.requireNonNull(value, "endDaylightSavingRule");
    if (this.endDaylightSavingRule == newValue) return this;
    return new TimeZoneParameter(this.id, this.standardOffsetVersusUTC, this.daylightSavingOffsetVersusUTC, this.startDaylightSavingRule, newValue);
  }

  /**
   * Copy the current immutable object with an optional value for the {@link ITimeZoneParameter#getEndDaylightSavingRule() endDaylightSavingRule} attribute.
   * A shallow reference equality check is used on inner value to prevent copying of the same value by returning {@code this}.
   * @param optional A value for endDaylightSavingRule
   * @return A modified copy of {@code this} object
   */
  public final TimeZoneParameter withEndDaylightSavingRule(Optional<? extends ITimeOffsetTransitionRule> optional) {
    ITimeOffsetTransitionRule value = optional.orElse(null);
    if (this.endDaylightSavingRule == value) return this;
    return new TimeZoneParameter(this.id, this.standardOffsetVersusUTC, this.daylightSavingOffsetVersusUTC, this.startDaylightSavingRule, value);
  }

  /**
   * This instance is equal to all instances of {@code TimeZoneParameter} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof TimeZoneParameter
        && equalTo((TimeZoneParameter) another);
  }

  private boolean equalTo(TimeZoneParameter another) {
    return id.equals(another.id)
        && standardOffsetVersusUTC == another.standardOffsetVersusUTC
        && daylightSavingOffsetVersusUTC == another.daylightSavingOffsetVersusUTC
        && Objects.equals(startDaylightSavingRule, another.startDaylightSavingRule)
        && Objects.equals(endDaylightSavingRule, another.endDaylightSavingRule);
  }

  /**
   * Computes a hash code from attributes: {@code id}, {@code standardOffsetVersusUTC}, {@code daylightSavingOffsetVersusUTC}, {@code startDaylightSavingRule}, {@code endDaylightSavingRule}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + id.hashCode();
    h += (h << 5) + standardOffsetVersusUTC;
    h += (h << 5) + daylightSavingOffsetVersusUTC;
    h += (h << 5) + Objects.hashCode(startDaylightSavingRule);
    h += (h << 5) + Objects.hashCode(endDaylightSavingRule);
    return h;
  }

  /**
   * Prints the immutable value {@code TimeZoneParameter} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder("TimeZoneParameter{");
    builder.append("id=").append(id);
    builder.append(", ");
    builder.append("standardOffsetVersusUTC=").append(standardOffsetVersusUTC);
    builder.append(", ");
    builder.append("daylightSavingOffsetVersusUTC=").append(daylightSavingOffsetVersusUTC);
    if (startDaylightSavingRule != null) {
      builder.append(", ");
      builder.append("startDaylightSavingRule=").append(startDaylightSavingRule);
    }
    if (endDaylightSavingRule != null) {
      builder.append(", ");
      builder.append("endDaylightSavingRule=").append(endDaylightSavingRule);
    }
    return builder.append("}").toString();
  }

  /**
   * Creates an immutable copy of a {@link ITimeZoneParameter} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TimeZoneParameter instance
   */
  public static TimeZoneParameter copyOf(ITimeZoneParameter instance) {
    if (instance instanceof TimeZoneParameter) {
      return (TimeZoneParameter) instance;
    }
    return TimeZoneParameter.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link TimeZoneParameter TimeZoneParameter}.
   * <pre>
   * TimeZoneParameter.builder()
   *    .id(String) // required {@link ITimeZoneParameter#getId() id}
   *    .standardOffsetVersusUTC(int) // required {@link ITimeZoneParameter#getStandardOffsetVersusUTC() standardOffsetVersusUTC}
   *    .daylightSavingOffsetVersusUTC(int) // required {@link ITimeZoneParameter#getDaylightSavingOffsetVersusUTC() daylightSavingOffsetVersusUTC}
   *    .startDaylightSavingRule(de.telranix.pasw.device.umg103plusbase.timezone.ITimeOffsetTransitionRule) // optional {@link ITimeZoneParameter#getStartDaylightSavingRule() startDaylightSavingRule}
   *    .endDaylightSavingRule(de.telranix.pasw.device.umg103plusbase.timezone.ITimeOffsetTransitionRule) // optional {@link ITimeZoneParameter#getEndDaylightSavingRule() endDaylightSavingRule}
   *    .build();
   * </pre>
   * @return A new TimeZoneParameter builder
   */
  public static TimeZoneParameter.Builder builder() {
    return new TimeZoneParameter.Builder();
  }

  /**
   * Builds instances of type {@link TimeZoneParameter TimeZoneParameter}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_ID = 0x1L;
    private static final long INIT_BIT_STANDARD_OFFSET_VERSUS_U_T_C = 0x2L;
    private static final long INIT_BIT_DAYLIGHT_SAVING_OFFSET_VERSUS_U_T_C = 0x4L;
    private long initBits = 0x7L;

    @Nullable
    private String id;
    private int standardOffsetVersusUTC;
    private int daylightSavingOffsetVersusUTC;
    @Nullable
    private ITimeOffsetTransitionRule startDaylightSavingRule;
    @Nullable
    private ITimeOffsetTransitionRule endDaylightSavingRule;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ITimeZoneParameter} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder from(ITimeZoneParameter instance) {
      Objects.requireNonNull(instance, "instance");
      id(instance.getId());
      standardOffsetVersusUTC(instance.getStandardOffsetVersusUTC());
      daylightSavingOffsetVersusUTC(instance.getDaylightSavingOffsetVersusUTC());
      Optional<ITimeOffsetTransitionRule> startDaylightSavingRuleOptional = instance.getStartDaylightSavingRule();
      if (startDaylightSavingRuleOptional.isPresent()) {
        startDaylightSavingRule(startDaylightSavingRuleOptional);
      }
      Optional<ITimeOffsetTransitionRule> endDaylightSavingRuleOptional = instance.getEndDaylightSavingRule();
      if (endDaylightSavingRuleOptional.isPresent()) {
        endDaylightSavingRule(endDaylightSavingRuleOptional);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeZoneParameter#getId() id} attribute.
     * @param id The value for id 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder id(String id) {
      this.id = Objects.requireNonNull(id, "id");
      initBits &= ~INIT_BIT_ID;
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeZoneParameter#getStandardOffsetVersusUTC() standardOffsetVersusUTC} attribute.
     * @param standardOffsetVersusUTC The value for standardOffsetVersusUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder standardOffsetVersusUTC(int standardOffsetVersusUTC) {
      this.standardOffsetVersusUTC = standardOffsetVersusUTC;
      initBits &= ~INIT_BIT_STANDARD_OFFSET_VERSUS_U_T_C;
      return this;
    }

    /**
     * Initializes the value for the {@link ITimeZoneParameter#getDaylightSavingOffsetVersusUTC() daylightSavingOffsetVersusUTC} attribute.
     * @param daylightSavingOffsetVersusUTC The value for daylightSavingOffsetVersusUTC 
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder daylightSavingOffsetVersusUTC(int daylightSavingOffsetVersusUTC) {
      this.daylightSavingOffsetVersusUTC = daylightSavingOffsetVersusUTC;
      initBits &= ~INIT_BIT_DAYLIGHT_SAVING_OFFSET_VERSUS_U_T_C;
      return this;
    }

    /**
     * Initializes the {@link ITimeZoneParameter#getStartDaylightSavingRule() startDaylightSavingRule} to startDaylightSavingRule.
     * @param startDaylightSavingRule The value for startDaylightSavingRule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startDaylightSavingRule(ITimeOffsetTransitionRule startDaylightSavingRule) {
      this.startDaylightSavingRule = Objects.requireNonNull(startDaylightSavingRule, "startDaylightSavingRule");
      return this;
    }

    /**
     * Sets or clears the value for {@link ITimeZoneParameter#getStartDaylightSavingRule() startDaylightSavingRule} to optional {@code Optional}.
     * @param startDaylightSavingRule The value for optional startDaylightSavingRule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder startDaylightSavingRule(Optional<? extends ITimeOffsetTransitionRule> startDaylightSavingRule) {
      this.startDaylightSavingRule = startDaylightSavingRule.orElse(null);
      return this;
    }

    /**
     * Initializes the {@link ITimeZoneParameter#getEndDaylightSavingRule() endDaylightSavingRule} to endDaylightSavingRule.
     * @param endDaylightSavingRule The value for endDaylightSavingRule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endDaylightSavingRule(ITimeOffsetTransitionRule endDaylightSavingRule) {
      this.endDaylightSavingRule = Objects.requireNonNull(endDaylightSavingRule, "endDaylightSavingRule");
      return this;
    }

    /**
     * Sets or clears the value for {@link ITimeZoneParameter#getEndDaylightSavingRule() endDaylightSavingRule} to optional {@code Optional}.
     * @param endDaylightSavingRule The value for optional endDaylightSavingRule
     * @return {@code this} builder for use in a chained invocation
     */
    @CanIgnoreReturnValue 
    public final Builder endDaylightSavingRule(Optional<? extends ITimeOffsetTransitionRule> endDaylightSavingRule) {
      this.endDaylightSavingRule = endDaylightSavingRule.orElse(null);
      return this;
    }

    /**
     * Builds a new {@link TimeZoneParameter TimeZoneParameter}.
     * @return An immutable instance of TimeZoneParameter
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TimeZoneParameter build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new TimeZoneParameter(
          id,
          standardOffsetVersusUTC,
          daylightSavingOffsetVersusUTC,
          startDaylightSavingRule,
          endDaylightSavingRule);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_ID) != 0) attributes.add("id");
      if ((initBits & INIT_BIT_STANDARD_OFFSET_VERSUS_U_T_C) != 0) attributes.add("standardOffsetVersusUTC");
      if ((initBits & INIT_BIT_DAYLIGHT_SAVING_OFFSET_VERSUS_U_T_C) != 0) attributes.add("daylightSavingOffsetVersusUTC");
      return "Cannot build TimeZoneParameter, some of required attributes are not set " + attributes;
    }
  }
}
